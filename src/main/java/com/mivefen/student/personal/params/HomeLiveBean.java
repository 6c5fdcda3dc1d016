/*
 * Plain mutable record: each private field has a getter that returns it unchanged and a setter
 * that overwrites it, with no logic, checks or derived values. A fresh instance holds 0 in every
 * int and in the long, and null in every String and List, until a setter runs. Because the class
 * implements Serializable, every field is part of its serialized form, including the three lists
 * and whatever they contain.
 */
package com.mivefen.student.personal.params;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that identifier, and instances serialized before the change
 * then fail to deserialize with InvalidClassException.
 */
public class HomeLiveBean implements Serializable {

    /**
     * Like every int field here, this takes any 32-bit value unchecked, negatives included, and
     * reads 0 until its setter is called.
     */
    private int badcomm;
    /**
     * The accessors for this field and cTitle are named getCId/setCId and getCTitle/setCTitle.
     * Introspector.decapitalize keeps a name whose first two letters are capitals as it is, so
     * JavaBeans-based tools see properties CId and CTitle, not cId and cTitle.
     */
    private int cId;
    private String cTitle;
    /**
     * String fields are stored by reference with no trimming or emptiness check, so null and an
     * empty string stay distinct values.
     */
    private String channelId;
    private int courseType;
    private int createLiveType;
    /**
     * The size fields are Strings rather than numbers, so no numeric format is enforced and any
     * parsing is left to the code that reads them.
     */
    private String detailSize;
    private int detailType;
    private String detailUrl;
    private int duration;
    private String faceUrl;
    private int followNumber;
    private int followed;
    private int goodcomm;
    private int highPraise;
    private int hots;
    private int incomm;
    private String introSize;
    private int introType;
    private String introUrl;
    private String introduction;
    /**
     * The is-prefixed fields are ints, not booleans, so any int can be stored rather than just two
     * states. Their accessors are getIsX/setIsX, which Introspector reports as properties named
     * isListen, isProhibited and so on.
     */
    private int isListen;
    private int isProhibited;
    private int isRemark;
    private int isShare;
    private int isSubscribeTeacher;
    private int isThumbUp;
    private int lessons;
    private String liveDetailUrl;
    /**
     * Unlike the int fields courseType and createLiveType, this one is a String, so comparisons
     * against it need equals rather than ==.
     */
    private String liveType;
    private int managerId;
    private int onlineNumber;
    private int ownerId;
    private String polyvVid;
    private String postUrl;
    private int presetNumber;
    /**
     * Price fields are ints and hold whole numbers only; a fractional amount cannot be stored
     * directly.
     */
    private int price;
    private String qrcode;
    private int replyNum;
    private int selectNumber;
    private int selected;
    private String shareDoc;
    private String shareUrl;
    private int showOrder;
    /**
     * This is the only long field, so it can hold values beyond the int range used by every other
     * numeric field; it reads 0 until set.
     */
    private long startTime;
    private int status;
    private int students;
    private int subscribeTeacherNumber;
    private String teacher;
    private int teacherId;
    private String teacherIntro;
    private String teacherTitle;
    private String teacherUrl;
    private int thumbsUpNumber;
    private String videoUrl;
    private int vipPrice;
    private int wstatus;
    /**
     * The three lists are wildcard-typed, so no element type is checked here. Readers get Object
     * elements and cannot add anything but null through this type. Serializing the bean throws
     * NotSerializableException unless each list and all its elements are serializable.
     */
    private List<?> gags;
    private List<?> videoList;
    private List<?> videos;

    /**
     * Every getter returns its field directly and every setter assigns without validation, so the
     * object holds whatever the last setter supplied. Nothing is synchronized, so one thread's
     * writes are not guaranteed visible to another without outside synchronization.
     */
    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCreateLiveType() {
        return createLiveType;
    }

    public void setCreateLiveType(int createLiveType) {
        this.createLiveType = createLiveType;
    }

    public String getDetailSize() {
        return detailSize;
    }

    public void setDetailSize(String detailSize) {
        this.detailSize = detailSize;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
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

    public String getIntroSize() {
        return introSize;
    }

    public void setIntroSize(String introSize) {
        this.introSize = introSize;
    }

    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsListen() {
        return isListen;
    }

    public void setIsListen(int isListen) {
        this.isListen = isListen;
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsSubscribeTeacher() {
        return isSubscribeTeacher;
    }

    public void setIsSubscribeTeacher(int isSubscribeTeacher) {
        this.isSubscribeTeacher = isSubscribeTeacher;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public String getLiveDetailUrl() {
        return liveDetailUrl;
    }

    public void setLiveDetailUrl(String liveDetailUrl) {
        this.liveDetailUrl = liveDetailUrl;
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

    public String getPolyvVid() {
        return polyvVid;
    }

    public void setPolyvVid(String polyvVid) {
        this.polyvVid = polyvVid;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public int getPresetNumber() {
        return presetNumber;
    }

    public void setPresetNumber(int presetNumber) {
        this.presetNumber = presetNumber;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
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

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * Returns the raw long, 0 if never set; nothing here converts or interprets it.
     */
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

    public int getSubscribeTeacherNumber() {
        return subscribeTeacherNumber;
    }

    public void setSubscribeTeacherNumber(int subscribeTeacherNumber) {
        this.subscribeTeacherNumber = subscribeTeacherNumber;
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

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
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

    public int getWstatus() {
        return wstatus;
    }

    public void setWstatus(int wstatus) {
        this.wstatus = wstatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through any other reference to
     * the same list show up here too; it is null until setGags is called.
     */
    public List<?> getGags() {
        return gags;
    }

    /**
     * Keeps the caller's reference as is; null clears the value, and later changes to the caller's
     * list show through getGags.
     */
    public void setGags(List<?> gags) {
        this.gags = gags;
    }

    /**
     * Same sharing rule as getGags: the caller receives the very list that was set, or null.
     */
    public List<?> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<?> videoList) {
        this.videoList = videoList;
    }

    public List<?> getVideos() {
        return videos;
    }

    /**
     * Stores the reference without copying or null checks, like the other list setters.
     */
    public void setVideos(List<?> videos) {
        this.videos = videos;
    }
}
