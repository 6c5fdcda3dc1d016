/*
 * Pairs a second-level category id with its display name as plain mutable properties with no
 * checks; an unset id reads as 0 and an unset name as null.
 */
package com.mivefen.student.course.model;

/**
 * 课程二级分类
 */
public class CourseSubBean {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
