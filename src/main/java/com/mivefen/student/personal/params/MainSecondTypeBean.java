/*
 * Carries one record as a flat set of private fields. Each field is read and written only through
 * its own getter and setter pair, and the nested LabelsBean holds the entries of the labels list.
 * No method computes, checks or links values: each setter assigns its argument to one field and
 * each getter returns that field, so the fields are independent and calls may come in any order.
 * The bean and LabelsBean are Serializable, so a whole instance, lists included, can be written as
 * a Java object stream when the list objects and their elements are serializable too.
 */
package com.mivefen.student.personal.params;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes the stream identifier from the class
 * structure. Adding, removing or retyping a field changes it, and instances serialized before the
 * change then fail to read back with InvalidClassException. equals and hashCode are not
 * overridden, so two beans holding the same values still compare unequal and hash by identity.
 */
public class MainSecondTypeBean implements Serializable{


    /**
     * Every int field starts at 0 and keeps it until its setter runs, so a getter cannot tell a
     * value that was never set from an explicit 0.
     */
    private int badcomm;
    private int cId;
    /**
     * Every String field stays null until its setter runs, so a caller that calls a method on the
     * returned value needs a null check first.
     */
    private String cTitle;
    /**
     * channelId is held as a String while cId and the other ids such as teacherId, ownerId and
     * managerId are int, so comparing it with them needs a conversion.
     */
    private String channelId;
    private int courseType;
    private int createLiveType;
    /**
     * detailSize and introSize are Strings, not numbers, so any arithmetic on them needs parsing
     * first, unlike detailType and introType beside them.
     */
    private String detailSize;
    private int detailType;
    private String detailUrl;
    private int duration;
    private String faceUrl;
    private int followNumber;
    private int followed;
    private int goodcomm;
    private int highPraise;
    private int hots;
    private int incomm;
    private String introSize;
    private int introType;
    private String introUrl;
    private String introduction;
    private int isListen;
    private int isProhibited;
    private int isRemark;
    private int isShare;
    private int isSubscribeTeacher;
    private int isThumbUp;
    private int lessons;
    private String liveDetailUrl;
    private String liveType;
    private int managerId;
    private int onlineNumber;
    private int ownerId;
    private String polyvVid;
    private String postUrl;
    private int presetNumber;
    /**
     * price and vipPrice are separate int fields and nothing here picks between them; each getter
     * returns its own value as stored, with no conversion.
     */
    private int price;
    private String qrcode;
    private int replyNum;
    private int selectNumber;
    private int selected;
    private String shareDoc;
    private String shareUrl;
    private int showOrder;
    /**
     * startTime is the only long among the numeric fields; keeping it in an int would retain only
     * the low 32 bits, so any value above 2147483647 would come out wrong.
     */
    private long startTime;
    private int status;
    private int students;
    private int subscribeTeacherNumber;
    private String teacher;
    private int teacherId;
    private String teacherIntro;
    private String teacherTitle;
    private String teacherUrl;
    private int thumbsUpNumber;
    private int topicId;
    private String videoUrl;
    private int vipPrice;
    private int wstatus;
    /**
     * gags, videoList and videos are List<?>, so their elements can only be read as Object and
     * nothing but null can be added through that type; all four list fields stay null until set.
     */
    private List<?> gags;
    /**
     * labels is the one list with a declared element type, so its items can be used through the
     * LabelsBean getters without a cast.
     */
    private List<LabelsBean> labels;
    private List<?> videoList;
    private List<?> videos;

    public int getBadcomm() {
        return badcomm;
    }

    /**
     * Setters take any int, zero and negatives included, and store it without a range check, so a
     * value such as -1 is kept exactly as passed.
     */
    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    /**
     * Because the field cId starts with a single lowercase letter, its accessors are getCId and
     * setCId, which JavaBeans introspection reads as property CId with both capitals, not cId.
     */
    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    /**
     * getCTitle follows the same pattern, so JavaBeans rules resolve it to property CTitle rather
     * than cTitle.
     */
    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCreateLiveType() {
        return createLiveType;
    }

    public void setCreateLiveType(int createLiveType) {
        this.createLiveType = createLiveType;
    }

