/*
 * Carries one row of an income list as a serializable bean: the course id and name, precentage,
 * and the separate income figures royaltyMoney, present, redpackets, registration and reward,
 * alongside totalMoney. Every field has a plain getter and setter with no checks and no derived
 * values. As a result, totalMoney is whatever was set, and this class does not sum it from the
 * other figures. Because the class is Serializable and declares no serialVersionUID, renaming or
 * retyping fields changes its serialized form.
 */
package com.mivefen.student.pay.model;

import java.io.Serializable;

public class MyIncomeInfo implements Serializable {

    private int courseId;

    private String courseName;

    /**
     * The getter and setter keep this same spelling.
     */
    private int precentage;
    //收入
    private int  royaltyMoney;
    //赠送印票
    private int present;

    //红包印票,库大家收入列表有
    private int redpackets;

    //招生
    private int registration;
    //奖励
    private int reward;
    //总收入
    private int totalMoney;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getPrecentage() {
        return precentage;
    }

    public void setPrecentage(int precentage) {
        this.precentage = precentage;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getRedpackets() {
        return redpackets;
    }

    public void setRedpackets(int redpackets) {
        this.redpackets = redpackets;
    }

    public int getRegistration() {
        return registration;
    }

    public void setRegistration(int registration) {
        this.registration = registration;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getRoyaltyMoney() {
        return royaltyMoney;
    }

    public void setRoyaltyMoney(int royaltyMoney) {
        this.royaltyMoney = royaltyMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }
}
