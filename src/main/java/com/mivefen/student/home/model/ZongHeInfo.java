/*
 * Serializable container grouping four result lists: Course items under video, and SearchInfo
 * items under topic, live and liveTopic.
 */
package com.mivefen.student.home.model;

import com.mivefen.student.course.model.Course;
import com.mivefen.student.search.model.SearchInfo;

import java.io.Serializable;
import java.util.List;

public class ZongHeInfo implements Serializable {



    /**
     * Each list stays null until its setter runs, and each setter keeps the given list itself.
     * Java serialization of this object writes every element, so each one must be serializable.
     */
    private List<Course> video;
    private List<SearchInfo> topic;
    private List<SearchInfo> live;
    private List<SearchInfo> liveTopic;

    public List<Course> getVideo() {
        return video;
    }

    public void setVideo(List<Course> video) {
        this.video = video;
    }

    public List<SearchInfo> getTopic() {
        return topic;
    }

    public void setTopic(List<SearchInfo> topic) {
        this.topic = topic;
    }

    public List<SearchInfo> getLive() {
        return live;
    }

    public void setLive(List<SearchInfo> live) {
        this.live = live;
    }

    public List<SearchInfo> getLiveTopic() {
        return liveTopic;
    }

    public void setLiveTopic(List<SearchInfo> liveTopic) {
        this.liveTopic = liveTopic;
    }


}
