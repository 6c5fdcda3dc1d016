package com.mivefen.student.statistics.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.LearnInfo;
import com.mivefen.student.statistics.model.CompanyRankBean;
import com.mivefen.student.statistics.model.CompusoryHomeBean;
import com.mivefen.student.statistics.model.CompusoryListBean;
import com.mivefen.student.statistics.model.CompusoryStudentDetailsBean;
import com.mivefen.student.statistics.model.GroupRankBean;
import com.mivefen.student.statistics.model.HotRankBean;
import com.mivefen.student.statistics.model.LiveDetailsBean;
import com.mivefen.student.statistics.model.LiveHomeBean;
import com.mivefen.student.statistics.model.OptHomeBean;
import com.mivefen.student.statistics.model.OptOrgBean;
import com.mivefen.student.statistics.model.OptOrgOneDetailBean;
import com.mivefen.student.statistics.model.OrgHomeBean;
import com.mivefen.student.statistics.model.OrgLiveCoursesBean;
import com.mivefen.student.statistics.model.OrgRankBean;
import com.mivefen.student.statistics.model.OrgStuBean;
import com.mivefen.student.statistics.model.OrgStuOneBean;
import com.mivefen.student.statistics.model.OrgStuoneDetailBean;
import com.mivefen.student.statistics.model.OrgStusBean;
import com.mivefen.student.statistics.model.WrongListBean;
import com.mivefen.student.statistics.params.CompanyRankBodyParams;
import com.mivefen.student.statistics.params.CompusoryCheckWrongBodyParams;
import com.mivefen.student.statistics.params.CompusoryHomeBodyParams;
import com.mivefen.student.statistics.params.CompusoryListBodyParams;
import com.mivefen.student.statistics.params.CompusoryStudentDetailsBodyParams;
import com.mivefen.student.statistics.params.GroupRankBodyParams;
import com.mivefen.student.statistics.params.HotRankBodyParams;
import com.mivefen.student.statistics.params.LiveDetailsBodyParams;
import com.mivefen.student.statistics.params.LiveHomeBodyParams;
import com.mivefen.student.statistics.params.MyOrgRankBodyParams;
import com.mivefen.student.statistics.params.OptHomeBodyParams;
import com.mivefen.student.statistics.params.OptOrgBodyParams;
import com.mivefen.student.statistics.params.OptOrgOneBodyParams;
import com.mivefen.student.statistics.params.OrgHomeBodyParams;
import com.mivefen.student.statistics.params.OrgLiveCoursesBodyParams;
import com.mivefen.student.statistics.params.OrgRankBodyParams;
import com.mivefen.student.statistics.params.OrgStuBodyParams;
import com.mivefen.student.statistics.params.OrgStuListBodyParams;
import com.mivefen.student.statistics.params.OrgStuOneBodyParams;
import com.mivefen.student.statistics.params.OrgStuOneCourseBodyParams;
import com.mivefen.student.statistics.params.WeekendDailyHoursBodyParams;

import java.util.List;

/**
 * 数据统计模块
 */
public class StatisticsLogic extends BaseLogic {
    /**
     * The context is handed to BaseLogic, which the methods below read back as the context field
     * when each request is built.
     */
    public StatisticsLogic(Context context) {
        super(context);
    }

