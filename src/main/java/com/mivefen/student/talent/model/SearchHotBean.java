/*
 * Serializable bean with a single String field behind a getter and setter; if the field is never
 * set, getSearchKeys returns null.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;

public class SearchHotBean implements Serializable {


    private String searchKeys;

    public String getSearchKeys() {
        return searchKeys;
    }

    public void setSearchKeys(String searchKeys) {
        this.searchKeys = searchKeys;
    }
}
