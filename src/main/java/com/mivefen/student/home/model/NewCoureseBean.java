/*
 * Wraps a course list response: the results list of Course items and a separate totalSize count
 * that is not derived from the list.
 */
package com.mivefen.student.home.model;

import com.mivefen.student.course.model.Course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表的返回结果
 */
public class NewCoureseBean implements Serializable {
    private int totalSize;
    private List<Course> results;

    public int getTotalSize() {
        return totalSize;
    }

    public List<Course> getResults() {
        return results;
    }
}
