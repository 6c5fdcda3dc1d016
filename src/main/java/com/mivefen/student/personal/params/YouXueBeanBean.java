/*
 * Plain data holder for one 优学 consultation-fee entry on the personal home page: fields are filled
 * from a server record by whatever deserializer uses its setters, then read back through the
 * getters. No accessor validates or converts, so every value comes back exactly as it was stored.
 */
package com.mivefen.student.personal.params;

import java.io.Serializable;

/**
 * 功能：我的首页-优学-咨询费
 *
 */
public class YouXueBeanBean implements Serializable {
    /**
     * closeTime : null
     * createTime : 1515920568000
     */

    private Object closeTime;
    /**
     * Kept as a raw long, as in the sample record above; no unit conversion is done here.
     */
    private long createTime;
    private String faceImage;
    /**
     * Both prices are doubles, while retailRate beside them is an int, so mixing them in
     * arithmetic needs an explicit conversion or rounding step.
     */
    private double guidancePrice;
    private int id;
    private String introSize;
    private String introUrl;
    private String remark;
    private double specialPrice;
    private int status;
    private int students;
    private String teacherName;
    private String trainAddr;
    private String trainName;
    private int trainType;
    /**
     * Plain int with no check, so values other than 0 or 1 are stored and returned unchanged.
     */
    private int isRetail;             //分销商标记：1是分销商，0不是
    private int retailRate;           //分销商提成价格，单位分
    private int courses;
    private int examDay;
    /**
     * Held as a long like createTime, while examDay is an int; the two are separate fields and
     * neither is derived from the other here.
     */
    private long examTime;
    private int signUpStatus;
    private String shareDoc;//分享文字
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

    public int getCourses() {
        return courses;
    }

    public void setCourses(int courses) {
        this.courses = courses;
    }

    public int getExamDay() {
        return examDay;
    }

    public void setExamDay(int examDay) {
        this.examDay = examDay;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public int getSignUpStatus() {
        return signUpStatus;
    }

    public void setSignUpStatus(int signUpStatus) {
        this.signUpStatus = signUpStatus;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    /**
     * closeTime is typed Object (null in the sample), so callers must check its runtime type
     * before casting it to a number or string.
     */
    public Object getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Object closeTime) {
        this.closeTime = closeTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public double getGuidancePrice() {
        return guidancePrice;
    }

    public void setGuidancePrice(double guidancePrice) {
        this.guidancePrice = guidancePrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroSize() {
        return introSize;
    }

    public void setIntroSize(String introSize) {
        this.introSize = introSize;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTrainAddr() {
        return trainAddr;
    }

    public void setTrainAddr(String trainAddr) {
        this.trainAddr = trainAddr;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }
}