    public String getDetailSize() {
        return detailSize;
    }

    public void setDetailSize(String detailSize) {
        this.detailSize = detailSize;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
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

    public int getGoodcomm() {
        return goodcomm;
    }

    public void setGoodcomm(int goodcomm) {
        this.goodcomm = goodcomm;
    }

    public int getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(int highPraise) {
        this.highPraise = highPraise;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getIncomm() {
        return incomm;
    }

    public void setIncomm(int incomm) {
        this.incomm = incomm;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsListen() {
        return isListen;
    }

    public void setIsListen(int isListen) {
        this.isListen = isListen;
    }

    public int getIsProhibited() {
        return isProhibited;
    }

    public void setIsProhibited(int isProhibited) {
        this.isProhibited = isProhibited;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsSubscribeTeacher() {
        return isSubscribeTeacher;
    }

    public void setIsSubscribeTeacher(int isSubscribeTeacher) {
        this.isSubscribeTeacher = isSubscribeTeacher;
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

    public String getLiveDetailUrl() {
        return liveDetailUrl;
    }

    public void setLiveDetailUrl(String liveDetailUrl) {
        this.liveDetailUrl = liveDetailUrl;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getPolyvVid() {
        return polyvVid;
    }

    public void setPolyvVid(String polyvVid) {
        this.polyvVid = polyvVid;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public int getPresetNumber() {
        return presetNumber;
    }

    public void setPresetNumber(int presetNumber) {
        this.presetNumber = presetNumber;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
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

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public int getSubscribeTeacherNumber() {
        return subscribeTeacherNumber;
    }

    public void setSubscribeTeacherNumber(int subscribeTeacherNumber) {
        this.subscribeTeacherNumber = subscribeTeacherNumber;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getWstatus() {
        return wstatus;
    }

    public void setWstatus(int wstatus) {
        this.wstatus = wstatus;
    }

    /**
     * Returns the stored list object itself, so a caller that removes or clears items in it, where
     * its implementation allows, changes what this bean holds too.
     */
    public List<?> getGags() {
        return gags;
    }

    /**
     * Stores the reference it is given, so later changes to that list by the caller show up
     * through getGags; passing null sets the field back to its initial null.
     */
    public void setGags(List<?> gags) {
        this.gags = gags;
    }

    /**
     * Returns null until setLabels runs, so loops over the result need a null check; an empty list
     * and a null field are different states here.
     */
    public List<LabelsBean> getLabels() {
        return labels;
    }

    /**
     * Keeps the caller's list object, so serializing the bean later writes whatever that list
     * holds at that moment, and fails with NotSerializableException if the list implementation is
     * not serializable.
     */
    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * Like getGags, hands back the held reference typed List<?>, so items come out as Object and
     * need a cast before use as anything more specific.
     */
    public List<?> getVideoList() {
        return videoList;
    }

    /**
     * Accepts a list of any element type; when the bean is serialized, each element must itself be
     * serializable or writing fails with NotSerializableException.
     */
    public void setVideoList(List<?> videoList) {
        this.videoList = videoList;
    }

    /**
     * videos is a separate field from videoList; setting one leaves the other unchanged, so each
     * must be set on its own.
     */
    public List<?> getVideos() {
        return videos;
    }

    public void setVideos(List<?> videos) {
        this.videos = videos;
    }

    /**
     * LabelsBean is declared Serializable, so a MainSecondTypeBean with a non-empty labels list
     * can be serialized together with these elements.
     */
    public static class LabelsBean implements Serializable {

        /**
         * LabelsBean is a static nested class, so new MainSecondTypeBean.LabelsBean() needs no
         * outer instance and serializing a label does not pull in any MainSecondTypeBean. It also
         * declares no serialVersionUID, so changing its fields breaks reading older streams in the
         * same way.
         */
        private String color;
        private String name;
        /**
         * objectId and type are int and read as 0 until their setters run.
         */
        private int objectId;
        /**
         * textColor and color are separate Strings that stay null until set; nothing here relates
         * the two or checks their format.
         */
        private String textColor;
        private int type;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
