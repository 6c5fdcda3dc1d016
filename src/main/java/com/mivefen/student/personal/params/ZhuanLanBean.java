/*
 * Serializable data holder for one 专栏 topic record, mirroring the sample JSON in the class
 * comment. Each field maps to a server key and is read or written only through plain getters and
 * setters, with no checks or conversion. Several fields are declared Object, and the list is
 * wildcard-typed, because the code does not fix their runtime type. Callers must inspect those
 * before use.
 */
package com.mivefen.student.personal.params;

import java.io.Serializable;
import java.util.List;

public class ZhuanLanBean implements Serializable {

    /**
     * count : 0
     * createTime : null
     * description :
     * discountPrice : 0
     * dispalyOrder : 0
     * faceThumbnailImage2 : null
     * faceUrl : 1567352.pic.jpg
     * hotSortnumber : 0
     * intrType : 1
     * introUrl : null
     * isHot : 0
     * isNew : 0
     * isPromot : 0
     * isShare : 0
     * keywords :
     * liveTopicId : 1567352
     * name : 分销体验赠送课程
     * newSortnumber : 0
     * orderNumber : 187
     * orgId : 1
     * organization : null
     * price : 0
     * promotSortnumber : 0
     * shareDoc : null
     * status : 0
     * updateTime : null
     * viceName :
     * viveNumber : 0
     */

    private int count;
    /**
     * Unlike the long createTime in YouXueBeanBean, this is an Object, so it may hold null (as in
     * the sample) or whatever type the deserializer produces.
     */
    private Object createTime;
    private String description;
    /**
     * Both discountPrice and price are ints here, not doubles; a fractional price value from the
     * server would not fit these fields.
     */
    private int discountPrice;
    /**
     * The spelling dispalyOrder matches the key in the sample record, so renaming the field could
     * stop it from being filled by name-based mapping.
     */
    private int dispalyOrder;
    /**
     * This key is missing from the sample record, so the field may stay null unless the server
     * sends it.
     */
    private String faceThumbnailImage;
    /**
     * Shown as null in the sample; callers loading an image should fall back to faceUrl or
     * faceThumbnailImage when this is null.
     */
    private String faceThumbnailImage2;
    private String faceUrl;
    private int hotSortnumber;
    private int intrType;
    private String introUrl;
    private int isHot;
    private int isNew;
    private int isPromot;
    private int isShare;
    private String keywords;
    private int liveTopicId;
    private String name;
    private int newSortnumber;
    private int orderNumber;
    private int orgId;
    /**
     * Typed Object and null in the sample, so its structure is not fixed by this class.
     */
    private Object organization;
    private int price;
    private int promotSortnumber;
    private String shareDoc;
    private int status;
    /**
     * Like createTime, an Object that may be null; no parsing to a time value happens here.
     */
    private Object updateTime;
    private String viceName;
    private int viveNumber;
    /**
     * Wildcard list with no key in the sample record: it may stay null, and its elements come back
     * only as Object, so readers must cast each one.
     */
    private List<?> courses;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored Object unchanged; a caller expecting a number must check for null and for
     * its type first.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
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

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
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

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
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
     * The returned list is the same reference that was stored, so changes made through it are
     * visible to every holder of this bean.
     */
    public List<?> getCourses() {
        return courses;
    }

    /**
     * Accepts a list of any element type, including null, with no copy or check.
     */
    public void setCourses(List<?> courses) {
        this.courses = courses;
    }
}
