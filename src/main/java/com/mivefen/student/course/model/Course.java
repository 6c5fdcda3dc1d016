/*
 * Holds one course record as a mutable bean. Every field has a getter and a setter, and there is a
 * no-argument constructor. Nothing is validated or derived: each setter stores its argument
 * unchanged and each getter returns the stored value. Unset ints and longs therefore read 0,
 * booleans read false and strings read null. Because the class implements Serializable, a whole
 * instance, including every String field, can be written with Java object serialization.
 * CourseDetail extends it, CourseEvent carries one, and CourseTopics and CourseDetail keep lists
 * of it.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;

public class Course implements Serializable{
    /**
     * Read by getId. cId below is a separate int with its own accessors, so setting one leaves the
     * other at 0.
     */
    private int id;
	private int cId;//收藏用
	/**
	 * This int flag and the boolean isWeiCourse further down are separate fields, and neither
	 * setter updates the other. Code that tests the micro-course state must read whichever one its
	 * data source fills.
	 */
	private int isWike;//微课藏品状态 0不是微课
    private String cTitle;//收藏用
	private String cImage;//收藏用
	private String teacher;//老师昵称
	private int wikeStatus;//微课收藏微课状态
	private int lessons;//课程章节数
	private long duration;//课程时长(秒)
	private int hots;//人气
	/**
	 * Prices are whole ints with no fractional part. This class never applies vipPrice, retailRate
	 * or isRetail to them, so any displayed price must be worked out by the caller.
	 */
	private int price;//原价
	private int vipPrice;//会员价 分
	private int followed;//0未收藏 1收藏
	private int selected;//单独 0未购买 1购买
	/**
	 * This boolean is independent of the int selected above. setSelected(boolean) writes this
	 * field and setSelected(int) writes selected, and Java picks the target by argument type. For
	 * example, setSelected(true) changes isSelected, while setSelected(1) changes selected.
	 */
	private boolean isSelected;//是否选择，机构用
	private long browsertime;//浏览时间，微课用
	private int progress;//学习进度
	private long selectTime;//购买时间
	private long addTime;//收藏时间
	private String srcOrgId;//源于话题、点赞动态id
	private int isThumbUp;//0未点赞 1点赞
	private int thumbsUpNumber;//课程点赞数
	private int courseType;//课程类型 1单独 2会员 3课程包 4话题 5点赞  9微课
	private int followNumber;//关注人数
	/**
	 * ownerId is an int while srcOrgId above is a String. Nothing here converts one into the other
	 * or keeps them in step.
	 */
	private int ownerId;//话题id、点赞动态id
	private int preThumbsUpNumber;//点赞时预点赞数
	private int selectNumber;//购买人数
	private long upTime;//上架时间
	private int status;//课程上下架状态
	/**
	 * This is an int, while duration is a long. The two are independent: nothing here keeps them
	 * equal or converts between them.
	 */
	private int totalDuration;//课程总时长
	private int score;//课程评分
	/**
	 * This is a different field from cImage despite the near-identical name. getcImgage and
	 * getcImage return separate values.
	 */
	private String cImgage;//微课详情返回分类图片
    private String catagory;
    private int isCache;//课程可否离线缓存（0不可以 1允许缓存）
    private String faceUrl;
    /**
     * Kept apart from preThumbsUpNumber and thumbsUpNumber. This class never adds them together,
     * so any total shown to a user is computed by the caller.
     */
    private int presetNumber;//课程预点赞数
    private int introType;//介绍类型 1文字 2 文档 3图片 4视频
    private String brief;
    private String introUrl;
    private int forwardNumber;//转发数
    private int rewardNumber;
    private int isActivityCourse;//是否是活动课程
    private String activityImage;//活动课程图片
    private String activityDoc;//活动课程分享文档
    private int teacherId;
    /**
     * The accessors are isWeiCourse() and setWeiCourse(boolean), so by JavaBeans naming the
     * property is weiCourse, not isWeiCourse. CourseDetail adds setWeiCourse(List), which
     * overloads this setter.
     */
    private boolean isWeiCourse;//是否是微课
    private int questionNum;//课后习题数量
    private String shareDoc;//分享文档
    private int isShare;//0是不分享 1是分享
    private String topicTitle;
    private String themeSource;//为用户自主布置作业的话题名
    private int students;//学生数量（视频课用）
    private String teacherInfo;
    private String teacherUrl;
    private int isSharePoster;//是否分享海报标识（1分享海报 0不分享）
    private String sharePoster;//实际上是分享的文字内容
    private int isRetail;//是否是零售课程（1是零售课程）
    private int retailRate;//零售价格折扣率
    // 是否已经被选中
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean iSselected) {
        this.isSelected = iSselected;
    }

    /**
     * Leaves every field at its Java default, so objects are filled only through the setters.
     */
    public Course() {
    }

    public long getBrowsertime() {
		return browsertime;
	}

	public void setBrowsertime(long browsertime) {
		this.browsertime = browsertime;
	}

	public String getcImgage() {
		return cImgage;
	}

	public void setcImgage(String cImgage) {
		this.cImgage = cImgage;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(int totalDuration) {
		this.totalDuration = totalDuration;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getUpTime() {
		return upTime;
	}
	public void setUpTime(long upTime) {
		this.upTime = upTime;
	}
	public int  getSelectNumber() {
		return selectNumber;
	}
	public void setSelectNumber(int selectNumber) {
		this.selectNumber = selectNumber;
	}
	public int getPreThumbsUpNumber() {
		return preThumbsUpNumber;
	}
	public void setPreThumbsUpNumber(int preThumbsUpNumber) {
		this.preThumbsUpNumber = preThumbsUpNumber;
	}
	public int getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public int getFollowNumber() {
		return followNumber;
	}

	public void setFollowNumber(int followNumber) {
		this.followNumber = followNumber;
	}

	public int getCourseType() {
		return courseType;
	}
	/**
	 * Stores any int unchecked, so a code outside the listed types is kept as is.
	 */
	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}
	public int getThumbsUpNumber() {
		return thumbsUpNumber;
	}
	public void setThumbsUpNumber(int thumbsUpNumber) {
		this.thumbsUpNumber = thumbsUpNumber;
	}
	public int getIsThumbUp() {
		return isThumbUp;
	}
	public void setIsThumbUp(int isThumbUp) {
		this.isThumbUp = isThumbUp;
	}
	public String getSrcOrgId() {
		return srcOrgId;
	}
	public void setSrcOrgId(String srcOrgId) {
		this.srcOrgId = srcOrgId;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public long getSelectTime() {
		return selectTime;
	}
	public void setSelectTime(long selectTime) {
		this.selectTime = selectTime;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	/**
	 * Returns the int purchase flag, not the boolean that isSelected() reads.
	 */
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public int getVipPrice() {
		return vipPrice;
	}
	public void setVipPrice(int vipPrice) {
		this.vipPrice = vipPrice;
	}
	public int getFollowed() {
		return followed;
	}
	public void setFollowed(int followed) {
		this.followed = followed;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getHots() {
		return hots;
	}
	public void setHots(int hots) {
		this.hots = hots;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public int getLessons() {
		return lessons;
	}
	public void setLessons(int lessons) {
		this.lessons = lessons;
	}
	public String getTeacher() {
		return teacher;
	}
	public int getWikeStatus() {
		return wikeStatus;
	}
	public void setWikeStatus(int wikeStatus) {
		this.wikeStatus = wikeStatus;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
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
	public int getcId() {
		return cId;
	}
	public void setcId(int cId) {
		this.cId = cId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCatagory() {
		return catagory;
	}
	public void setCatagory(String catagory) {
		this.catagory = catagory;
	}

    public int getIsWike() {
        return isWike;
    }

    public void setIsWike(int isWike) {
        this.isWike = isWike;
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getPresetNumber() {
        return presetNumber;
    }

    public void setPresetNumber(int presetNumber) {
        this.presetNumber = presetNumber;
    }

    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public int getForwardNumber() {
        return forwardNumber;
    }

    public void setForwardNumber(int forwardNumber) {
        this.forwardNumber = forwardNumber;
    }

    public int getIsActivityCourse() {
        return isActivityCourse;
    }

    public void setIsActivityCourse(int isActivityCourse) {
        this.isActivityCourse = isActivityCourse;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getActivityDoc() {
        return activityDoc;
    }

    public void setActivityDoc(String activityDoc) {
        this.activityDoc = activityDoc;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public boolean isWeiCourse() {
        return isWeiCourse;
    }

    public void setWeiCourse(boolean weiCourse) {
        isWeiCourse = weiCourse;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public void setShareDoc(String shareDoc) {
        this.shareDoc = shareDoc;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public String getThemeSource() {
        return themeSource;
    }

    public void setThemeSource(String themeSource) {
        this.themeSource = themeSource;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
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
}
