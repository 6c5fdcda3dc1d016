/*
 * Groups one ranking response: a list of WeekendStudyRankBean rows, one MyweekendRankBean for the
 * user, and an int change value. The two nested classes share their fields except that
 * MyweekendRankBean has no accountId. All three classes are read-only, and the list is returned by
 * reference.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;
import java.util.List;

/**
 * Weekend study ranking: the leaders, the user's own rank and its change.
 */
public class StudyRankInfo implements Serializable {

    /**
     * Has no initializer, so it is null until filled; this class supplies no empty default.
     */
    private List<WeekendStudyRankBean> weekendStudyRank;
    private MyweekendRankBean myweekendRank;
    /**
     * Stored as given; nothing here computes it from the two ranks.
     */
    private int changeRank;

    public List<WeekendStudyRankBean> getWeekendStudyRank() {
        return weekendStudyRank;
    }

    public MyweekendRankBean getMyweekendRank() {
        return myweekendRank;
    }

    public int getChangeRank() {
        return changeRank;
    }

    /**
     * The user's own weekend rank.
     */
    public static class MyweekendRankBean implements Serializable {
        /**
         * Unlike WeekendStudyRankBean there is no accountId, so this row cannot be matched to a
         * leader row by id.
         */
        private int rank;
        private String account;
        private String faceUrl;
        private int totalDuration;

        public int getRank() {
            return rank;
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

    /**
     * One ranked learner; totalDuration in minutes.
     */
    public static class WeekendStudyRankBean implements Serializable {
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
}
