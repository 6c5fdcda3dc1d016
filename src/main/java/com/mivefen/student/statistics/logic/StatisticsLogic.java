/*
 * Turns each statistics query into a network request. Every public method packs its arguments into
 * a matching body-params object and hands it to a new ProgressRequest built on the context passed
 * to the constructor. No method keeps state between calls, and no call depends on another having
 * run first, so the queries can be made in any order. Each method returns nothing; its result
 * reaches the caller only through the listener it takes, typed to the bean or bean list that query
 * yields. In every params constructor that takes paging, page and psize come last.
 */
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
     * Hands the context to the base class, which exposes it as the inherited context field that
     * every method below passes to ProgressRequest, so an instance stays tied to the context it
     * was created with.
     */
    public StatisticsLogic(Context context) {
        super(context);
    }

    /**
     * 数据统计-数据概览
     */
    public void getOrgHome(int orgId, OnResponseListener<OrgHomeBean> loadListener) {
        // orgId is the only input. This is one of the queries whose listener receives a single
        // bean rather than a list; the others are getHotRank, getOrgStuOne, getOptOrgOne and
        // getWeekendDailyHours.
        OrgHomeBodyParams params = new OrgHomeBodyParams(orgId);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 人气榜&&学习榜
     */
    public void getHotRank(int type, int page, int psize, OnResponseListener<HotRankBean> loadListener) {
        // The argument order must match the HotRankBodyParams constructor exactly. Swapping type,
        // page or psize still compiles, because all three are int.
        HotRankBodyParams params = new HotRankBodyParams(type, page, psize);
        // A new ProgressRequest is built on every call, so two calls in a row never share a
        // request object.
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 我的直播
     */
    public void getLiveHome(String type, String keyword, int page, int psize,
                            OnResponseListener<List<LiveHomeBean>> loadListener) {
        // type and keyword are passed through unchanged. Nothing here checks for null or
        // empty values before the request is sent.
        LiveHomeBodyParams params = new LiveHomeBodyParams(type, keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 分组排名
     */
    public void getGroupRank(int page, int psize,
                             OnResponseListener<List<GroupRankBean>> loadListener) {
        // Only the page and psize are sent. This ranking takes no organisation or keyword filter.
        GroupRankBodyParams params = new GroupRankBodyParams(page, psize);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 机构排名
     */
    public void getCompanyRank(String keyword, int page, int psize,
                               OnResponseListener<List<CompanyRankBean>> loadListener) {
        // keyword is a String passed on as given, and the same holds for an empty or null keyword,
        // since nothing is checked before the params object is built.
        CompanyRankBodyParams params = new CompanyRankBodyParams(keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 直播课程
     */
    public void getOrgLiveCourses(String orgId, String keyword, int page, int psize,
                                  OnResponseListener<List<OrgLiveCoursesBean>> loadListener) {
        // The order here is orgId, keyword, page, then psize, the same order as type, keyword,
        // page, psize in getLiveHome.
        OrgLiveCoursesBodyParams params = new OrgLiveCoursesBodyParams(orgId, keyword, page,psize );
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 直播详情
     */
    public void getLiveDetails(int courseId, int page, int psize,
                               OnResponseListener<List<LiveDetailsBean>> loadListener) {
        // courseId selects the live course. page and psize are forwarded as they are.
        LiveDetailsBodyParams params = new LiveDetailsBodyParams(courseId, page, psize);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 home
     */
    public void getCompusoryHome(int orderBy, String keyword, int page, int psize,
                                 OnResponseListener<List<CompusoryHomeBean>> loadListener) {
        // orderBy is forwarded as a raw int. This method does not check it against any set of
        // allowed values, and it sends no course id, unlike getCompusoryList and
        // getCompusoryStudentDetails.
        CompusoryHomeBodyParams params = new CompusoryHomeBodyParams(orderBy, keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 list
     */
    public void getCompusoryList(String courseId, String keyword, String type, int page, int psize,
                                 OnResponseListener<List<CompusoryListBean>> loadListener) {
        // courseId is a String here, while CompusoryHomeBean holds courseId as an int and
        // getCompusoryStudentDetails takes an int. A value carried between them has to be
        // converted, for example the int 42 becomes "42".
        CompusoryListBodyParams params = new CompusoryListBodyParams(courseId, keyword, type, page, psize);
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 StudentDetails
     */
    public void getCompusoryStudentDetails(int courseId, int orgId, String keyword, int page, int psize,
                                           OnResponseListener<List<CompusoryStudentDetailsBean>> loadListener) {
        // courseId, orgId and keyword are forwarded unchanged. They should match the values that
        // produced the list row being expanded.
        CompusoryStudentDetailsBodyParams params = new CompusoryStudentDetailsBodyParams(courseId, orgId, keyword, page, psize);
        // The listener receives rows of CompusoryStudentDetailsBean, one list per page requested.
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 必修课 Wrong List
     */
    public void getCompusoryWrongList(int courseId, int accountId,
                                      int page, int psize,
                                      OnResponseListener<List<WrongListBean>> loadListener) {
        // page is passed through as an int. This method does not limit its range.
        CompusoryCheckWrongBodyParams params = new CompusoryCheckWrongBodyParams(courseId, accountId,
                page, psize);
        // accountId is an int, the same type as the accountId field of OrgStuOneBean and
        // OrgStusBean, so a value read from those beans can be passed here without conversion.
        new ProgressRequest(context, params).sendRequest(loadListener);
    }

    /**
     * 机构学员
     */
    public void getOrgStuList(String orgType, String orgName, int page, int psize,
                              ResponseListener<List<OrgStuBean>> requestListener) {
        // From this method on, every query takes a ResponseListener instead of an
        // OnResponseListener, and sendRequest is called with whichever listener type the signature
        // gives. orgType and orgName are Strings forwarded unchanged.
        OrgStuBodyParams params = new OrgStuBodyParams(orgType, orgName, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 所有学员列表
     */
    public void getOrgStusList(int orgId, String stuName, int page, int psize,
                               ResponseListener<List<OrgStusBean>> requestListener) {
        // page is forwarded without any bounds check. A zero or negative page goes out
        // unchanged.
        OrgStuListBodyParams params = new OrgStuListBodyParams(orgId, stuName, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 学员统计
     */
    public void getOrgStuOne(int stuId, int page, int psize,
                             ResponseListener<OrgStuOneBean> requestListener) {
        // stuId selects one student and the listener gets a single OrgStuOneBean, yet page and
        // psize are still sent along with it.
        OrgStuOneBodyParams params = new OrgStuOneBodyParams(stuId, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 学员统计详情
     */
    public void getOrgStuOneCourse(int stuId, int compulsory, int page, int psize,
                                   ResponseListener<List<OrgStuoneDetailBean>> requestListener) {
        // compulsory is forwarded as a raw int. This method gives it no meaning of its own.
        OrgStuOneCourseBodyParams params = new OrgStuOneCourseBodyParams(stuId, compulsory, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 题库统计Home
     */
    public void getOptHome(String type, String keyword, int page, int psize,
                           ResponseListener<List<OptHomeBean>> requestListener) {
        // This takes the same argument shape as getLiveHome (type, keyword, page, psize), all
        // passed through unchanged, but the listener receives OptHomeBean rows.
        OptHomeBodyParams params = new OptHomeBodyParams(type, keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 本机构练习记录
     */
    public void getOptOrg(String orgId, String keyword, int page, int psize,
                          ResponseListener<List<OptOrgBean>> requestListener) {
        // orgId is a String here, while getOrgHome and getOrgStusList take it as an int and
        // OrgStuBean and OrgRankBean store it as an int, so an id taken from those must be turned
        // into a String first.
        OptOrgBodyParams params = new OptOrgBodyParams(orgId, keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 练习记录
     */
    public void getOptOrgOne(int studentId, int page, int psize,
                             ResponseListener<OptOrgOneDetailBean> requestListener) {
        // This request returns a single detail bean for the given studentId.
        OptOrgOneBodyParams params = new OptOrgOneBodyParams(studentId, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }
    /**
     * 机构排名
     */
    public void getOrgRank(String orgType, int paramType,String keyword, int page, int psize,
                           ResponseListener<List<OrgRankBean>> requestListener) {
        // paramType sits between orgType and keyword, and all three go out unchanged in that
        // order. The listener receives OrgRankBean rows, the same type that getMyOrgRank delivers.
        OrgRankBodyParams params = new OrgRankBodyParams(orgType, paramType,keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }

    /**
     * 我所在的机构排名
     */
    public void getMyOrgRank(int paramType,
                             ResponseListener<List<OrgRankBean>> requestListener) {
        // paramType is the only input. The organisation is not passed from here.
        MyOrgRankBodyParams params = new MyOrgRankBodyParams(paramType);
        new ProgressRequest(context, params).sendRequest(requestListener);
    }
    /**
     * 获取周末学习时长
     */
    public void getWeekendDailyHours(
                                     ResponseListener<LearnInfo> requestListener) {
        // The params object is built with no arguments, so nothing from the caller shapes this
        // request. The listener receives a single LearnInfo.
        WeekendDailyHoursBodyParams params = new WeekendDailyHoursBodyParams();
        new ProgressRequest(context, params).sendRequest(requestListener);
    }
}
