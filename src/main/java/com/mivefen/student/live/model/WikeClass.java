/*
 * Stores the fields of one item as a mutable, serializable bean. Callers fill it through setters
 * and read it back through matching getters, with no logic, checks or derived values in between.
 * Scalar fields hold ids, int flags, counts, prices, times and URLs. Three inner classes group the
 * nested parts: a Channel with stream access details, a Record with a set of stream URLs, and the
 * VideoListBean entries held in videoList. The outer object keeps its one Channel, its one Record
 * and its lists by reference, and Java serialization writes all of them out along with it.
 */
package com.mivefen.student.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding,
 * removing or retyping a field makes instances serialized earlier fail to read back, with
 * InvalidClassException. Serializing an instance fails with NotSerializableException if gags or
 * any other list holds an element that is not serializable.
 */
public class WikeClass implements Serializable {

    /**
     * This is a String, while ownerId, teacherId, courseId and cId are ints. Channel holds its own
     * channelid, and nothing here keeps the two equal.
     */
    private String channelId;
    private int type;
    /**
     * wikeStatus, status and wstatus are three independent fields. Each accessor pair touches only
     * its own field, so setting one leaves the others unchanged.
     */
    private int wikeStatus;
    private int status;
    private int createLiveType;
    /**
     * Like the other is-prefixed fields, this is an int rather than a boolean, so any int is
     * accepted, and an unset value reads as 0.
     */
    private int isWike;
    /**
     * Held as a long, as are startTime and the begin and end times in VideoListBean, while
     * duration is an int.
     */
    private long upTime;
    private int lessons;
    private String shareUrl;
    private String liveDetailUrl;
    private int isShare;
    private String shareDoc;
    private String polyvVid;
    private String sharePoster;
    private int isSharePoster;
    /**
     * These ids default to 0, so a getter that returns 0 cannot tell an unset id from a real id of
     * 0.
     */
    private int ownerId;
    private int teacherId;
    private int courseId;
    private String teacher;
    private String teacherTitle;
    private int subscribeTeacherNumber;
    private int isSubscribeTeacher;
    private String introduction;
    private long startTime;
    /**
     * Prices are whole numbers only, and no setter checks their sign or that vipPrice stays at or
     * below price.
     */
    private int price;
    private int vipPrice;
    private int students;
    private int replyNum;
    /**
     * The lowercase c after get gives getcImage and getcTitle. cTitle also has a second accessor
     * pair, getCTitle and setCTitle, over the same field.
     */
    private String cImage;
    private String cTitle;
    /**
     * A wildcard list: its elements come back only as Object, and setGags accepts a list of any
     * element type.
     */
    private List<?> gags;
    private String videoUrl;
    private String teacherUrl;
    private String teacherIntro;
    private int duration;
    /**
     * videos and videoList are separate lists, and setting one does not fill or clear the other.
     */
    private List<String> videos;
    private List<VideoListBean> videoList;
    private String introUrl;
    private int introType;
    private String introSize;
    private int detailType;
    private String detailUrl;
    private String detailSize;
    /**
     * An int here, whereas Record declares its own cId as a String.
     */
    private int cId;
    private int incomm;
    private int goodcomm;
    private int badcomm;
    private int isListen;
    /**
     * A double, the only floating-point field, which reads as 0.0 until it is set.
     */
    private double highPraise;
    private int followed;
    private int followNumber;
    private int hots;
    private String faceUrl;
    /**
     * Null until setChannel is called. Built with new, a Channel needs an enclosing WikeClass, as
     * in wike.new Channel().
     */
    private Channel channel;
    private String pptUrl;
    private Record record;
    private int courseType;
    private String stream;
    private String postUrl;
    private int relationType;
    private int relationTopicId;
    private int selectNumber;
    private int redCount;
    private int isRedpacket;
    private int wstatus;
    private int isRelation;
    private int isRetail;  //是否分销
    /**
     * Stored as an int, so a fractional rate cannot be held as is.
     */
    private int retailRate;  //分销提成比例
    /**
     * Seven int fields in one declaration, each with its own getter and setter below, and each 0
     * until set.
     */
    private int isThumbUp,isRemark,selected,showOrder,managerId,onlineNumber,thumbsUpNumber;

    private int isShowBanner;

    private int isProhibited;
    private String groupQRcode;
    /**
     * A String, unlike the int fields type and courseType.
     */
    private String liveType;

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

    public int getIsShowBanner() {
        return isShowBanner;
    }

