/*
 * Holds one home top tag with an id, a display name and an optional url, all read only.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

/**
 * 首页顶部标签：id 决定标签页的类型，url 不为空时为网页标签
 */
public class HomeTagBean implements Serializable {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
