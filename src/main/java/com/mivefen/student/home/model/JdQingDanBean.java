/*
 * Represents one earner list with its id, name, cover image and commission, the commission kept as
 * a string rather than a number. Two locally managed flags, selection and home display, are the
 * only mutable state; each has its own setter and defaults to false.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 赚客清单
 */
public class JdQingDanBean implements Serializable {
    private int id;
    private String conceptualName;
    private String faceUrl;
    private String commission;
    private boolean select; //本地：是否选中
    private boolean mainShow; //本地：是否在首页展示

    public int getId() {
        return id;
    }

    public String getConceptualName() {
        return conceptualName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCommission() {
        return commission;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isMainShow() {
        return mainShow;
    }

    public void setMainShow(boolean mainShow) {
        this.mainShow = mainShow;
    }
}
