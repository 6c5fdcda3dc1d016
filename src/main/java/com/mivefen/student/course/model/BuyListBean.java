/*
 * Holds one purchase record whose fields are only read through getters, except price, which is the
 * only field with a setter so its value can be changed after the record is built.
 */
package com.mivefen.student.course.model;

/**
 * 购买记录一条：课程或直播
 */
public class BuyListBean {
    private int courseId;
    private String courseName;
    private String cImage;//课程图片
    private int isWike;//0普通课程 2直播 3图文 4音频
    private long orderTime;//购买时间
    private int price;//价格

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCImage() {
        return cImage;
    }

    public int getIsWike() {
        return isWike;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
