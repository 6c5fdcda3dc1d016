/*
 * Holds one course label. Name and type can be changed after creation, but objectId has no setter,
 * so it keeps the value it was first given.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;

/**
 * 课程标签；type 为 4 的是分类标签，objectId 为分类 id
 */
public class LabelInfo implements Serializable {
    private String name;//标签名
    private int type;//标签类型
    private int objectId;//标签指向的对象 id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getObjectId() {
        return objectId;
    }
}
