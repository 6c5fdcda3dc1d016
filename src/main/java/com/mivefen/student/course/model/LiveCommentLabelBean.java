/*
 * Pairs a review label id with its name; only the name has a setter, so the id stays as first
 * assigned.
 */
package com.mivefen.student.course.model;

/**
 * 评价标签
 */
public class LiveCommentLabelBean {
    private int labelId;
    private String labelName;

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