    public void setIsShowBanner(int isShowBanner) {
        this.isShowBanner = isShowBanner;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public int getRelationTopicId() {
        return relationTopicId;
    }

    public void setRelationTopicId(int relationTopicId) {
        this.relationTopicId = relationTopicId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(int isRelation) {
        this.isRelation = isRelation;
    }

    public int getWstatus() {
        return wstatus;
    }

    public void setWstatus(int wstatus) {
        this.wstatus = wstatus;
    }

    public String getGroupQRcode() {
        return groupQRcode;
    }

    public void setGroupQRcode(String groupQRcode) {
        this.groupQRcode = groupQRcode;
    }

    public int getRedCount() {
        return redCount;
    }

    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public int getIsRedpacket() {
        return isRedpacket;
    }

    public void setIsRedpacket(int isRedpacket) {
        this.isRedpacket = isRedpacket;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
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

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getIsWike() {
        return isWike;
    }

    public void setIsWike(int isWike) {
        this.isWike = isWike;
    }

    public int getCreateLiveType() {
        return createLiveType;
    }

    public void setCreateLiveType(int createLiveType) {
        this.createLiveType = createLiveType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPolyvVid() {
        return polyvVid;
    }

    public void setPolyvVid(String polyvVid) {
        this.polyvVid = polyvVid;
    }

    /**
     * Returns the stored Channel object itself, so changes made through it show in this WikeClass.
     */
    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Returns null until setRecord is called.
     */
    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLiveDetailUrl() {
        return liveDetailUrl;
    }

    public void setLiveDetailUrl(String liveDetailUrl) {
        this.liveDetailUrl = liveDetailUrl;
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

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    public int getSubscribeTeacherNumber() {
        return subscribeTeacherNumber;
    }

    public void setSubscribeTeacherNumber(int subscribeTeacherNumber) {
        this.subscribeTeacherNumber = subscribeTeacherNumber;
    }

    public int getIsSubscribeTeacher() {
        return isSubscribeTeacher;
    }

    public void setIsSubscribeTeacher(int isSubscribeTeacher) {
        this.isSubscribeTeacher = isSubscribeTeacher;
    }

    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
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

    public String getDetailSize() {
        return detailSize;
    }

    public void setDetailSize(String detailSize) {
        this.detailSize = detailSize;
    }

    /**
     * Reads the same field as getCTitle below, so both getters always return the same value.
     */
    public String getcTitle() {
        return cTitle;
    }

    /**
     * A value written here is what getCTitle returns, and setCTitle overwrites it.
     */
    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWikeStatus() {
        return wikeStatus;
    }

    public void setWikeStatus(int wikeStatus) {
        this.wikeStatus = wikeStatus;
    }

    public int getIsListen() {
        return isListen;
    }

    public void setIsListen(int isListen) {
        this.isListen = isListen;
    }

    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    /**
     * Capital-C accessors for the int cId. Record's getcId returns its own String cId instead.
     */
    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    /**
     * A second accessor pair over cTitle, kept alongside getcTitle and setcTitle.
     */
    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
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

    /**
     * Returns 0.0 until setHighPraise is called.
     */
    public double getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(double highPraise) {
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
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

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * Returned exactly as stored, with no unit conversion.
     */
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

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show here.
     */
    public List<?> getGags() {
        return gags;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show through
     * getGags.
     */
    public void setGags(List<?> gags) {
        this.gags = gags;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * Stores the list reference as passed, and a null list is kept and returned by getVideoList.
     */
    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public List<String> getVideos() {
        return videos;
    }

    /**
     * As with videoList, the reference is kept, not copied.
     */
    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    /**
     * A non-static inner class: each Channel holds a hidden reference to the WikeClass that
     * created it, and serializing a Channel also writes that enclosing WikeClass.
     */
    public class Channel implements Serializable {

        private String channelid;
        private String m3u8url;
        private String channelpasswd;

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getChannelpasswd() {
            return channelpasswd;
        }

        public void setChannelpasswd(String channelpasswd) {
            this.channelpasswd = channelpasswd;
        }

        public String getM3u8url() {
            return m3u8url;
        }

        public void setM3u8url(String m3u8url) {
            this.m3u8url = m3u8url;
        }
    }

    /**
     * A non-static inner class like Channel. All its fields are Strings, including courseId, which
     * WikeClass keeps as an int.
     */
    public class Record implements Serializable{

        /**
         * Accessed through getiD and setiD, with a lowercase i after get.
         */
        private String iD;
        private String courseId;
        private String courseName;
        private String cId;
        /**
         * httpUrl, hlsUrl, rtmpUrl and pushUrl are independent strings, and setting one fills none
         * of the others.
         */
        private String httpUrl;
        private String hlsUrl;
        private String rtmpUrl;
        private String pushUrl;

        /**
         * Returns the String cId of this Record, not the int cId of the enclosing WikeClass.
         */
        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public String getiD() {
            return iD;
        }

        public void setiD(String iD) {
            this.iD = iD;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }
    }

    /**
     * A non-static inner class, so each entry is created from a WikeClass and carries a reference
     * to it when serialized.
     */
    public  class VideoListBean implements Serializable{

        /**
         * beginTime and endTime are independent longs, and no setter checks that endTime is not
         * before beginTime.
         */
        private long beginTime;
        private String url;
        private String vid;
        private String name;
        private long endTime;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the vid stored for this entry, which is not linked to the enclosing WikeClass's
         * polyvVid.
         */
        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }
}
