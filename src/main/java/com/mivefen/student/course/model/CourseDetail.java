/*
 * Extends Course with the fields of a course detail view: catalogue, detail content, labels,
 * materials, related courses and micro-course entries, plus teacher and review flags. It adds no
 * logic: every added field gets a getter and setter that store and return values as given, and all
 * inherited Course accessors still apply. The list getters return the same list instance that was
 * set, so callers share it rather than holding a copy, and a list never set reads null. Because
 * Course is Serializable, Java serialization also writes these lists, so their list and element
 * classes must be serializable or writing fails with NotSerializableException.
 */
package com.mivefen.student.course.model;

import java.util.List;

public class CourseDetail extends Course {
    private String teacherTitle;//教师头衔
    private List<Catalogue> catalogues;//目录
    private String detail;//课程内容
    private String detailSize;//详情文件大小
    private String introSize;
    /**
     * Public as well as having getIsTested and setIsTested. Direct writes skip the setter but
     * change the same value.
     */
    public int isTested;//是否已被评价（0未评价 1评价[有新的测试但是没评价也变为1]）
    private int testCount;//测试数量
    private int isListen;//是否可试听 0不可以 1可以
    private int detailType;//详情类型 1文字 2 文档 3图片 4视频
    private int subscribeTeacherNumber;//教师被关注次数
    private int isSubscribeTeacher;//用户是否关注了该教师（0未关注 1关注）
    private int isCompusory;//是否为必修课 0不是 1是
    private int isRemark;//是否有咨询 0没有 1有
    private List<LabelInfo> labels;
    private String detailUrl;//带https的课程详情文件地址
    private int replyNum;//动态评论数
    private int remarksNumber;//话题/课程 资讯数量
    /**
     * The accessors are isBuyCourse and setBuyCourse, so the bean property is named buyCourse. It
     * is separate from the inherited int selected and boolean isSelected, and nothing here keeps
     * them in agreement.
     */
    private boolean isBuyCourse;//是否购买了该课程 true 购买 false 未购买
    private int previewDuration;//课程预览时长（秒为单位）
    private List<CourseMaterial> materials;//课程资料列表，是否存在通过materials来判断
    /**
     * Typed as Course, so entries read through this list expose only the base Course accessors
     * unless cast.
     */
    private List<Course> relations;//关联课程
    private List<WeiCourse> weiCourse;//微课数据

    public List<WeiCourse> getWeiCourse() {
        return weiCourse;
    }

    /**
     * setWeiCourse(List) overloads the inherited setWeiCourse(boolean). Passing a list writes this
     * field, while passing a boolean writes Course's isWeiCourse flag. getWeiCourse returns this
     * list, and isWeiCourse() still returns the boolean.
     */
    public void setWeiCourse(List<WeiCourse> weiCourse) {
        this.weiCourse = weiCourse;
    }

    public int getRemarksNumber() {
        return remarksNumber;
    }

    public void setRemarksNumber(int remarksNumber) {
        this.remarksNumber = remarksNumber;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getIsSubscribeTeacher() {
        return isSubscribeTeacher;
    }

    public void setIsSubscribeTeacher(int isSubscribeTeacher) {
        this.isSubscribeTeacher = isSubscribeTeacher;
    }

    public int getSubscribeTeacherNumber() {
        return subscribeTeacherNumber;
    }

    public void setSubscribeTeacherNumber(int subscribeTeacherNumber) {
        this.subscribeTeacherNumber = subscribeTeacherNumber;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelInfo> labels) {
        this.labels = labels;
    }

    public boolean isBuyCourse() {
        return isBuyCourse;
    }

    public void setBuyCourse(boolean buyCourse) {
        isBuyCourse = buyCourse;
    }

    public String getIntroSize() {
        return introSize;
    }

    public void setIntroSize(String introSize) {
        this.introSize = introSize;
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

    public int getIsListen() {
        return isListen;
    }

    public void setIsListen(int isListen) {
        this.isListen = isListen;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPreviewDuration() {
        return previewDuration;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    public int getIsCompusory() {
        return isCompusory;
    }

    public void setIsCompusory(int isCompusory) {
        this.isCompusory = isCompusory;
    }

    public List<Catalogue> getCatalogues() {
        return catalogues;
    }

    public void setCatalogues(List<Catalogue> catalogues) {
        this.catalogues = catalogues;
    }

    /**
     * Returns null until setMaterials is called, so callers must check for null before reading
     * size().
     */
    public List<CourseMaterial> getMaterials() {
        return materials;
    }

    public void setMaterials(List<CourseMaterial> materials) {
        this.materials = materials;
    }

    public List<Course> getRelations() {
        return relations;
    }

    public void setRelations(List<Course> relations) {
        this.relations = relations;
    }

    public int getIsTested() {
        return isTested;
    }

    public void setIsTested(int isTested) {
        this.isTested = isTested;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }
}
