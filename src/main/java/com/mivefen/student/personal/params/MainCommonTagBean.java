/*
 * Holds one label's id and name. The no-argument constructor and the setters fill it field by
 * field; the two-argument constructor builds it in one step.
 */
package com.mivefen.student.personal.params;

import java.io.Serializable;

/**
 * One label (tab) of the home pages: its id and its name.
 */
public class MainCommonTagBean implements Serializable {
    private int id;
    private String labelName;

    public MainCommonTagBean() {
    }

    public MainCommonTagBean(int id, String labelName) {
        this.id = id;
        this.labelName = labelName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
