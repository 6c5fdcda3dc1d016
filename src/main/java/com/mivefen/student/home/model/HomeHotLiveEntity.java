/*
 * Holds one record as thirty-nine private fields, each with a bare getter and setter that store
 * and return values without checks or copies. It shares ids, title, counters and prices with the
 * other home records, and adds teacher fields, more int counters and flags, a long start time and
 * three untyped lists. The class is Serializable with no declared serialVersionUID, so its serial
 * form rests on the computed default.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * Adding, removing or retyping any field changes the computed serial version. Previously
 * serialized instances then fail to read back, with InvalidClassException.
 */
public class HomeHotLiveEntity implements Serializable {

    /**
     * Under JavaBeans naming, getCId and setCId describe a property named CId, since a name
     * starting with two capitals keeps its case. The field is cId, so accessor-based and
     * field-based mapping see different names; the same holds for cTitle.
     */
    private int cId;
    private String cTitle;
    /**
     * badcomm, goodcomm and incomm are separate int counters. No total or ratio is computed from
     * them here, and highPraise is stored on its own rather than derived from them.
     */
    private int badcomm;
    private int courseType;
    private int duration;
    private String faceUrl;
    private int followNumber;
    private int followed;
    private int goodcomm;
    private int highPraise;
    private int hots;
    private int incomm;
    private String introduction;
    /**
     * isProhibited, isRemark and isThumbUp are ints rather than booleans, and each accepts
     * whatever value its setter is given.
     */
    private int isProhibited;
    private int isRemark;
    private int isThumbUp;
    private String liveType;
    private int managerId;
    /**
     * onlineNumber, students and followNumber are separate ints; nothing here keeps them
     * consistent with each other.
     */
    private int onlineNumber;
    private int ownerId;
    private String postUrl;
    private int price;
    private int replyNum;
    private int selectNumber;
    private int selected;
    /**
     * showOrder is only stored; nothing in this class sorts records by it or keeps it unique.
     */
    private int showOrder;
    /**
     * startTime is the only long field, so it holds values beyond the int range that the other
     * numeric fields cannot.
     */
    private long startTime;
    /**
     * status is a plain int with no range or set of allowed values enforced here.
     */
    private int status;
    private int students;
    /**
     * teacher and teacherId are set separately, so nothing keeps the name and the id in step.
     */
    private String teacher;
    private int teacherId;
    private String teacherIntro;
    private String teacherUrl;
    private int thumbsUpNumber;
    private String videoUrl;
    private int vipPrice;
    /**
     * gags, videoList and videos are declared List<?>, so callers can read elements only as Object
     * and can add nothing but null. Each setter keeps the very list it is passed, null included,
     * and each getter returns that same reference, so changes made through it show up in this
     * record.
     */
    private List<?> gags;
    private List<?> videoList;
    /**
     * Serializing this record also serializes these three lists and their elements. That fails
     * with NotSerializableException if a list or any element does not implement Serializable.
     */
    private List<?> videos;

    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int CId) {
        this.cId = CId;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String CTitle) {
        this.cTitle = CTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(int followNumber) {
        this.followNumber = followNumber;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getGoodcomm() {
        return goodcomm;
    }

    public void setGoodcomm(int goodcomm) {
        this.goodcomm = goodcomm;
    }

    public int getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(int highPraise) {
        this.highPraise = highPraise;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getIncomm() {
        return incomm;
    }

    public void setIncomm(int incomm) {
        this.incomm = incomm;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsProhibited() {
        return isProhibited;
    }

    public void setIsProhibited(int isProhibited) {
        this.isProhibited = isProhibited;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public List<?> getGags() {
        return gags;
    }

    public void setGags(List<?> gags) {
        this.gags = gags;
    }

    public List<?> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<?> videoList) {
        this.videoList = videoList;
    }

    public List<?> getVideos() {
        return videos;
    }

    public void setVideos(List<?> videos) {
        this.videos = videos;
    }
}
