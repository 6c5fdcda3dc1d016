/*
 * Read-only holder for one topic in a list; its six fields are a subset of SubjectDetailBean's,
 * without id, remark or the share poster pair.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * A circle topic (subject).
 */
public class ThemeInfo implements Serializable {

    private String title;
    private int type;
    private int partake;
    private long byTime;
    private String cover;
    private String hotCover;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getPartake() {
        return partake;
    }

    public long getByTime() {
        return byTime;
    }

    public String getCover() {
        return cover;
    }

    public String getHotCover() {
        return hotCover;
    }
}
