/*
 * Serializable wrapper around one list of CoursecatagoryInfo; the list is null until set, and the
 * getter returns the stored reference itself, so changes a caller makes reach this object.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;
import java.util.List;

public class MyInterestInfo implements Serializable {
    private List<CoursecatagoryInfo> coursecatagoryList;

    public List<CoursecatagoryInfo> getCoursecatagoryList() {
        return coursecatagoryList;
    }

    public void setCoursecatagoryList(List<CoursecatagoryInfo> coursecatagoryList) {
        this.coursecatagoryList = coursecatagoryList;
    }

}
