/*
 * Serializable data holder with sixteen private fields, each reached only through a getter and
 * setter pair that returns or replaces the value with no check, conversion or side effect. Every
 * field is a primitive or a String, so default Java serialization can write the whole object with
 * no extra setup. A new instance reads 0 for each number and null for each String until its setter
 * runs.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;

public class CertificateAuthenty implements Serializable{
    /**
     * authentyStatus and status are separate ints; setting one never changes the other.
     */
    private int authentyStatus;
    private String cert;
    private int courseId;
    /**
     * Held as a long, like examTime, while every other number here is an int; no unit is fixed by
     * this class.
     */
    private long createTime;
    private int examCount;
    private String faceImage;
    /**
     * Whole-number int with no fractional part, so any scaling into currency units is left to the
     * code that fills and reads it.
     */
    private int price;
    private String scoreLevel;
    private int status;
    private String trainName;
    private int trainType;
    /**
     * Spelled with a lowercase i, so its accessors are getTrainid and setTrainid, unlike the
     * camel-cased trainType beside it.
     */
    private int trainid;
    private String  shareDoc;
    private long examTime;
    /**
     * An int rather than a boolean; the setter accepts any value, so tests against it must compare
     * numbers.
     */
    private int isRetail;
    /**
     * Stored as given with no range check; nothing ties it to isRetail or price.
     */
    private int  retailRate;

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

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public int getAuthentyStatus() {
        return authentyStatus;
    }

    public void setAuthentyStatus(int authentyStatus) {
        this.authentyStatus = authentyStatus;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getTrainid() {
        return trainid;
    }

    public void setTrainid(int trainid) {
        this.trainid = trainid;
    }
}
