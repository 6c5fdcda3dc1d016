/*
 * Mutable, serializable data holder whose private fields are each exposed through a plain getter
 * and setter with no validation or conversion, so a value set is exactly the value read back. Two
 * nested static classes hold the entries of labels and the single object in firstCourseCatalogue;
 * both implement Serializable, so the whole object graph can pass through Java serialization. The
 * cId, cImage and cTitle fields each have two accessor pairs that differ only in capitalization,
 * and both pairs read and write the same field. No call order is required, and fields never set
 * keep Java defaults: 0, false or null.
 */
package com.mivefen.student.personal.params;

import java.io.Serializable;
import java.util.List;

public class MainFindDetailBean implements Serializable {

    private String brief;
    /**
     * Shared by getcId/setcId and getCId/setCId, so a value written through one pair is what the
     * other pair returns.
     */
    private int cId;
    private String cImage;
    private String cTitle;
    private int createLiveType;
    private int courseType;
    private int duration;
    private int price;
    private String teacherUrl;
    /**
     * Independent of the isPlay field below; each boolean has its own accessor pair and neither
     * setter touches the other.
     */
    private boolean hasPlay;
    private int followed;
    private int followNumber;
    private int forwardNumber;
    private int presetNumber;
    private int previewDuration;
    private int students;
    private int isHot;
    private int isNew;
    /**
     * Exposed through isPlay()/setPlay(), so JavaBeans introspection sees the property as "play",
     * while hasPlay is exposed as "hasPlay" through isHasPlay().
     */
    private boolean isPlay;
    private int lessons;
    private String liveType;

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Writes only isPlay; hasPlay keeps whatever it held.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Declared between methods, but field position has no effect on behaviour; these are
     * initialized with the others when an instance is created.
     */
    private int perNumber;
    private int isSubscribeTeacher;
    private int intrType;
    private String introUrl;
    private int isVip;
    private int isThumbUp;
    private String themeSource;
    private int thumbsUpNumber;
    private int preThumbsUpNumber;
    private String topicFaceUrl;
    private String topicTitle;
    private int topicType;
    /**
     * The only long scalar here, so the setter keeps values beyond the int range that would not
     * fit the other numeric fields.
     */
    private long upTime;
    private int vipPrice;
    private int wikeStatus;
    /**
     * Null until setLabels is called; serializing a non-null list also requires the list
     * implementation itself to be Serializable.
     */
    private List<LabelsBean> labels;

    private String teacher; //教师名称
    private int hots;
    /**
     * Typed as Object, so any value can be stored and the getter returns it uncast; callers must
     * check the runtime type before casting, and serialization needs that runtime object to be
     * Serializable.
     */
    private Object startTime;
    private String faceUrl;//教师头像
    private int clickNumber;
    private int isPromot;
    private int isWike;
    private int teacherId;
    private int sceneId;
    private int selectNumber;
    private int remarksNumber;
    private int ownerId;
    private String teacherInfo;
    private int score;
    private String catagory;
    /**
     * Null until set; callers must check before reading its nested fields.
     */
    private FirstCourseCatalogueBean firstCourseCatalogue;


