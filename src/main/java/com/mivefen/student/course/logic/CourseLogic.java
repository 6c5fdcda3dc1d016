package com.mivefen.student.course.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.NetParams;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.course.enums.CourseType;
import com.mivefen.student.course.model.AllCourseCategoriesBean;
import com.mivefen.student.course.model.BuyListBean;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseBrief;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.course.model.CourseNewTopics;
import com.mivefen.student.course.model.CourseSubBean;
import com.mivefen.student.course.model.CourseTopics;
import com.mivefen.student.course.model.Questions;
import com.mivefen.student.course.model.SubmitcreditsBean;
import com.mivefen.student.course.params.AddCourseCourseCouponBodyParams;
import com.mivefen.student.course.params.CategoryCourseBodyParams;
import com.mivefen.student.course.params.CategroyListBodyParams;
import com.mivefen.student.course.params.ClickBannerCountBodyParams;
import com.mivefen.student.course.params.CollectCourseBodyParams;
import com.mivefen.student.course.params.CourseBodyParams;
import com.mivefen.student.course.params.CourseCourseCouponBodyParams;
import com.mivefen.student.course.params.CourseDetialBodyParams;
import com.mivefen.student.course.params.CourseProgressBodyParams;
import com.mivefen.student.course.params.CourseQuestionBodyParams;
import com.mivefen.student.course.params.CourseSceneBodyParams;
import com.mivefen.student.course.params.CourseSubBodyParams;
import com.mivefen.student.course.params.CourseSubBodyParams2;
import com.mivefen.student.course.params.CourseThumsupBodyParams;
import com.mivefen.student.course.params.CourseTicketBodyParams;
import com.mivefen.student.course.params.CoursetopicdetailBodyParams;
import com.mivefen.student.course.params.DeleteOptionCourseBodyParams;
import com.mivefen.student.course.params.GetBuyListBodyParams;
import com.mivefen.student.course.params.GetMyTopicBodyParams;
import com.mivefen.student.course.params.OneTopicBodyParams;
import com.mivefen.student.course.params.OrgCourstTopicBodyParams;
import com.mivefen.student.course.params.PublicCourseTopicsBodyParams;
import com.mivefen.student.course.params.PublicCourseTopicsBodyParams2;
import com.mivefen.student.course.params.RelatedCoursesParams;
import com.mivefen.student.course.params.SearchBuyListBodyParams;
import com.mivefen.student.course.params.SelectCourseBodyParams;
import com.mivefen.student.course.params.ShareQuaParams;
import com.mivefen.student.course.params.SharehistoryBodyParams;
import com.mivefen.student.course.params.SubmitcreditsBodyParams;
import com.mivefen.student.course.params.UploadErrorQuestionParams;
import com.mivefen.student.course.params.UploadStudyHistoryBodyParams;
import com.mivefen.student.course.params.UploadprogressBodyParams;
import com.mivefen.student.home.model.FamousBean;
import com.mivefen.student.live.params.SubscribeTopicBodyParams;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.personal.model.MyProgressRankBean;
import com.mivefen.student.personal.model.Ranks;
import com.mivefen.student.personal.params.AllCourseCategoriesBodyParams;
import com.mivefen.student.personal.params.CourseCategoriesBodyParams;
import com.mivefen.student.personal.params.FavaritesCourseBodyParams;
import com.mivefen.student.personal.params.MyCourseBodyParams;
import com.mivefen.student.personal.params.MyRankOverallBodyParams;
import com.mivefen.student.personal.params.ProgressRankBodyParams;
import com.mivefen.student.search.params.CourseListBodyParams;
import com.mivefen.student.search.params.SearchCourseBodyParams;
import com.mivefen.student.search.params.SearchCourseBodyParams1;
import com.mivefen.student.talent.model.RedInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 课程相关操作，主要与服务器交互
 */
public class CourseLogic extends BaseLogic {

    public CourseLogic(Context context) {
        super(context);
    }

