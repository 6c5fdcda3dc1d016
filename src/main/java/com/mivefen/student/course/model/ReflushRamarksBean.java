/*
 * Serializable holder for six int counters (highPraise, goodcomm, incomm, badcomm, isRemark,
 * replyNum) and a list of strings, with a getter and setter for each. It has no logic of its own,
 * so every value is whatever a caller or a deserializer sets, and unset ints stay zero.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;
import java.util.List;

public class ReflushRamarksBean implements Serializable {

    private int highPraise;
    private int goodcomm;
    private int incomm;
    private int badcomm;
    private int isRemark;
    private int replyNum;
    /**
     * Null until setList is called. getList returns the stored reference itself, so changes
     * through it are shared with the bean.
     */
    private List<String> list;

    public int getIncomm() {
        return incomm;
    }

    public void setIncomm(int incomm) {
        this.incomm = incomm;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public int getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(int highPraise) {
        this.highPraise = highPraise;
    }

    public int getGoodcomm() {
        return goodcomm;
    }

    public void setGoodcomm(int goodcomm) {
        this.goodcomm = goodcomm;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
