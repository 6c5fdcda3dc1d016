/*
 * Read-only value holder for one ranking row with the same five fields as
 * StudyRankInfo.WeekendStudyRankBean; it has no setters.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * One row of the weekend study ranking; totalDuration in minutes.
 */
public class RankInfo implements Serializable {

    /**
     * Taken as given; nothing here derives it from totalDuration.
     */
    private int rank;
    private int accountId;
    private String account;
    private String faceUrl;
    private int totalDuration;

    public int getRank() {
        return rank;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccount() {
        return account;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getTotalDuration() {
        return totalDuration;
    }
}
