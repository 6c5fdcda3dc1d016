/*
 * Serializable holder of twenty-three private fields: eighteen ints, one long and four Strings.
 * Every field has a getter and a setter that copy the value as is, and none checks ranges or
 * nulls, so a freshly built instance reads 0 for each number and null for each String. Its field
 * set and accessor names match HomeChooseCourseEntity one for one, but neither type extends the
 * other, so an instance of one cannot stand in for the other. No accessor updates any field but
 * its own.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

public class HomeGeomancyWorthEntity implements Serializable {

    /**
     * getCId and setCId make a JavaBeans property spelled CId, while the field itself is cId.
     */
    private int cId;
    private String cImage;
    private String cTitle;
    private int clickNumber;
    private int courseType;
    /**
     * previewDuration is not bounded by this value; each setter accepts any int.
     */
    private int duration;
    private int followNumber;
    /**
     * followed and followNumber change only through their own setters and are never reconciled.
     */
    private int followed;
    private int hots;
    private int isThumbUp;
    private int lessons;
    /**
     * Text, unlike courseType, and neither parsed nor validated here.
     */
    private String liveType;
    private int ownerId;
    private int preThumbsUpNumber;
    private int previewDuration;
    /**
     * No ordering with vipPrice is enforced; either may be the larger.
     */
    private int price;
    private int score;
    private int selectNumber;
    /**
     * selected and selectNumber are independent ints.
     */
    private int selected;
    private String teacher;
    private int thumbsUpNumber;
    /**
     * The sole long field; unit is not fixed by this class.
     */
    private long upTime;
    private int vipPrice;

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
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
