/*
 * Holds one student's elective details as read-only data: face image address, name and student
 * code, plus a list of DetailsBean rows, one per course. Each row carries the course type, owner,
 * thumbnail, name, total time and progress.
 */
package com.mivefen.student.statistics.model;

import java.util.List;

/**
 * 学员选修课详情
 */
public class OptOrgOneDetailBean {

    private String faceUrl;
    private String userName;
    private String stuCode;
    private List<DetailsBean> details;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getStuCode() {
        return stuCode;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }


    /**
     * Read-only like its outer class; getDetails hands back the stored list as is, so it is null
     * when no list was set.
     */
    public static class DetailsBean {

        // 课程类型，"4" 为机构课
        private String courseType;
        private int ownerId;
        private String thumImage;
        private String courseName;
        private int totalTime;
        // 进度（%）
        private int process;

        public String getCourseType() {
            return courseType;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public String getThumImage() {
            return thumImage;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getProcess() {
            return process;
        }
    }
}
