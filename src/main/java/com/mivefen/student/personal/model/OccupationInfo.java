package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One occupation the user can pick.
 */
public class OccupationInfo implements Serializable {
    /**
     * No setters; instances come only from deserialized data.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
