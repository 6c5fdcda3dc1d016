/*
 * Pairs a JdQingDanBean with a QingDanDeitalBean and copies the first one's id into designId when
 * constructed.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 自定义清单及清单商品的综合bean类
 */

public class QingDanAndGoodsBean implements Serializable{

    private int designId;//清单id
    private JdQingDanBean jdQingDanBean;
    private QingDanDeitalBean qingDanDeitalBean;

    /**
     * Calls jdQingDanBean.getId() first, so a null first argument throws a NullPointerException;
     * the second argument may be null. designId is copied only here, so a later setJdQingDanBean
     * keeps the old id unless setDesignId is also called.
     */
    public QingDanAndGoodsBean(JdQingDanBean jdQingDanBean, QingDanDeitalBean goodsList) {
        this.designId = jdQingDanBean.getId();
        this.qingDanDeitalBean = goodsList;
        this.jdQingDanBean = jdQingDanBean;
    }

    public int getDesignId() {
        return designId;
    }

    public void setDesignId(int designId) {
        this.designId = designId;
    }

    public QingDanDeitalBean getQingDanDeitalBean() {
        return qingDanDeitalBean;
    }

    public void setQingDanDeitalBean(QingDanDeitalBean qingDanDeitalBean) {
        this.qingDanDeitalBean = qingDanDeitalBean;
    }

    public JdQingDanBean getJdQingDanBean() {
        return jdQingDanBean;
    }

    public void setJdQingDanBean(JdQingDanBean jdQingDanBean) {
        this.jdQingDanBean = jdQingDanBean;
    }
}
