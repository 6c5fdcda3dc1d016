/*
 * Carries only the server's message string; an unset message reads as null.
 */
package com.mivefen.student.course.model;

/**
 * 课程已下架事件（服务端返回码 44），errmsg 为服务端提示
 */
public class DownCourseEvent {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
