/*
 * Holds one course attachment's name, type code and document address. It is Serializable, and only
 * the name has a setter.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;

/**
 * 课程附带的资料（文档）
 */
public class CourseMaterial implements Serializable {
    private String name;//资料名称
    private int attachType;//附件类型
    private String docUrl;//文件地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAttachType() {
        return attachType;
    }

    public String getDocUrl() {
        return docUrl;
    }
}
