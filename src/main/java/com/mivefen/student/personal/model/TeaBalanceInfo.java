/*
 * Holds a teacher's identity and money figures as read-only data: the total, the current balance,
 * and income split between courses and live sessions.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * A teacher's balance and income; amounts in fen.
 */
public class TeaBalanceInfo implements Serializable {
    private int id;
    private String nickname;
    private String faceUrl;
    /**
     * All amounts are ints in fen, so 250000 shows as 2500.00 yuan. Nothing here checks that
     * courseIncome and liveIncome add up to totalMoney.
     */
    private int totalMoney;
    private int balanceMoney;
    private int courseIncome;
    private int liveIncome;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public int getBalanceMoney() {
        return balanceMoney;
    }

    public int getCourseIncome() {
        return courseIncome;
    }

    public int getLiveIncome() {
        return liveIncome;
    }
}
