package com.mivefen.student.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 签到：today's sign-in state, the run of days signed and the points of each day of the week.
 */
public class SignInInfo implements Serializable {
    private int isSign;
    private int continuedays;
    /**
     * Each entry carries its own day number; look entries up by day rather than by list position.
     * Null when absent.
     */
    private List<OriginalRecordBean> originalRecord;

    public int getIsSign() {
        return isSign;
    }

    public int getContinuedays() {
        return continuedays;
    }

    public List<OriginalRecordBean> getOriginalRecord() {
        return originalRecord;
    }

    /**
     * One day of the sign-in week and the points it gives.
     */
    public static class OriginalRecordBean implements Serializable {
        private int day;
        private int points;

        public int getDay() {
            return day;
        }

        public int getPoints() {
            return points;
        }
    }
}
