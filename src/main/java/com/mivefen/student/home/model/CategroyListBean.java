/*
 * Groups topics under a titled category: each category carries an id, a title and a list of nested
 * TopicListBean entries, each with its own id and name. All values are read only, and the list
 * field has no initializer, so it stays null unless populated.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专题分类：分类标题及其下的专题列表
 */
public class CategroyListBean implements Serializable {
    private int categoryId;
    private String title;
    private List<TopicListBean> topicList;

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public static class TopicListBean implements Serializable {
        private int topicId;
        private String topicName;

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }
    }
}
