/*
 * Read-only holder for one topic's detail; it has every field of ThemeInfo plus id, remark and the
 * share poster pair, and declares no setters.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Detail of a circle topic (subject).
 */
public class SubjectDetailBean implements Serializable {

    /**
     * A String id, while the other models in this package use int ids.
     */
    private String id;
    private String title;
    private int type;
    private String remark;
    private int partake;
    private long byTime;
    private String cover;
    private String hotCover;
    /**
     * An int flag stored beside sharePoster; the two are not checked against each other here.
     */
    private int isSharePoster;
    private String sharePoster;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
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

    public int getIsSharePoster() {
        return isSharePoster;
    }

    public String getSharePoster() {
        return sharePoster;
    }
}
