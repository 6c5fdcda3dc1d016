/*
 * Holds one post kind's id and name. Unlike most models here, both fields have setters, so the
 * object can be built or changed on the client.
 */
package com.mivefen.student.personal.model;

import java.io.Serializable;

/**
 * One job post kind of the talent page.
 */
public class ZhiWeiBean implements Serializable {
    private int id;
    private String postName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }
}
