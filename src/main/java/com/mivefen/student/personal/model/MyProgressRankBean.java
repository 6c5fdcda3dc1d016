/*
 * Holds one ranking row as read-only data: the student's name, avatar url and three int measures,
 * namely progress, score and duration.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One student row of a progress ranking.
 */
public class MyProgressRankBean implements Serializable {
    private String studentName;
    private String faceUrl;
    /**
     * Progress, score and duration are plain ints with no range check.
     */
    private int progress;
    private int score;
    private int duration;

    public String getStudentName() {
        return studentName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getProgress() {
        return progress;
    }

    public int getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }
}
