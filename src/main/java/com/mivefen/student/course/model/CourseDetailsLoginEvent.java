/*
 * Carries no data; receivers react to its type alone, which signals a course detail refresh.
 */
package com.mivefen.student.course.model;

/**
 * @description 课程详情页更新事件
 */
public class CourseDetailsLoginEvent {
    public CourseDetailsLoginEvent() {
    }
}
