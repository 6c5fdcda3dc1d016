/*
 * Describes one wrongly answered question: its type, text, options, the student's answer and, for
 * true/false questions, the answer. Options are ItemsBean entries that sort by iorder through
 * compareTo, so sorting the list puts them in display order.
 */
package com.mivefen.student.statistics.model;

import java.util.List;

/**
 * 必修课错题
 */
public class WrongListBean {

    // 0 单选 1 多选 2 判断
    private int type;
    private String questionContent;
    // 选项
    private List<ItemsBean> items;
    // 学员的答案（选项 id，多个以逗号分隔）
    private String wanswer;
    // 判断题答案
    private int answer;

    public int getType() {
        return type;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getWanswer() {
        return wanswer;
    }

    public int getAnswer() {
        return answer;
    }


    public static class ItemsBean implements Comparable<ItemsBean> {

        private int iId;
        // 选项内容
        private String idesc;
        // 1 为正确答案
        private int isAnswer;
        // 选项序号，1 起
        private int iorder;

        public int getIId() {
            return iId;
        }

        public String getIdesc() {
            return idesc;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public int getIorder() {
            return iorder;
        }

        /**
         * By option order (iorder), ascending.
         */
        @Override
        public int compareTo(ItemsBean other) {
            // Compares without subtracting, so large values cannot overflow. For example, iorder 1
            // against 3 gives -1 and places option 1 first; equal orders give 0.
            return iorder < other.iorder ? -1 : (iorder == other.iorder ? 0 : 1);
        }
    }
}
