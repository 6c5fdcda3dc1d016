/*
 * Plain Serializable data holder whose getters and setters read or write one field each, with no
 * validation, defaults or derived values. Fields start at Java defaults, so ints and longs are 0
 * and references are null until a setter runs. Nothing here keeps fields consistent with each
 * other, such as price against discountPrice or the sort numbers against their flags, so callers
 * must do that.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class ColumnInfo implements Serializable{

    private int count;
    private long createTime;
    private String description;
    private int discountPrice;
    /**
     * The misspelled name is shared by getDispalyOrder and setDispalyOrder, so rename all three
     * together or none.
     */
    private int dispalyOrder;
    private String faceThumbnailImage;
    private String faceThumbnailImage2;
    private String faceUrl;
    private int hotSortnumber;
    private int intrType;
    private String introUrl;
    /**
     * isHot, isNew and isPromot are plain ints rather than booleans, and this class gives no
     * meaning to any particular value.
     */
    private int isHot;
    private int isNew;
    private int isPromot;
    private String keywords;
    private int liveTopicId;
    private String name;
    private int newSortnumber;
    private int orgId;
    /**
     * Typed as Object, so any value fits, but serializing a ColumnInfo throws
     * NotSerializableException if the object stored here is not Serializable.
     */
    private Object organization;
    private int price;
    private int promotSortnumber;
    private int status;
    private long updateTime;
    private String viceName;
    private int viveNumber;
    /**
     * Wildcard list, so elements can only be read as Object; the same serializability rule applies
     * to the list and to every element in it.
     */
    private List<?> courses;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getDispalyOrder() {
        return dispalyOrder;
    }

    public void setDispalyOrder(int dispalyOrder) {
        this.dispalyOrder = dispalyOrder;
    }

    public String getFaceThumbnailImage() {
        return faceThumbnailImage;
    }

    public void setFaceThumbnailImage(String faceThumbnailImage) {
        this.faceThumbnailImage = faceThumbnailImage;
    }

    public String getFaceThumbnailImage2() {
        return faceThumbnailImage2;
    }

    public void setFaceThumbnailImage2(String faceThumbnailImage2) {
        this.faceThumbnailImage2 = faceThumbnailImage2;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getHotSortnumber() {
        return hotSortnumber;
    }

    public void setHotSortnumber(int hotSortnumber) {
        this.hotSortnumber = hotSortnumber;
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

    public int getIsPromot() {
        return isPromot;
    }

    public void setIsPromot(int isPromot) {
        this.isPromot = isPromot;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getLiveTopicId() {
        return liveTopicId;
    }

    public void setLiveTopicId(int liveTopicId) {
        this.liveTopicId = liveTopicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewSortnumber() {
        return newSortnumber;
    }

    public void setNewSortnumber(int newSortnumber) {
        this.newSortnumber = newSortnumber;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    /**
     * Returns the stored reference itself, which callers must cast, and which is null until
     * setOrganization runs.
     */
    public Object getOrganization() {
        return organization;
    }

    public void setOrganization(Object organization) {
        this.organization = organization;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPromotSortnumber() {
        return promotSortnumber;
    }

    public void setPromotSortnumber(int promotSortnumber) {
        this.promotSortnumber = promotSortnumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getViceName() {
        return viceName;
    }

    public void setViceName(String viceName) {
        this.viceName = viceName;
    }

    public int getViveNumber() {
        return viveNumber;
    }

    public void setViveNumber(int viveNumber) {
        this.viveNumber = viveNumber;
    }

    /**
     * Returns the same list instance held in the field, so changing the result changes this
     * object's list too.
     */
    public List<?> getCourses() {
        return courses;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getCourses.
     */
    public void setCourses(List<?> courses) {
        this.courses = courses;
    }
}
