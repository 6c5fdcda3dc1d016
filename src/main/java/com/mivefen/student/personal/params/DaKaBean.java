/*
 * Plain data holder for a topic record whose private fields are each exposed through a getter and
 * setter that only read or write that field, with no validation, defaults or derived values.
 * Unlike the request types in this package, it has no @URL annotation and does not extend
 * BodyParams. Until a setter runs, int and long fields read 0 and String and List fields read
 * null, so callers must handle null text, image URLs and a null course list.
 */
package com.mivefen.student.personal.params;

import java.util.List;

public class DaKaBean {

    private String brief;
    private int clickNumber;
    private int courseNumber;
    /**
     * discountPrice and price are ints, so only whole amounts fit, and no rule ties one to the
     * other.
     */
    private int discountPrice;
    /**
     * introSize is a String while introType is an int; each is set on its own, and nothing keeps
     * them consistent.
     */
    private String introSize;
    private int introType;
    private String introUrl;
    /**
     * The isHot, isNew, isPromote and isShare flags are ints, not booleans, so any int is
     * accepted, not only 0 and 1.
     */
    private int isHot;
    private int isNew;
    private int isPromote;
    private int isShare;
    private String newCourseName;
    private int ownerId;
    private int price;
    private String shareDoc;
    private int teacherId;
    private String teacherIntroDescription;
    private int teacherIntroType;
    private String teacherIntroUrl;
    /**
     * teacherSize, like introSize, is free text; no setter parses or checks it.
     */
    private String teacherSize;
    private int topicId;
    /**
     * Three independent image slots; none falls back to another when it is null.
     */
    private String topicImage;
    private String topicImage2;
    private String topicImage3;
    private String topicName;
    private String topicTeacher;
    private String topicTitle;
    private int topicType;
    /**
     * upTime is a long but updateTime is an int, so updateTime is capped at 2,147,483,647, and
     * copying upTime into it needs an explicit cast.
     */
    private long upTime;
    private int updateTime;
    private String viceName;
    /**
     * The wildcard lets the setter take a list of any element type, but read back through List<?>,
     * elements come out only as Object.
     */
    private List<?> courses;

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

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntroDescription() {
        return teacherIntroDescription;
    }

    public void setTeacherIntroDescription(String teacherIntroDescription) {
        this.teacherIntroDescription = teacherIntroDescription;
    }

    public int getTeacherIntroType() {
        return teacherIntroType;
    }

    public void setTeacherIntroType(int teacherIntroType) {
        this.teacherIntroType = teacherIntroType;
    }

    public String getTeacherIntroUrl() {
        return teacherIntroUrl;
    }

    public void setTeacherIntroUrl(String teacherIntroUrl) {
        this.teacherIntroUrl = teacherIntroUrl;
    }

    public String getTeacherSize() {
        return teacherSize;
    }

    public void setTeacherSize(String teacherSize) {
        this.teacherSize = teacherSize;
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

    public String getTopicImage3() {
        return topicImage3;
    }

    public void setTopicImage3(String topicImage3) {
        this.topicImage3 = topicImage3;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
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

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public long getUpTime() {
        return upTime;
    }

    /**
     * Accepts the full long range; no unit or lower bound is checked.
     */
    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * Passing a long here needs an explicit cast, which drops any bits beyond the int range.
     */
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
     * Returns the stored reference itself, so changes a caller makes to the list are seen by every
     * holder of this bean.
     */
    public List<?> getCourses() {
        return courses;
    }

    /**
     * Keeps the caller's list rather than a copy; later changes to that list show up here, and
     * null is stored as null.
     */
    public void setCourses(List<?> courses) {
        this.courses = courses;
    }
}
