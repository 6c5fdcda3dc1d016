/*
 * Unwraps the home scrolling message response through results and list down to items, each with a
 * title, a roll type, a value string and a course id. rollType picks one of the kinds listed on
 * its field.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页滚动消息的返回结果
 */
public class RollMsgBean implements Serializable {
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String cTitle;
            private int rollType; //1 网页 2 课程 3 微课 4 图文 5 声音 6 视频
            private String rollValue;
            private int courseId;

            public String getCTitle() {
                return cTitle;
            }

            public int getRollType() {
                return rollType;
            }

            public String getRollValue() {
                return rollValue;
            }

            public int getCourseId() {
                return courseId;
            }
        }
    }
}
