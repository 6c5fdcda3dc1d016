/*
 * Holds one course record as a Serializable bean. Its private fields are read and written only
 * through plain getters and setters, which store and return values unchanged and check nothing.
 * Two nested Serializable types hang off it: a single first catalogue entry and a list of labels.
 * Because of that, Java serialization can write an instance and everything it references in one
 * pass. The boolean flags isPlay and hasPlay sit beside the data fields, and nothing here ties
 * them to any other field.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure. Adding, removing or retyping fields or methods changes that value, and reading older
 * serialized instances then throws InvalidClassException.
 */
public class HomeVideoInfo implements Serializable {

    /**
     * Each field starts at 0, null or false until its setter runs. No constructor is declared, so
     * the implicit no-argument one yields an all-default instance.
     */
    private String brief;
    /**
     * The accessors for cId, cImage and cTitle are named getCId, getCImage and getCTitle. With two
     * leading capitals, JavaBeans introspection keeps the property names as CId, CImage and CTitle
     * rather than lowering the first letter.
     */
    private int cId;
    private String cImage;
    private String cTitle;
    private String catagory;
    private int clickNumber;
    private int courseType;
    private int duration;
    private String faceUrl;
    /**
     * Held by reference: the setter stores the given object and the getter hands back that same
     * object. A change made through either side is seen by both.
     */
    private FirstCourseCatalogueBean firstCourseCatalogue;
    private int followNumber;
    private int followed;
    private int forwardNumber;
    private int hots;
    private int intrType;
    private String introUrl;
    private int isHot;
    private int isNew;
    private int isPromot;
    private int isThumbUp;
    private int isVip;
    private int isWike;
    private int lessons;
    private String liveType;
    private int ownerId;
    private int perNumber;
    private int preThumbsUpNumber;
    private int presetNumber;
    private int previewDuration;
    private int price;
    private int remarksNumber;
    private int sceneId;
    private int score;
    private int selectNumber;
    private int selected;
    /**
     * Typed as Object, so callers must check or cast the runtime type before using it. For
     * serialization to succeed, any non-null value stored here must itself be Serializable.
     */
    private Object startTime;
    private int students;
    private String teacher;
    private String teacherInfo;
    private String themeSource;
    private int thumbsUpNumber;
    private String topicTitle;
    /**
     * The only long among these fields, so values above Integer.MAX_VALUE (2147483647) fit here
     * but would not fit in the int fields.
     */
    private long upTime;
    private int vipPrice;
    private int wikeStatus;
    private int teacherId;
    private int isShare;

    private String shareDoc;

    /**
     * The accessor pair is isPlay and setPlay, so bean introspection sees a boolean property named
     * play, while the backing field is isPlay.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Declared below its accessors. Java lets methods use a field declared later in the class
     * body, so this order has no effect.
     */
    private boolean isPlay;

    /**
     * Read through isHasPlay, which gives the bean property hasPlay. It is independent of isPlay,
     * so the two flags can hold any combination of true and false.
     */
    private boolean hasPlay;

    /**
     * Stored as passed, with no copy. Serializing this object also requires the list
     * implementation and each element to be Serializable; LabelsBean is.
     */
    private List<LabelsBean> labels;
    private String sharePoster;
    /**
     * Kept separately from sharePoster, and no code here makes the flag and the poster string
     * agree.
     */
    private int isSharePoster;
    private int isRetail; //是否分销：0-不支持，1-支持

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

    /**
     * Declared after its accessors, which Java permits. As an int it holds only whole numbers.
     */
    private int retailRate; //平台收成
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

    public boolean isHasPlay() {
        return hasPlay;
    }

    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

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
     * Returns the stored catalogue object itself, or null when the setter was never called or was
     * given null.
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

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * The value comes back exactly as stored, still typed as Object.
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

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**
     * Returns the long as stored; assigning it to an int elsewhere would need an explicit cast
     * that drops high bits.
     */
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
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * record's labels. The result is null if no list was ever set.
     */
    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * A single catalogue entry carried inside the record. Its duration field is separate from the
     * outer duration, and nothing here keeps the two in step.
     */
    public static class FirstCourseCatalogueBean implements Serializable {

        private int duration;
        /**
         * Held as a String, so any size arithmetic needs parsing first, and that parsing is where
         * a null or non-numeric value would fail.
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
         * Wildcard element type: reads yield Object, and the compiler rejects adding anything but
         * null through this reference. New content comes in by replacing the whole list with the
         * setter.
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

        /**
         * Returns the stored list itself; callers must check or cast each element's runtime type.
         */
        public List<?> getSubCatelogues() {
            return subCatelogues;
        }

        public void setSubCatelogues(List<?> subCatelogues) {
            this.subCatelogues = subCatelogues;
        }
    }

    /**
     * One label attached to the record through the labels list. Like the outer class, it is
     * Serializable so the list can be serialized with it.
     */
    public static class LabelsBean implements Serializable {

        /**
         * color and textColor are plain strings kept as given; no format is checked.
         */
        private String color;
        private String name;
        private int objectId;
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

        /**
         * Returns the int as set, 0 when never assigned.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
