/*
 * Serializable data holder with twenty-two private fields, each reached through a getter and
 * setter that store and return the value unchanged. Every field is a primitive or a String except
 * courses, an untyped List, which is the only field whose contents decide whether Java
 * serialization of the object succeeds. Nothing links fields to one another: setting courses does
 * not update courseNumber, and teacherId is kept apart from topicTeacher. New instances read 0,
 * null or an empty reference until each setter is called.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

public class FamousBean implements Serializable {
    private String brief;
    private int clickNumber;
    private int courseNumber;
    private int intrType;
    /**
     * Independent of intrType; neither value is checked against the other.
     */
    private String introUrl;
    private  int ownerId;
    /**
     * 大标题
     */
    private String topicTitle;
    /**
     * An int kept separately from the topicTitle String above it.
     */
    private  int  topicType;
    /**
     * These three flags are ints, not booleans; any int is accepted, so readers must compare
     * numbers rather than test truth.
     */
    private int isHot;//是否热门
    private int isNew;//是否为新
    private int isPromote;//是否推荐，
    private String newCourseName;//最新课程
    /**
     * Not derived from topicTeacher; the two must be set separately.
     */
    private int teacherId;
    private int topicId;
    private String topicImage;
    private String topicImage2;
    private String topicName;
    private String topicTeacher;//讲师
    /**
     * A long, while updateTime below is an int; the two are unrelated and an int tops out at
     * 2147483647, so values cannot pass between them without a narrowing cast.
     */
    private long upTime;
    private int updateTime;
    private String viceName;
    /**
     * Wildcard element type, so callers of getCourses receive Object elements and must cast them;
     * for serialization the list and each element must be serializable.
     */
    private List<?> courses;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTopicTeacher() {
        return topicTeacher;
    }

    public void setTopicTeacher(String topicTeacher) {
        this.topicTeacher = topicTeacher;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(int courseNumber) {
        this.courseNumber = courseNumber;
    }

    public int getIntrType() {
        return intrType;
    }

    public void setIntrType(int intrType) {
        this.intrType = intrType;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(int isPromote) {
        this.isPromote = isPromote;
    }

    public String getNewCourseName() {
        return newCourseName;
    }

    public void setNewCourseName(String newCourseName) {
        this.newCourseName = newCourseName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public String getTopicImage2() {
        return topicImage2;
    }

    public void setTopicImage2(String topicImage2) {
        this.topicImage2 = topicImage2;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getViceName() {
        return viceName;
    }

    public void setViceName(String viceName) {
        this.viceName = viceName;
    }

    /**
     * Returns the stored reference, not a copy; through List<?> a caller can read elements only as
     * Object and can add nothing but null.
     */
    public List<?> getCourses() {
        return courses;
    }

    /**
     * Accepts a list of any element type, for example List<String> or
     * List<HomeChooseCourseEntity>, because the wildcard matches all of them.
     */
    public void setCourses(List<?> courses) {
        this.courses = courses;
    }


}
