/*
 * Holds one subscription entry as read-only data: its id, its kind, its name, an avatar url and
 * two counts, courseCount and viveNumber.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One subscribed topic (type 1) or column (type 3).
 */
public class MySubscribeInfo implements Serializable {
    private int topicId;
    /**
     * Only the values 1 and 3 are named in the class comment. Nothing here rejects other values,
     * so callers should handle them.
     */
    private int type;
    private String name;
    private String faceUrl;
    private int courseCount;
    private int viveNumber;

    public int getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getViveNumber() {
        return viveNumber;
    }
}
