/*
 * Serializable bean of three private fields, each read and written only through its matching
 * getter and setter, with no checks or derived values.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape, and adding, removing or
 * renaming fields changes it.
 */
public class HongbaoMoneyInfo implements Serializable{
    /**
     * Kept as a String, so the value arrives and leaves as text; nothing here parses it.
     */
    private String encryptionRedpackPrice;
    private int id;
    private int dailyDynamicMoney;

    public String getEncryptionRedpackPrice() {
        return encryptionRedpackPrice;
    }

    public void setEncryptionRedpackPrice(String encryptionRedpackPrice) {
        this.encryptionRedpackPrice = encryptionRedpackPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDailyDynamicMoney() {
        return dailyDynamicMoney;
    }

    public void setDailyDynamicMoney(int dailyDynamicMoney) {
        this.dailyDynamicMoney = dailyDynamicMoney;
    }
}
