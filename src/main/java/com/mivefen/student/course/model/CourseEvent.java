/*
 * Pairs a Course with an int action code. The constructor stores both unchecked, and the getters
 * only read them back, so the event's contents do not change after creation.
 */
package com.mivefen.student.course.model;

/**
 * 课程相关事件
 */
public class CourseEvent {

    public static int BUY;
    public static int CANCEL_COLLECT = 2;
    public static int COLLECT = 1;
    public static int THUMBS = 3;
    private Course course;
    private int action;

    public CourseEvent(Course course, int action) {
        this.course = course;
        this.action = action;
    }

    public Course getCourse() {
        return this.course;
    }

    public int getAction() {
        return this.action;
    }
}