    /**
     * 数据统计-数据概览
     */
    public void getOrgHome(int orgId, OnResponseListener<OrgHomeBean> loadListener) {
        // Every method follows the same two steps: pack the arguments into a body-params object,
        // then send it through a new ProgressRequest. No request object is kept or shared between
        // calls, so overlapping calls do not touch common state in this class.
        OrgHomeBodyParams params = new OrgHomeBodyParams(orgId);
        // The listener's type argument names the bean type that the caller's callback receives for
        // this request.
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 人气榜&&学习榜
     */
    public void getHotRank(int orgId, int page, int osType, OnResponseListener<HotRankBean> loadListener) {
        // The argument order must match the HotRankBodyParams constructor exactly. Swapping orgId,
        // page or osType still compiles, because all three are int.
        HotRankBodyParams params = new HotRankBodyParams(orgId, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 我的直播
     */
    public void getLiveHome(String keyword, String startTime, int page, int osType,
                            OnResponseListener<List<LiveHomeBean>> loadListener) {
        // keyword and startTime are passed through unchanged. Nothing here checks for null or
        // empty values before the request is sent.
        LiveHomeBodyParams params = new LiveHomeBodyParams(keyword, startTime, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 分组排名
     */
    public void getGroupRank(int page, int osType,
                             OnResponseListener<List<GroupRankBean>> loadListener) {
        // Only the page and osType are sent. This ranking takes no organisation or keyword filter.
        GroupRankBodyParams params = new GroupRankBodyParams(page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 机构排名
     */
    public void getCompanyRank(String keyword, int page, int osType,
                               OnResponseListener<List<CompanyRankBean>> loadListener) {
        // Both this method and getOrgRank cover organisation ranking, but they build different
        // params and return different bean types. Changing one does not change the other.
        CompanyRankBodyParams params = new CompanyRankBodyParams(keyword, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 直播课程
     */
    public void getOrgLiveCourses(String keyword, String startTime, int page, int osType,
                                  OnResponseListener<List<OrgLiveCoursesBean>> loadListener) {
        // The order here is keyword, startTime, page, then osType, the same order used by
        // getLiveHome.
        OrgLiveCoursesBodyParams params = new OrgLiveCoursesBodyParams(keyword, startTime, page,osType );
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 直播详情
     */
    public void getLiveDetails(int liveId, int page, int osType,
                               OnResponseListener<List<LiveDetailsBean>> loadListener) {
        // liveId selects the live session. page and osType are forwarded as they are.
        LiveDetailsBodyParams params = new LiveDetailsBodyParams(liveId, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 home
     */
    public void getCompusoryHome(int orgId, String orgName, int page, int osType,
                                 OnResponseListener<List<CompusoryHomeBean>> loadListener) {
        // Both orgId and orgName are sent. No check is made that the two refer to the same
        // organisation.
        CompusoryHomeBodyParams params = new CompusoryHomeBodyParams(orgId, orgName, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 list
     */
    public void getCompusoryList(String orgName, String courseName, String time, int page, int osType,
                                 OnResponseListener<List<CompusoryListBean>> loadListener) {
        // Unlike getCompusoryHome, this request identifies the organisation by orgName alone. time
        // is a free-form String.
        CompusoryListBodyParams params = new CompusoryListBodyParams(orgName, courseName, time, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 StudentDetails
     */
    public void getCompusoryStudentDetails(int orgId, int courseId, String time, int page, int osType,
                                           OnResponseListener<List<CompusoryStudentDetailsBean>> loadListener) {
        // orgId, courseId and time are forwarded unchanged. They should match the values that
        // produced the list row being expanded.
        CompusoryStudentDetailsBodyParams params = new CompusoryStudentDetailsBodyParams(orgId, courseId, time, page, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 Wrong List
     */
    public void getCompusoryWrongList(int accountId, int courseId,
                                      int wholeWrong, int osType,
                                      OnResponseListener<List<WrongListBean>> loadListener) {
        // wholeWrong is passed through as an int. This method does not limit its range.
        CompusoryCheckWrongBodyParams params = new CompusoryCheckWrongBodyParams(accountId, courseId,
                wholeWrong, osType);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 机构学员
     */
    public void getOrgStuList(String startDate, String endDate, int pageNum, int osType,
                              ResponseListener<List<OrgStuBean>> requestListener) {
        // From here on, methods take a ResponseListener instead of an OnResponseListener. Both
        // kinds are accepted by sendRequest, so the two are not interchangeable only at the
        // caller's side.
        OrgStuBodyParams params = new OrgStuBodyParams(startDate, endDate, pageNum, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 所有学员列表
     */
    public void getOrgStusList(int orgId, String name, int pageNum, int osType,
                               ResponseListener<List<OrgStusBean>> requestListener) {
        // pageNum is forwarded without any bounds check. A zero or negative page goes out
        // unchanged.
        OrgStuListBodyParams params = new OrgStuListBodyParams(orgId, name, pageNum, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 学员统计
     */
    public void getOrgStuOne(int orgId, int accountId, int osType,
                             ResponseListener<OrgStuOneBean> requestListener) {
        // This request returns a single OrgStuOneBean, not a list.
        OrgStuOneBodyParams params = new OrgStuOneBodyParams(orgId, accountId, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 学员统计详情
     */
    public void getOrgStuOneCourse(int orgId, int type, int pageNum, int osType,
                                   ResponseListener<List<OrgStuoneDetailBean>> requestListener) {
        // type is forwarded as a raw int. This method gives it no meaning of its own.
        OrgStuOneCourseBodyParams params = new OrgStuOneCourseBodyParams(orgId, type, pageNum, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 题库统计Home
     */
    public void getOptHome(String orgId, String orgName, int pageNum, int osType,
                           ResponseListener<List<OptHomeBean>> requestListener) {
        // orgId is a String here, while other methods use int. Callers must convert it before
        // calling.
        OptHomeBodyParams params = new OptHomeBodyParams(orgId, orgName, pageNum, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 本机构练习记录
     */
    public void getOptOrg(String orgName, String optName, int pageNum, int osType,
                          ResponseListener<List<OptOrgBean>> requestListener) {
        // The record is selected by orgName and optName strings, not by ids.
        OptOrgBodyParams params = new OptOrgBodyParams(orgName, optName, pageNum, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 练习记录
     */
    public void getOptOrgOne(int targetId, int userId, int osType,
                             ResponseListener<OptOrgOneDetailBean> requestListener) {
        // This request returns a single detail bean for the given targetId and userId pair.
        OptOrgOneBodyParams params = new OptOrgOneBodyParams(targetId, userId, osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }
    /**
     * 机构排名
     */
    public void getOrgRank(String orgIdList, int userId,String date, int type, int payType,
                           ResponseListener<List<OrgRankBean>> requestListener) {
        // orgIdList is one String, not a List. Any joining of several ids has to happen before
        // this call.
        OrgRankBodyParams params = new OrgRankBodyParams(orgIdList, userId,date, type, payType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 我所在的机构排名
     */
    public void getMyOrgRank(int osType,
                             ResponseListener<List<OrgRankBean>> requestListener) {
        // osType is the only input. The organisation is not passed from here.
        MyOrgRankBodyParams params = new MyOrgRankBodyParams(osType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }
    /**
     * 获取周末学习时长
     */
    public void getWeekendDailyHours(
                                     ResponseListener<LearnInfo> requestListener) {
        // This params object is built with no arguments, so the request carries no caller-supplied
        // values.
        WeekendDailyHoursBodyParams params = new WeekendDailyHoursBodyParams();
        new ProgressRequest(context, params).sendRequest(requestListener);
    }
}
