/*
 * Holds one live topic record as plain fields with a getter and setter for each, and no logic of
 * its own. Every getter returns the field as last set, and every setter overwrites it. Because the
 * class implements Serializable, an instance can be written out and read back whole. Every object
 * it references at that moment, including the courses list and the organization object, must then
 * be serializable too. Primitive fields start at zero and reference fields at null until a setter
 * or a deserializer fills them.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and bytes written before the change then fail to read back
 * with an InvalidClassException.
 */
public class LiveTopics implements Serializable{


    private int retailRate;
    private int selected;
    private int isSharePoster;
    private String sharePoster;
    private int isSub;

    private String shareDoc;


    private String uploadCourseName;


    private int isShare;

    private int type;
    private int count;

    /**
     * Kept separate from faceThumbnailImage. Each has its own accessors, and neither falls back on
     * the other when null.
     */
    private String faceThumbnailImage2;
    /**
     * createTime and updateTime are longs, so they can hold values past the int range. Nothing
     * here converts or checks them.
     */
    private long createTime;
    private String description;
    /**
     * price and discountPrice are independent ints. No method here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    private int discountPrice;
    /**
     * The name dispalyOrder is used as it stands by the field and both accessors. Renaming it
     * changes the accessor names callers use and the field name in the default serialized form.
     */
    private int dispalyOrder;
    private String faceThumbnailImage;
    private String faceUrl;
    private int hotSortnumber;
    private int intrType;

    private String introUrl;

    private int isRetail;
    private int isHot;
    private int isNew;
    private int isPromot;
    private String keywords;
    /**
     * An int like the other ids here. Nothing in this class checks it for zero or for uniqueness.
     */
    private int liveTopicId;
    private String name;
    private int newSortnumber;
    private int orgId;
    /**
     * Typed as Object, so callers must cast what getOrganization returns. Java serialization fails
     * at write time if the object held here is not Serializable.
     */
    private Object organization;
    private int price;
    private int promotSortnumber;
    private int status;
    private long updateTime;
    private String viceName;
    private int viveNumber;
    /**
     * A wildcard list, so callers can read its elements only as Object and can add nothing but
     * null through this type.
     */
    private List<?> courses;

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

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public String getUploadCourseName() {
        return uploadCourseName;
    }

    public void setUploadCourseName(String uploadCourseName) {
        this.uploadCourseName = uploadCourseName;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<?> getCourses() {
        return courses;
    }

    /**
     * Stores the reference given, null included, without copying it.
     */
    public void setCourses(List<?> courses) {
        this.courses = courses;
    }

}
