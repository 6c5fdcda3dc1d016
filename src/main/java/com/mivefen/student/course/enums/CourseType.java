package com.mivefen.student.course.enums;

/**
 * @Description 课程
 */
public enum CourseType {

    /**
     * 热门推荐 PROMOTE
     * 最新课程 NEW
     * 热门课程 HOT
     * 全部课程 ALL
     * 猜你喜欢 GUESS
     */

    PROMOTE, NEW, HOT, ALL, GUESS



}
