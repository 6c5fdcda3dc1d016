/*
 * Holds one student's row for a course: account and course ids, name, and whole-number score and
 * progress.
 */
package com.mivefen.student.statistics.model;

/**
 * 必修课学员详情
 */
public class CompusoryStudentDetailsBean {

    private int accountId;
    private int courseId;
    private String userName;
    // 分数
    private int score;
    // 进度（%）
    private int process;

    public int getAccountId() {
        return accountId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getUserName() {
        return userName;
    }

    public int getScore() {
        return score;
    }

    public int getProcess() {
        return process;
    }

}
