/*
 * Wraps the topic list response, exposing its CourseTopics results list unchanged.
 */
package com.mivefen.student.home.model;

import com.mivefen.student.course.model.CourseTopics;

import java.io.Serializable;
import java.util.List;

/**
 * 专题列表的返回结果
 */
public class TopicBean implements Serializable {
    private List<CourseTopics> results;

    public List<CourseTopics> getResults() {
        return results;
    }
}
