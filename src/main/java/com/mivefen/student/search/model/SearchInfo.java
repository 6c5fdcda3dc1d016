/*
 * Holds one search result item as read-only data. The same fields serve topics, lives and live
 * columns, so lessons counts courses or lives depending on the kind of item.
 */
package com.mivefen.student.search.model;

import java.io.Serializable;

/**
 * 综合搜索结果中的专题、直播、直播专栏条目
 */
public class SearchInfo implements Serializable {

    private int id;
    /**
     * 封面
     */
    private String cImage;
    /**
     * 标题
     */
    private String cTitle;
    /**
     * 课程数 / 直播数
     */
    private int lessons;
    /**
     * 看过人数
     */
    private int hots;
    /**
     * 直播状态：1 报名中 2 直播中 3 回放
     */
    private int liveStatus;
    /**
     * 老师
     */
    private String teacher;

    public int getId() {
        return id;
    }

    /**
     * The getters capitalise the c prefix (getCImage, getCTitle), while the fields are named
     * cImage and cTitle.
     */
    public String getCImage() {
        return cImage;
    }

    public String getCTitle() {
        return cTitle;
    }

    public int getLessons() {
        return lessons;
    }

    public int getHots() {
        return hots;
    }

    /**
     * Items that carry no value keep the int default 0, which is not one of the three listed
     * states.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public String getTeacher() {
        return teacher;
    }
}
