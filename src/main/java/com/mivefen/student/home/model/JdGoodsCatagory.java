/*
 * Models a two-level goods category tree: a top-level name with a list of child categories, each
 * carrying an id, name and grade. Both levels add a local selection flag with a setter, so a tab
 * or chip list can mark choices on these objects while every other field stays read only.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 京东商品一级分类及其二级分类
 */
public class JdGoodsCatagory implements Serializable {
    private String catagoryName;
    private boolean tabSelect; //本地：是否选中
    private List<ChildGoodsCatagoryBean> childGoodsCatagory;

    public String getCatagoryName() {
        return catagoryName;
    }

    public boolean isTabSelect() {
        return tabSelect;
    }

    /**
     * Changes only this object; the other categories keep their flags, so single selection has to
     * be enforced by the caller clearing them.
     */
    public void setTabSelect(boolean tabSelect) {
        this.tabSelect = tabSelect;
    }

    public List<ChildGoodsCatagoryBean> getChildGoodsCatagory() {
        return childGoodsCatagory;
    }

    public static class ChildGoodsCatagoryBean implements Serializable {
        private int catagoryId;
        private String catagoryName;
        private int grade;
        private boolean select; //本地：是否选中

        public int getCatagoryId() {
            return catagoryId;
        }

        public String getCatagoryName() {
            return catagoryName;
        }

        public int getGrade() {
            return grade;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
