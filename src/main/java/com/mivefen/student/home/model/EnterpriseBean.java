/*
 * Represents one job posting in an enterprise listing, pairing the post id and title with the
 * hiring company's name and logo, plus salary, location, hours and education text. Every value is
 * read only, and apart from the int id only updateTime is numeric.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 招聘-企业职位列表的一条职位
 */
public class EnterpriseBean implements Serializable {
    private int postId;
    private String post; //职位名称
    private String enterName; //公司名称
    private String logo;
    private String treatment; //薪资
    /**
     * A long rather than an int, so it can hold large timestamp-sized values without overflow.
     */
    private long updateTime;
    private String workPlace;
    private String workTime;
    private String education;

    public int getPostId() {
        return postId;
    }

    public String getPost() {
        return post;
    }

    public String getEnterName() {
        return enterName;
    }

    public String getLogo() {
        return logo;
    }

    public String getTreatment() {
        return treatment;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getEducation() {
        return education;
    }
}
