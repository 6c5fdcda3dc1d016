/*
 * A Serializable bean with four fields, the int iId, the Strings idesc and iorder, and the int
 * flag isAnswer, each with a plain getter and setter.
 */
package com.mivefen.student.statistics.model;

import java.io.Serializable;

public class NewItemBean implements Serializable{
    private int iId;
    private String idesc;
    private String iorder;
    //1: 回答正确；0: 回答错误
    private int isAnswer;

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getIorder() {
        return iorder;
    }

    public void setIorder(String iorder) {
        this.iorder = iorder;
    }

    /**
     * The getter returns the raw int. Only 1 and 0 carry the meanings in the comment on the field,
     * and any other value is stored as it is.
     */
    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }
}
