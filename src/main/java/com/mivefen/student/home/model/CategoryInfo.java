/*
 * Holds one home explore video-ad category as an id and a display name, read only through getters
 * with no setters.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 首页-探索 视频广告分类
 */
public class CategoryInfo implements Serializable {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
