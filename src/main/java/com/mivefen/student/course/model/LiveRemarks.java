/*
 * Models one review with its author, score, like state, label names and a nested list of replies.
 * Both this class and its reply type are Serializable, so a review can be serialized together with
 * its replies as long as the list implementations are serializable too. The like count and like
 * flag have setters on the review and on each reply, so a like can be reflected on the object in
 * place. The reply count has no setter and is not derived from the replies list.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程/直播的一条评价，带标签和回复列表
 */
public class LiveRemarks implements Serializable {
    private int ID;//评价 id
    private int courseId;//课程 id
    private int accountId;//评价人 id
    private String nickName;
    private String faceUrl;//头像
    private int rechargeVip;//0 非会员
    private int uLevel;//用户等级
    /**
     * A float, so fractional star ratings are kept as given; nothing here rounds them.
     */
    private float score;//星级
    private long remarkTime;//评价时间
    private String content;
    private int thumbNumber;//点赞数
    /**
     * An int flag rather than a boolean; only the value 1 is documented as liked.
     */
    private int isThumbsup;//1 已点赞
    /**
     * Kept separately from replys: setReplys does not change it, so after the list is replaced the
     * count and the list size can differ.
     */
    private int replyNum;//回复数
    /**
     * Plain label names rather than LiveCommentLabelBean objects, so no label ids are carried with
     * a review.
     */
    private List<String> labels;//评价标签
    private List<ReplysBean> replys;//回复

    public int getID() {
        return ID;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRechargeVip() {
        return rechargeVip;
    }

    public void setRechargeVip(int rechargeVip) {
        this.rechargeVip = rechargeVip;
    }

    public int getuLevel() {
        return uLevel;
    }

    public float getScore() {
        return score;
    }

    public long getRemarkTime() {
        return remarkTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
    }

    public int getIsThumbsup() {
        return isThumbsup;
    }

    public void setIsThumbsup(int isThumbsup) {
        this.isThumbsup = isThumbsup;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<ReplysBean> getReplys() {
        return replys;
    }

    /**
     * Replaces the list reference itself; the stored reply count is left unchanged.
     */
    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    /**
     * 一条回复
     */
    public static class ReplysBean implements Serializable {
        /**
         * Each reply keeps its own id, like count and liked flag, changed through its own setters
         * independently of the parent review.
         */
        private int ID;//回复 id
        private String replyNickname;
        private String replyFaceUrl;
        private String replyContent;
        private long replyTime;
        private int thumbNumber;
        /**
         * Same convention as the review: the value 1 marks this reply as liked.
         */
        private int isThumbsup;//1 已点赞

        public int getID() {
            return ID;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public String getReplyFaceUrl() {
            return replyFaceUrl;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public int getThumbNumber() {
            return thumbNumber;
        }

        public void setThumbNumber(int thumbNumber) {
            this.thumbNumber = thumbNumber;
        }

        public int getIsThumbsup() {
            return isThumbsup;
        }

        public void setIsThumbsup(int isThumbsup) {
            this.isThumbsup = isThumbsup;
        }
    }
}
