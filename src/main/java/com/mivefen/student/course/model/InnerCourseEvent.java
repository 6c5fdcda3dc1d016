package com.mivefen.student.course.model;

/**
 * 机构内部课程事件（服务端返回码 45），errmsg 为服务端提示
 */
public class InnerCourseEvent {
    /**
     * Server-supplied message text; null until setErrmsg is called.
     */
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
