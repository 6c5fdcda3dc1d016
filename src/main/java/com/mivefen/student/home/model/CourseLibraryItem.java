/*
 * Holds a type, title, login flag and untyped list; the constructor keeps the caller's list
 * reference rather than copying it.
 */
package com.mivefen.student.home.model;

import java.util.List;

public class CourseLibraryItem {
    public String type;
    public String title;
    public boolean isLogin;

    public List<?> mData;

    public CourseLibraryItem(String type, String title, boolean isLogin, List<?> mData) {
        this.type = type;
        this.title = title;
        this.isLogin = isLogin;
        this.mData = mData;
    }
}
