/*
 * Holds one course record with the same twenty-three fields, types and accessors as
 * HomeGuessYourLikesEntity, each a bare getter and setter pair with no checks or copies. Unlike
 * that class, it does not implement Serializable, so ObjectOutputStream.writeObject on an instance
 * throws NotSerializableException. The same happens for any Serializable object that holds one in
 * a non-transient field. No code here converts between the two classes, so one cannot be passed
 * where the other is expected.
 */
package com.mivefen.student.home.model;

/**
 * 最新课程列表
 */
public class HomeNewCourseEntity {

    /**
     * Under JavaBeans naming, getCId and setCId form a property named CId, since a name beginning
     * with two capitals keeps its case. The field is cId, so accessor-based and field-based tools
     * see different names.
     */
    private int cId;
    /**
     * cImage and cTitle have the same mismatch between field name and accessor-derived property
     * name as cId.
     */
    private String cImage;
    private String cTitle;
    private int clickNumber;
    private int courseType;
    private int duration;
    private int followNumber;
    private int followed;
    private int hots;
    /**
     * isThumbUp, followed and selected are ints, not booleans, and no setter restricts the values
     * they take.
     */
    private int isThumbUp;
    private int lessons;
    /**
     * liveType is kept as a String while courseType is an int; this class neither parses nor
     * validates either one.
     */
    private String liveType;
    private int ownerId;
    private int preThumbsUpNumber;
    private int previewDuration;
    /**
     * price and vipPrice are stored independently; no relation between them is enforced and
     * negatives are accepted.
     */
    private int price;
    private int score;
    private int selectNumber;
    private int selected;
    private String teacher;
    private int thumbsUpNumber;
    /**
     * upTime is the only long field, so values beyond the int range pass through its setter and
     * getter intact.
     */
    private long upTime;
    private int vipPrice;

    public int getCId() {
        return cId;
    }

    public void setCId(int CId) {
        this.cId = CId;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String CImage) {
        this.cImage = CImage;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String CTitle) {
        this.cTitle = CTitle;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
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

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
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

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getPreThumbsUpNumber() {
        return preThumbsUpNumber;
    }

    public void setPreThumbsUpNumber(int preThumbsUpNumber) {
        this.preThumbsUpNumber = preThumbsUpNumber;
    }

    public int getPreviewDuration() {
        return previewDuration;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }
}
