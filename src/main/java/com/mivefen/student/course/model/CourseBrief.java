/*
 * Holds the summary of a topic or course bundle: topic identity and images, teacher intro, prices,
 * promotion and sharing flags, and a list of courses. Like Course, it is a mutable Serializable
 * bean: setters store values unchecked and getters return them as stored, so unset ints are 0 and
 * unset references are null. The courses list is typed List<?>, so its element type is not
 * enforced here and readers must cast each element themselves. Several fields repeat ones in
 * Course, such as price, isShare, shareDoc, isRetail, retailRate and selected. Nothing links the
 * two classes, so each copy is filled separately.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;
import java.util.List;

public class CourseBrief implements Serializable {

    private String brief;
    private int isNew;
    private String teacherIntroDescription;
    private int clickNumber;
    private String newCourseName;
    private String teacherIntroUrl;
    /**
     * price and discountPrice are separate ints. This class never derives one from the other or
     * from retailRate.
     */
    private int price;
    private String introUrl;
    private int discountPrice;
    /**
     * This is an int here, while CourseTopics holds topicId and ownerId as Strings. Copying
     * between the two classes needs an explicit conversion such as Integer.parseInt or
     * String.valueOf, and parseInt throws NumberFormatException on non-numeric text.
     */
    private int topicId;
    private String topicTitle;
    private int topicType;
    /**
     * Because of the wildcard, setCourses accepts a list of any element type. getCourses returns
     * the same list reference that was passed in, so changes made through either side show up in
     * both, and a list that was never set stays null.
     */
    private List<?> courses;
    private int ownerId;
    private int isHot;
    private int isPromote;//是否属于促销课程（1是,其他不是）
    private String topicTeacher;
    private int introType;
    /**
     * topicImage, topicImage2 and topicImage3 are independent fields, and none falls back to
     * another when it is null.
     */
    private String topicImage3;
    private String topicImage2;
    private String topicName;
    /**
     * upTime is a long while updateTime is an int. Neither is converted into the other here, and
     * an int cannot hold values above 2147483647.
     */
    private long upTime;
    private String topicImage;
    private int teacherIntroType;
    /**
     * introSize and teacherSize are kept as text, so no numeric parsing or range check happens
     * here.
     */
    private String introSize;
    private int updateTime;
    private String teacherSize;
    private int courseNumber;
    private String viceName;
    /**
     * These two fields are public as well as having accessors. Code may write them directly and
     * bypass setShareDoc and setIsShare; both paths change the same value.
     */
    public String shareDoc;//分享文档
    public int isShare;//0是不分享 1是分享
    private int isSub;//0没有预约 1预约话题 2取消预约
    private int isSharePoster;//是否分享海报标识（1分享海报 0不分享）
    private String sharePoster;//实际上是分享的文字内容
    private int isRetail;//是否是零售课程（1是零售课程）
    private int retailRate;//零售价格折扣率
    /**
     * This is only an int here. Unlike Course, there is no separate boolean selection flag and no
     * overloaded setter.
     */
    private int selected;

    public int getIsRetail() {
        return isRetail;
    }

    public void setIsRetail(int isRetail) {
        this.isRetail = isRetail;
    }

    public int getRetailRate() {
        return retailRate;
    }

    public void setRetailRate(int retailRate) {
        this.retailRate = retailRate;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getIsSharePoster() {
        return isSharePoster;
    }

    public void setIsSharePoster(int isSharePoster) {
        this.isSharePoster = isSharePoster;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public int getIsSub() {
        return isSub;
    }

    /**
     * Stores any int unchanged. Values outside the three listed codes are kept, not rejected.
     */
    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public String getTeacherSize() {
        return teacherSize;
    }

    public void setTeacherSize(String teacherSize) {
        this.teacherSize = teacherSize;
    }

    public String getIntroSize() {
        return introSize;
    }

    public void setIntroSize(String introSize) {
        this.introSize = introSize;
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

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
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

    public List<?> getCourses() {
        return courses;
    }

    public void setCourses(List<?> courses) {
        this.courses = courses;
    }
}
