/*
 * A mutable payment-option description filled through setters; unlike the other pay models shown
 * it is not Serializable, so it cannot travel through Java serialization.
 */
package com.mivefen.student.pay.model;

/**
 * 支付方式（图标、名称、说明）
 */
public class Payment {

    /**
     * 图标资源 id
     */
    private int icon;
    private String title;
    private String desc;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
