/*
 * Event object carrying the search keyword string, set at construction.
 */
package com.mivefen.student.video.model;

public class VideoSearchEvent {

    public String keyword;

    public VideoSearchEvent(String keyword) {
        this.keyword = keyword;
    }
}
