/*
 * A question asked during a live session, with the asker's face image, a status, a time and a
 * nested list of answer texts.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播提问及老师的回答
 */
public class QuestionBean implements Serializable {
    private String content;
    private String faceUrl;
    private int status;     //1 已回复
    private long time;
    /**
     * Nothing here initialises it, so it may be null when the source has no answers.
     */
    private List<AnswersBean> answers;

    public String getContent() {
        return content;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public static class AnswersBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

    }
}
