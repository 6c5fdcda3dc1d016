/*
 * Holds a learning ranking in two parts: the user's own row as a MyranksBean, and the leading rows
 * as a list of PrefiveRanksBean. The two nested classes share account, avatar, total duration,
 * rank and points. Only the user's row adds isPrefive and isReceiveStatus. Every field is
 * read-only.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学习排名：the user's own rank and the first five of the ranking; durations in minutes.
 */
public class MyRankInfo implements Serializable {
    private MyranksBean myranks;
    /**
     * Nothing here caps this list at five or checks it for null, so a caller that indexes it must
     * check its size first.
     */
    private List<PrefiveRanksBean> prefiveRanks;

    public MyranksBean getMyranks() {
        return myranks;
    }

    public List<PrefiveRanksBean> getPrefiveRanks() {
        return prefiveRanks;
    }

    /**
     * The user's row: isPrefive 1 when among the first five, isReceiveStatus 0 while the points
     * can still be taken.
     */
    public static class MyranksBean implements Serializable {
        private String account;
        private String faceUrl;
        /**
         * The duration is in minutes, so 90 reads as 1 hour 30 minutes.
         */
        private int totalDuration;
        private int rank;
        /**
         * This flag and isReceiveStatus are ints, so test them against 1 and 0, not as booleans.
         */
        private int isPrefive;
        private int isReceiveStatus;
        private int points;

        public String getAccount() {
            return account;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        /**
         * The user's own position, which can lie outside the prefiveRanks list when isPrefive is
         * not 1.
         */
        public int getRank() {
            return rank;
        }

        public int getIsPrefive() {
            return isPrefive;
        }

        public int getIsReceiveStatus() {
            return isReceiveStatus;
        }

        public int getPoints() {
            return points;
        }
    }

    /**
     * One of the first five.
     */
    public static class PrefiveRanksBean implements Serializable {
        private String account;
        private String faceUrl;
        private int totalDuration;
        /**
         * Each row carries its own rank; the list order is not checked against it.
         */
        private int rank;
        private int points;

        public String getAccount() {
            return account;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        public int getRank() {
            return rank;
        }

        public int getPoints() {
            return points;
        }
    }
}