    /**
     * 获取指定条件下的课程
     *
     * @param type     需要获取课程的条件
     * @param page     页码
     * @param size     每页大小
     * @param listener 监听器
     */
    public void getCourseByType(CourseType type, int page, int size, OnResponseListener<List<Course>> listener) {
        // Every method here follows one pattern: wrap the arguments in a body-params object and
        // send it through a ProgressRequest, which reports the outcome to the listener. Unless a
        // method turns it off, the request shows a progress dialog.
        CourseBodyParams request = new CourseBodyParams(type, page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 购买或取消购买课程
     */
    public void buyCousre(String courseId, int credits, OnResponseListener<Object> listener) {
        // The meaning of credits comes from SelectCourseBodyParams. This method passes it through
        // without checking it.
        SelectCourseBodyParams request = new SelectCourseBodyParams(courseId, credits);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取全部课程子类别， 已解析数据
     *
     * @param id
     * @param listener 监听器
     */
    public void getcategoriesSub(int id, OnResponseListener<List<CourseSubBean>> listener) {
        // This overload sends a single category id. The (categoryId, type) overload below uses a
        // different params class, so the two are not interchangeable.
        CourseSubBodyParams request = new CourseSubBodyParams(id);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取全部课程子类别， 已解析数据
     *
     * @param listener 监听器
     */
    public void getcategoriesSub(int categoryId, int type, OnResponseListener<List<CourseSubBean>> listener) {
        CourseSubBodyParams2 request = new CourseSubBodyParams2(categoryId, type);
        new ProgressRequest(context, request).sendRequest(listener);
    }


    /**
     * 获取high5课程的ticket， 已解析数据
     *
     * @param id       课程id
     * @param ticket   用户ticket
     * @param listener 监听器
     */
    public void getCoureTicket(int id, String ticket, OnResponseListener<Object> listener) {
        // The ticket is forwarded as given. This method does not read or change it.
        CourseTicketBodyParams request = new CourseTicketBodyParams(id, ticket);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 收藏或取消收藏课程
     *
     * @param courseId 课程id
     * @param type     1=收藏 2=取消收藏
     */
    public void collectedCourse(String courseId, int type, OnResponseListener<Object> listener) {
        // type must be 1 to collect or 2 to cancel. OperateCourse derives it from the course's
        // followed flag: followed == 1 sends 2, anything else sends 1.
        CollectCourseBodyParams request = new CollectCourseBodyParams(courseId, type);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取相关课程
     */
    public void getRelatedCourses(String type, OnResponseListener<List<Course>> listener) {
        RelatedCoursesParams request = new RelatedCoursesParams(type);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    public void getTopic(String TopicId, int page, int size, OnResponseListener<List<Course>> listener) {
        // page and size are passed unchanged. Validating ranges is left to the params class and
        // the server.
        OneTopicBodyParams request = new OneTopicBodyParams(TopicId, page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    public void getMyTopics(int page, int size, OnResponseListener<List<Course>> listener) {
        GetMyTopicBodyParams request = new GetMyTopicBodyParams(page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    public void getBuyList(int page, int size, OnResponseListener<List<BuyListBean>> listener) {
        GetBuyListBodyParams request = new GetBuyListBodyParams(page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    public void searchBuyList(String key, int page, int size, OnResponseListener<List<BuyListBean>> listener) {
        SearchBuyListBodyParams request = new SearchBuyListBodyParams(key, page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取指定课程的详细信息
     */
    public void getCourseDetail(String cId, OnResponseListener<CourseDetail> listener) {
        CourseDetialBodyParams request = new CourseDetialBodyParams(cId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 通过课程id，获取我的课程详情
     * @param compulsory    课程类型: 0选修  1必修
     * @param page          页码
     * @param size          每页的大小
     * @param listener      返回监听
     */
    public void getMyCourses(int compulsory, int page, int size, OnResponseListener<List<Course>> listener) {
        MyCourseBodyParams request = new MyCourseBodyParams(compulsory, page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取我收藏的课程列表
     *
     * @param page     页码
     * @param size     每页大小
     * @param listener
     */
    public void getMyfavaritesCourse(int page, int size, OnResponseListener<List<Course>> listener) {
        FavaritesCourseBodyParams request = new FavaritesCourseBodyParams(page, size);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取指定课程的问题列表
     *
     * @param courseId                课程id
     * @param onResponseListener {@link OnResponseListener}
     */
    public void getquestions(int courseId, OnResponseListener<List<Questions>> onResponseListener) {
        CourseQuestionBodyParams request = new CourseQuestionBodyParams(courseId);
        new ProgressRequest(context, request).sendRequest(onResponseListener);

    }

    /**
     * 课程学习成绩刷新
     *
     * @param courseId                课程id
     * @param score                   分数
     * @param trainId                 培训id
     * @param onResponseListener {@link OnResponseListener}
     */
    public void submitcredits(int courseId, int score, int trainId, OnResponseListener<SubmitcreditsBean> onResponseListener) {
        // The progress dialog is off because this is sent in the background, for example after a
        // quiz. OperateCourse always passes 0 for trainId.
        SubmitcreditsBodyParams request = new SubmitcreditsBodyParams(courseId, score, trainId);
        ProgressRequest progressRequest = new ProgressRequest(context, request);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * 个人学分排行榜
     *
     * @param onResponseListener {@link OnResponseListener}
     */
    public void myRanksOverall(OnResponseListener<Ranks> onResponseListener) {
        MyRankOverallBodyParams request = new MyRankOverallBodyParams();
        new ProgressRequest(context, request).sendRequest(onResponseListener);
    }

    /**
     * 课程学习进度刷新
     *
     * @param courseId          课程id
     * @param catalogId         目录id
     * @param catalogTitle      目录名称
     * @param catalogType       目录类别
     * @param totalTime         总进度
     * @param onResponseListener {@link OnResponseListener}
     */
    public void uploadprogress(int courseId, int catalogId, String catalogTitle, long catalogType, int totalTime, OnResponseListener<Object> onResponseListener) {
        // The constructor takes its arguments in reverse order: totalTime first, courseId last.
        // Swapping two same-typed ints here, such as catalogId and courseId, would compile but
        // send the wrong values.
        UploadprogressBodyParams request = new UploadprogressBodyParams(totalTime, catalogType, catalogTitle, catalogId, courseId);
        ProgressRequest progressRequest = new ProgressRequest(context, request);
        // No dialog, so that routine progress uploads do not block the player screen.
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(onResponseListener);
    }


    /**
     * 播放过的章节历史记录
     *
     * @param courseId
     * @param mId
     * @param duration
     * @param studyTime
     * @param onResponseListener
     */
    public void uploadStudyHistory(String courseId, String mId, int duration, Date studyTime, String sessionId, OnResponseListener<Object> onResponseListener) {
        // studyTime is a Date and is handed to the params object as is. The dialog is suppressed because
        // this runs during playback.
        UploadStudyHistoryBodyParams request = new UploadStudyHistoryBodyParams(courseId, mId, duration, studyTime, sessionId);
        ProgressRequest progressRequest = new ProgressRequest(context, request);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * 获取课程进度
     *
     * @param cId                课程id
     * @param onResponseListener {@link OnResponseListener}
     */
    public void getprogress(int cId, OnResponseListener<Course> onResponseListener) {
        CourseProgressBodyParams request = new CourseProgressBodyParams(cId);
        ProgressRequest progressRequest = new ProgressRequest(context, request);
        // Silent fetch. The caller gets the progress through the listener, and no dialog is shown.
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(onResponseListener);
    }

    /**
     * 通过关键字搜索课程
     *
     * @param keyword
     * @param page            页码
     * @param size            每页的大小
     * @param onResponseListener
     */
    public Callback.Cancelable searchCourse(String keyword, int isWike, int page, int size, OnResponseListener<List<Course>> onResponseListener) {
        // This overload returns the Cancelable from sendRequest, so a caller can abort an older
        // search when the keyword changes. The other overloads discard it.
        SearchCourseBodyParams request = new SearchCourseBodyParams(keyword, isWike, page, size);
        return new ProgressRequest(context, request).sendRequest(onResponseListener);
    }

    public void searchCourse(int categoryId, int page, int size, OnResponseListener<List<Course>> onResponseListener) {
        // Same name as the keyword search, but this overload takes no keyword and returns nothing
        // cancelable.
        SearchCourseBodyParams1 request = new SearchCourseBodyParams1(categoryId, page, size);
        new ProgressRequest(context, request).sendRequest(onResponseListener);
    }

    public void searchCourseList(int categoryId, int page, int size, OnResponseListener<List<Course>> onResponseListener) {
        CourseListBodyParams request = new CourseListBodyParams(categoryId, page, size);
        new ProgressRequest(context, request).sendRequest(onResponseListener);
    }

    /**
     * 点赞课程
     */
    public void thumbsupcourse(String cid, OnResponseListener<Object> listener) {
        CourseThumsupBodyParams request = new CourseThumsupBodyParams(cid);
        new ProgressRequest(context, request).sendRequest(listener);
    }
    /**
     * 获取机构自建课程
     */
    public void getorgcoursetopics(OnResponseListener<List<CourseTopics>> listener){
        OrgCourstTopicBodyParams request = new OrgCourstTopicBodyParams();
        new ProgressRequest(context, request).sendRequest(listener);
    }
    /**
     * 获取指定类别的机构自建课程
     */
    public void gettopicList(int categoryId, OnResponseListener<List<CourseTopics>> listener){
        CategroyListBodyParams request = new CategroyListBodyParams(categoryId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 公开课频道初始
     */
    public void publiccoursetopics(String type, int page, int size, OnResponseListener<List<CourseTopics>> onResponseListener){
        // This shares PublicCourseTopicsBodyParams with publicFamoustopics. The two differ only in
        // the keys argument and in the result type the listener expects.
        PublicCourseTopicsBodyParams request = new PublicCourseTopicsBodyParams(type, page, size);
        new ProgressRequest(context, request).sendRequest(onResponseListener);
    }
    /**
     * offline频道初始
     */
    public Callback.Cancelable publicFamoustopics(String type, String keys, int page, int size, OnResponseListener<List<FamousBean>> onResponseListener){
        // Returns the Cancelable so that a keyword change can cancel a request still in flight.
        PublicCourseTopicsBodyParams request = new PublicCourseTopicsBodyParams(type, keys, page, size);
        return new ProgressRequest(context, request).sendRequest(onResponseListener);
    }
    /**
     * 公开课频道初始
     */
    public void publiccoursetopics(int page, int size, OnResponseListener<List<CourseNewTopics>> onResponseListener){
        // Same name as the key-based overload, but it uses PublicCourseTopicsBodyParams2 and
        // yields CourseNewTopics.
        PublicCourseTopicsBodyParams2 request = new PublicCourseTopicsBodyParams2(page, size);
        new ProgressRequest(context, request).sendRequest(onResponseListener);
    }
    /**
     * 上传课程错题
     *
     * String courseId	课程id
     */
    public void uploadErrorQuestion(String courseId, Map<Integer, ArrayList<String>> selected, OnResponseListener<Object> onResponseListener){
        // The selected map is passed on without being copied here.
        UploadErrorQuestionParams request = new UploadErrorQuestionParams(courseId, selected);
        new ProgressRequest(context, request).sendRequest(onResponseListener);
    }

    /**
     * 公开课游离式删除课程
     */
    public void deleteOptionCourse(String courseId, OnResponseListener<Object> listener){
        DeleteOptionCourseBodyParams request = new DeleteOptionCourseBodyParams(courseId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 记录HIGH5课程的微信分享时间接口
     * @param shareType	分享类型
     * @param objectId  长整型	分享对象id
     * @param shareChannel	分享渠道
     * @param listener
     */
    public void sharehistory(final String shareType, long objectId, String shareChannel, OnResponseListener<Object> listener){
        // The body is the same as sharehistory2. Only the listener's result type differs: Object
        // here, RedInfo there.
        SharehistoryBodyParams request = new SharehistoryBodyParams(shareType, objectId, shareChannel);
        new ProgressRequest(context, request).sendRequest(listener);
    }
    /**
     * 记录HIGH5课程的微信分享时间接口
     * @param shareType	分享类型
     * @param objectId  长整型	分享对象id
     * @param shareChannel	分享渠道
     * @param listener
     */
    public void sharehistory2(final String shareType, long objectId, String shareChannel, OnResponseListener<RedInfo> listener){
        // Same request as sharehistory. The listener is typed RedInfo, so the response is read as
        // that type.
        SharehistoryBodyParams request = new SharehistoryBodyParams(shareType, objectId, shareChannel);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 推荐界面广告条块点击次数统计
     * @param bannerId	广告条块id		10
     * @param listener
     */
    public void clickBanner(long bannerId, OnResponseListener<Object> listener){
        ClickBannerCountBodyParams request = new ClickBannerCountBodyParams(bannerId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 学习进度排行榜查询
     * @param type	课程类别1精品课2专题课			2
     * @param page	页码					0	限制：>=0；必传字段	false
     * @param pageSize	每页大小						必传字段	false
     */
    public void getMyProgressRanks(int type, int orgId, int page, int pageSize, OnResponseListener<List<MyProgressRankBean>> listener){
        // page must be >= 0.
        ProgressRankBodyParams request = new ProgressRankBodyParams(type, orgId, page, pageSize);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取全部课程子类别
     */
    public void getAllCourseCategories(OnResponseListener<AllCourseCategoriesBean> listener){
        AllCourseCategoriesBodyParams request = new AllCourseCategoriesBodyParams();
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 查询首页拉黑颜色板块结构
     * @param type	分类id			上面接口的子类别id
     * @param listener 监听
     */
    public void getCourseCategories(int type, OnResponseListener<AllCourseCategoriesBean> listener){
        // type is a sub-category id from the getAllCourseCategories response.
        CourseCategoriesBodyParams request = new CourseCategoriesBodyParams(type);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    public void getCourseSceneCategories(int type, OnResponseListener<List<AllCourseCategoriesBean.CategoriesBean>> listener){
        CourseSceneBodyParams request = new CourseSceneBodyParams(type);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 查询分类下的课程
     * @param childCategoryId	课程二级分类id			7		限制：；必传字段	false
     * @param type	课程类别1精品课2专题课3机构自建4游离式课程				限制：；必传字段	false
     * @param page	页码					0	限制：>=0；必传字段	false
     * @param pageSize	每页大小			10			false			false
     */
    public void searchcategoryCourse(int childCategoryId, int type, int page, int pageSize, OnResponseListener<List<CourseDetail>> listener){
        // page must be >= 0. type is 1, 2, 3 or 4 as described above.
        CategoryCourseBodyParams request = new CategoryCourseBodyParams(childCategoryId, type, page, pageSize);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 查询机构个人课程专题详情
     * @param topicId	专题id(c话题)			5
     * @param listener 监听
     */
    public void getcoursetopicdetail(String topicId, OnResponseListener<List<CourseBrief>> listener){
        CoursetopicdetailBodyParams request = new CoursetopicdetailBodyParams(topicId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 微信分享的时候的资质处理
     */
    public void shareQua(OnResponseListener<Object> listener){
        ShareQuaParams request = new ShareQuaParams();
        new ProgressRequest(context, request).sendRequest(listener);
    }
    public void shareQua(NetParams request, OnResponseListener<String> listener){
        // The caller builds the NetParams. This overload uses sendNetRequest instead of
        // sendRequest, and the listener gets a String.
        new ProgressRequest(context, request).sendNetRequest(listener);
    }

    /**
     * 订阅课程专题
     * @param topicId	直播专题id		11
     * @param type	专题类别	0，1，2
     * @param isSub	是否订阅1是2否		1
     */
    public void subscribeTopic(int topicId, int type, int isSub, OnResponseListener<Object> listener){
        // isSub is 1 to subscribe or 2 to unsubscribe.
        SubscribeTopicBodyParams request = new SubscribeTopicBodyParams(topicId, type, isSub);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 查询课程的优惠券
     * @param courseId	课程C端id		5
     */
    public void queryCourseCoupon(int courseId, OnResponseListener<MyCouponsInfo> listener){
        CourseCourseCouponBodyParams request = new CourseCourseCouponBodyParams(courseId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * b2b优惠券添加
     * @param couponId	优惠券类别id		6
     */
    public void addCoupons(int couponId, OnResponseListener<Object> listener){
        AddCourseCourseCouponBodyParams request = new AddCourseCourseCouponBodyParams(couponId);
        new ProgressRequest(context, request).sendRequest(listener);
    }

}