    public boolean isHasPlay() {
        return hasPlay;
    }

    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
    }

    /**
     * Lowercase-c accessor pair; reads the same field as getCId.
     */
    public int getcId() {
        return cId;
    }

    /**
     * Overwrites the value that getCId also returns; for example setcId(7) followed by getCId()
     * gives 7.
     */
    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Uppercase-C accessor pair over the same cId field as getcId/setcId.
     */
    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    /**
     * Reads the same cImage field as getcImage, so both getters always agree.
     */
    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

    /**
     * Reads the same cTitle field as getcTitle; setting either variant changes both.
     */
    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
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

    /**
     * Returns the stored reference itself, so changes made through it are visible in this bean.
     */
    public FirstCourseCatalogueBean getFirstCourseCatalogue() {
        return firstCourseCatalogue;
    }

    public void setFirstCourseCatalogue(FirstCourseCatalogueBean firstCourseCatalogue) {
        this.firstCourseCatalogue = firstCourseCatalogue;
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

    public int getForwardNumber() {
        return forwardNumber;
    }

    public void setForwardNumber(int forwardNumber) {
        this.forwardNumber = forwardNumber;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsWike() {
        return isWike;
    }

    public void setIsWike(int isWike) {
        this.isWike = isWike;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getPerNumber() {
        return perNumber;
    }

    public void setPerNumber(int perNumber) {
        this.perNumber = perNumber;
    }

    public int getPreThumbsUpNumber() {
        return preThumbsUpNumber;
    }

    public void setPreThumbsUpNumber(int preThumbsUpNumber) {
        this.preThumbsUpNumber = preThumbsUpNumber;
    }

    public int getPresetNumber() {
        return presetNumber;
    }

    public void setPresetNumber(int presetNumber) {
        this.presetNumber = presetNumber;
    }

    public int getPreviewDuration() {
        return previewDuration;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRemarksNumber() {
        return remarksNumber;
    }

    public void setRemarksNumber(int remarksNumber) {
        this.remarksNumber = remarksNumber;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    /**
     * Reads the selected field declared near the end of the class; a method body may refer to a
     * field declared later.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Returns exactly what was passed to setStartTime, or null if it was never called.
     */
    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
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

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getThemeSource() {
        return themeSource;
    }

    public void setThemeSource(String themeSource) {
        this.themeSource = themeSource;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getTopicFaceUrl() {
        return topicFaceUrl;
    }

    public void setTopicFaceUrl(String topicFaceUrl) {
        this.topicFaceUrl = topicFaceUrl;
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

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getWikeStatus() {
        return wikeStatus;
    }

    public void setWikeStatus(int wikeStatus) {
        this.wikeStatus = wikeStatus;
    }

    /**
     * Returns the stored list reference, not a copy, so edits by the caller change this bean's
     * labels; returns null if never set.
     */
    public List<LabelsBean> getLabels() {
        return labels;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLabels.
     */
    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * Defaults to 0 until setSelected is called; an unset value cannot be told apart from an
     * explicit 0.
     */
    private int selected;


    /**
     * Element type of labels; it must be Serializable or serializing a bean with a non-empty
     * labels list fails with NotSerializableException.
     */
    public static class LabelsBean implements Serializable {
        private String color;
        private String name;
        private int objectId;
        /**
         * Held as raw strings like color, with no parsing or format check.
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

    /**
     * Type of firstCourseCatalogue; it implements Serializable so a non-null value does not stop
     * the outer bean from serializing.
     */
    public static class FirstCourseCatalogueBean implements Serializable {

        private int duration;
        /**
         * A String, unlike the numeric duration and timeAt, so no numeric conversion is applied.
         */
        private String filesize;
        private int id;
        private String name;
        private String originalDefinition;
        private String seed;
        private int sortNumber;
        private int timeAt;
        private String videoUrl;
        /**
         * Wildcard element type: callers can read elements only as Object and cannot add anything
         * but null through this reference.
         */
        private List<?> subCatelogues;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginalDefinition() {
            return originalDefinition;
        }

        public void setOriginalDefinition(String originalDefinition) {
            this.originalDefinition = originalDefinition;
        }

        public String getSeed() {
            return seed;
        }

        public void setSeed(String seed) {
            this.seed = seed;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public int getTimeAt() {
            return timeAt;
        }

        public void setTimeAt(int timeAt) {
            this.timeAt = timeAt;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public List<?> getSubCatelogues() {
            return subCatelogues;
        }

        /**
         * Accepts a list of any element type and stores the reference unchanged.
         */
        public void setSubCatelogues(List<?> subCatelogues) {
            this.subCatelogues = subCatelogues;
        }
    }
}
