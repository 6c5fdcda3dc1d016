/*
 * Serializable data holder with eleven scalar fields and a typed list of nested CoursesBean
 * records, all reached through plain getters and setters that pass values through unchanged. The
 * nested class is static and Serializable, so serializing an instance of this class also writes
 * each CoursesBean in the list, provided the List implementation itself is serializable. A
 * CoursesBean can be serialized on its own without pulling in any enclosing object. Because this
 * list is typed, elements come back as CoursesBean with no cast, unlike the wildcard list in
 * FamousBean. No setter validates or cross-updates fields.
 */
package com.mivefen.student.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeChooseTopicEntity implements Serializable {

    private String brief;
    private int clickNumber;
    /**
     * Stored independently of courses; setCourses does not touch it, so it can differ from
     * courses.size().
     */
    private int courseNumber;
    /**
     * These flags are ints, not booleans; any int is accepted and readers must compare numbers.
     */
    private int isHot;
    private int isNew;
    private int isPromote;
    private int ownerId;
    private int topicId;
    private String topicImage;
    /**
     * Neither image string is derived from the other; each has its own setter.
     */
    private String topicImage2;
    private String topicName;

    /**
     * Null until setCourses runs, so callers iterating it must handle null.
     */
    private List<CoursesBean> courses;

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

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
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

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns the live list, so changes made through it show in this object.
     */
    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * Keeps the passed reference; later changes to that list are seen here.
     */
    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing HomeChooseTopicEntity and can
     * be created with new HomeChooseTopicEntity.CoursesBean(). Its fields and accessors match
     * HomeChooseCourseEntity one for one, but the two are distinct types that are not assignable
     * to each other.
     */
    public static class CoursesBean implements Serializable{
        /**
         * Accessors getCId and setCId map to a JavaBeans property named CId, not the field name
         * cId.
         */
        private int cId;
        private String cImage;
        private String cTitle;
        private int clickNumber;
        private int courseType;
        /**
         * No check keeps previewDuration at or below duration.
         */
        private int duration;
        private int followNumber;
        private int followed;
        private int hots;
        private int isThumbUp;
        private int lessons;
        /**
         * A String, unlike the int courseType; stored without parsing.
         */
        private String liveType;
        private int ownerId;
        /**
         * Independent of thumbsUpNumber and isThumbUp; none adjusts another.
         */
        private int preThumbsUpNumber;
        private int previewDuration;
        /**
         * vipPrice is not tied to this value; either can be larger.
         */
        private int price;
        private int score;
        private int selectNumber;
        private int selected;
        private String teacher;
        private int thumbsUpNumber;
        /**
         * The only long here; every other number is an int.
         */
        private long upTime;
        private int vipPrice;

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

        public int getHots() {
            return hots;
        }

        public void setHots(int hots) {
            this.hots = hots;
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

        public int getPreThumbsUpNumber() {
            return preThumbsUpNumber;
        }

        public void setPreThumbsUpNumber(int preThumbsUpNumber) {
            this.preThumbsUpNumber = preThumbsUpNumber;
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

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public int getThumbsUpNumber() {
            return thumbsUpNumber;
        }

        public void setThumbsUpNumber(int thumbsUpNumber) {
            this.thumbsUpNumber = thumbsUpNumber;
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
    }
}
