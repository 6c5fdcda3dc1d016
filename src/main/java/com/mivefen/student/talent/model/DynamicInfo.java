/*
 * Holds one talent circle post: author, time, text and topic, pictures or video with player size,
 * and ordering and promotion fields. It also keeps int flags such as isFollow, isThumbs, isClick
 * and isReceive, counters, red packet fields, and lists of remarks, thumbs and vote options.
 * Setters exist only for isThumbs, countThumbs, countRemarks, remarks, myCount, rewardCount and
 * isClick; every other field is read-only. The class and both nested types implement Serializable,
 * so an instance can be put into Intent extras.
 */
package com.mivefen.student.talent.model;

import java.io.Serializable;
import java.util.List;

/**
 * A talent circle dynamic (post): author, text, pictures or video, vote, red packet and counters.
 */
public class DynamicInfo implements Serializable {

    private int id;
    private int accountId;
    private String nickName;
    private String faceUrl;
    private int rechargeVip;
    /**
     * Held as a long; this class does not fix its unit.
     */
    private long dynamicTime;
    private String content;
    private String topicName;
    private int type;
    private String picture;
    private String video;
    /**
     * Width and height come as separate ints; no ratio is derived here.
     */
    private int playerwidth;
    private int playerheight;
    private int orderBy;
    private int tTop;
    private int isRecommend;
    private int isFollow;
    private int isThumbs;
    private int countThumbs;
    private int countRemarks;
    private int myCount;
    private int countForward;
    private int rewardCount;
    private int redOn;
    /**
     * Kept as a String, unlike the int ids elsewhere in this class.
     */
    private String redpackageId;
    private int isClick;
    private int isReceive;
    private int isVote;
    /**
     * Also kept per option in VotetosBean; nothing in this class keeps the two in step.
     */
    private int chooseCount;
    private List<RemarksInfo> remarks;
    private List<ThumbsBean> thumbs;
    private List<VotetosBean> votetos;

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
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

    public long getDynamicTime() {
        return dynamicTime;
    }

    public String getContent() {
        return content;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getType() {
        return type;
    }

    public String getPicture() {
        return picture;
    }

    public String getVideo() {
        return video;
    }

    public int getPlayerwidth() {
        return playerwidth;
    }

    public int getPlayerheight() {
        return playerheight;
    }

    public int getOrderBy() {
        return orderBy;
    }

    /**
     * The getter name keeps the field's lower-case t prefix, giving gettTop.
     */
    public int gettTop() {
        return tTop;
    }

    /**
     * Despite the is prefix, this returns the raw int, not a boolean.
     */
    public int isRecommend() {
        return isRecommend;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    /**
     * Does not touch countThumbs; each setter changes only its own field.
     */
    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public int getCountThumbs() {
        return countThumbs;
    }

    public void setCountThumbs(int countThumbs) {
        this.countThumbs = countThumbs;
    }

    public int getCountRemarks() {
        return countRemarks;
    }

    public void setCountRemarks(int countRemarks) {
        this.countRemarks = countRemarks;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public int getCountForward() {
        return countForward;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getRedOn() {
        return redOn;
    }

    public String getRedpackageId() {
        return redpackageId;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public int getIsVote() {
        return isVote;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public List<RemarksInfo> getRemarks() {
        return remarks;
    }

    /**
     * Replaces the list reference without changing countRemarks.
     */
    public void setRemarks(List<RemarksInfo> remarks) {
        this.remarks = remarks;
    }

    public List<ThumbsBean> getThumbs() {
        return thumbs;
    }

    /**
     * Returned as stored, so it is null when no options were set.
     */
    public List<VotetosBean> getVotetos() {
        return votetos;
    }

    /**
     * One vote option of a vote dynamic.
     */
    public static class VotetosBean implements Serializable {
        private int id;
        private int dynamicId;
        private String voteChoose;
        private int chooseCount;
        /**
         * This isVote belongs to one option and is separate from the dynamic-level isVote.
         */
        private int isVote;

        public int getId() {
            return id;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public String getVoteChoose() {
            return voteChoose;
        }

        public int getChooseCount() {
            return chooseCount;
        }

        public int getIsVote() {
            return isVote;
        }
    }

    /**
     * A user who thumbed the dynamic up.
     */
    public static class ThumbsBean implements Serializable {
        /**
         * The face image address is the only data kept for each thumb.
         */
        private String faceUrl;

        public String getFaceUrl() {
            return faceUrl;
        }
    }
}
