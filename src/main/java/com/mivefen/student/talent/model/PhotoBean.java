package com.mivefen.student.talent.model;

import java.io.Serializable;

/**
 * Result of uploading a dynamic picture: its address.
 */
public class PhotoBean implements Serializable {

    /**
     * There is no setter, so this is only set by deserialization; until then getUrl answers null.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
