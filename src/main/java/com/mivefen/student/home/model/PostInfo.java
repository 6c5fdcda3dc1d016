/*
 * Describes one job post: its id, title, place, hours, education, salary, update time, duties and
 * requirements, plus isDelivery, the flag for whether the user may apply. Every field is read
 * only. All descriptive values are strings, while updateTime is a long.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 职位
 */
public class PostInfo implements Serializable {
    private int id;
    private String post;
    private String workPlace;
    private String workTime;
    private String education;
    private String treatment;
    private long updateTime;
    private String responsibilities; //岗位职责
    private String qualification; //任职资格
    private int isDelivery; //0 可以投递

    public int getId() {
        return id;
    }

    public String getPost() {
        return post;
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

    public String getTreatment() {
        return treatment;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public String getQualification() {
        return qualification;
    }

    public int getIsDelivery() {
        return isDelivery;
    }
}
