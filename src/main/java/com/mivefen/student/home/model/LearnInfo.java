/*
 * Holds a study summary plus a list of dated study-hour entries, and compares two summaries by
 * those entries alone. The outer equals checks the two lists for null, then for size, then element
 * by element. Each element test is passed to StudyHoursBean.equals, which matches the date and
 * duration strings. Every other field is ignored by the comparison.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

public class LearnInfo implements Serializable {

    private String changeRank;
    private int isUp;
    private String leadpercent;
    private int myrank;
    private int totalDuration;
    private List<StudyHoursBean> studyHours;
    private int sumDuration;

    public int getSumDuration() {
        return sumDuration;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    public String getChangeRank() {
        return changeRank;
    }

    public void setChangeRank(String changeRank) {
        this.changeRank = changeRank;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getLeadpercent() {
        return leadpercent;
    }

    public void setLeadpercent(String leadpercent) {
        this.leadpercent = leadpercent;
    }

    public int getMyrank() {
        return myrank;
    }

    public void setMyrank(int myrank) {
        this.myrank = myrank;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public List<StudyHoursBean> getStudyHours() {
        return studyHours;
    }

    public void setStudyHours(List<StudyHoursBean> studyHours) {
        this.studyHours = studyHours;
    }

    /**
     * Two instances whose studyHours lists match are equal even when changeRank, myrank or the
     * duration totals differ.
     */
    public boolean equals(Object obj) {
        LearnInfo learnInfo = (LearnInfo) obj;

        // A null argument passes the cast unharmed and is rejected here.
        if (learnInfo == null) {
            return false;
        }
        // If either list is null, they are equal only when both are: null against null gives true,
        // null against an empty list gives false.
        if (studyHours == null || learnInfo.getStudyHours() == null) {
            return studyHours == learnInfo.getStudyHours();
        }
        if (studyHours.size() != learnInfo.getStudyHours().size()) {
            return false;
        }
        // Order matters: [A, B] compared with [B, A], where A differs from B, fails at index 0.
        for (int i = 0; i < learnInfo.getStudyHours().size(); i++) {
            // Calls equals on this side's element, so StudyHoursBean.equals decides each pair.
            if (!(studyHours.get(i).equals(learnInfo.getStudyHours().get(i)))) {
                return false;
            }
        }
        return true;
    }

    public static class StudyHoursBean {

        private String date;
        private String duration;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public boolean equals(Object obj) {
            StudyHoursBean studyHoursBean = (StudyHoursBean) obj;

            // Example: {a, 10} against {a, 10} passes both checks and returns true. Against {a,
            // 20}, the date matches but the duration does not, so the method falls through to
            // false.
            if (date.equals(studyHoursBean.getDate())) {
                if (duration.equals(studyHoursBean.getDuration())) {
                    return true;
                }
            }
            return false;
        }
    }
}
