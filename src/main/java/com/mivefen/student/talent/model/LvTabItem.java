package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * A tab of the talent circle: an ordering of dynamics or a topic.
 */
public class LvTabItem implements Serializable {

    private int id;
    private String title;
    private int isTheme;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns an int flag despite the is- name, so compare it with a number. No values are defined
     * in this class.
     */
    public int isTheme() {
        return isTheme;
    }
}
