/*
 * Holds a ranking as a list of ListBean rows plus one TeacherBean. Each row has a course id, name
 * and head count; the teacher has an avatar and name. All fields are read-only.
 */
package com.mivefen.student.statistics.model;

import java.util.List;

/**
 * 热门课程/直播排行
 */
public class HotRankBean {

    /**
     * Nothing here sorts the list or checks it for null, so rows keep the order in which they were
     * filled.
     */
    private List<ListBean> list;
    // 老师
    private TeacherBean teacher;

    public List<ListBean> getList() {
        return list;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }


    /**
     * One ranked entry: a course id, its name and its head count.
     */
    public static class ListBean {

        private int courseId;
        private String courseName;
        // 人数
        private int numbers;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getNumbers() {
            return numbers;
        }
    }

    /**
     * A single teacher for the whole ranking, not one per row.
     */
    public static class TeacherBean {

        private String faceUrl;
        private String userName;

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getUserName() {
            return userName;
        }
    }
}
