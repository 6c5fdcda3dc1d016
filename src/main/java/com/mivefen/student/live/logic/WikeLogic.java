/*
 * Groups further live-session requests behind one method each, using the same steps throughout:
 * build the matching body-params object, wrap it in a new ProgressRequest with the context
 * inherited from BaseLogic, and send it with the caller's typed listener. The class keeps no state
 * of its own beyond that context. No method returns the request or its Cancelable, so none of
 * these calls can be cancelled through this class. getPresent and getLiveCourseList build the same
 * params classes as their LiveLogic counterparts.
 */
package com.mivefen.student.live.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.live.model.ChannelBean;
import com.mivefen.student.live.model.LiveCountBean;
import com.mivefen.student.live.model.LiveFilesBean;
import com.mivefen.student.live.model.LiveGagBean;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.live.model.QuestionBean;
import com.mivefen.student.live.model.RongToken;
import com.mivefen.student.live.model.SendRedPacketBean;
import com.mivefen.student.live.model.StudentBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.params.AddQuestionBodyParams;
import com.mivefen.student.live.params.ChannelBodyParams;
import com.mivefen.student.live.params.GetCourseLoginBodyParams;
import com.mivefen.student.live.params.GetLiveCourseListBodyParams;
import com.mivefen.student.live.params.GetLiveFilesBodyParams;
import com.mivefen.student.live.params.GetLiveGagBodyParams;
import com.mivefen.student.live.params.GetPresentBodyParams;
import com.mivefen.student.live.params.GetQuestionBodyParams;
import com.mivefen.student.live.params.LiveRedPacketCountBodyParams;
import com.mivefen.student.live.params.LiveRedpacketViewBodyParams;
import com.mivefen.student.live.params.LiveWCRedPacketBodyParams;
import com.mivefen.student.live.params.PushCourseListBodyParams;
import com.mivefen.student.live.params.RefreshRongTokenBodyParams;
import com.mivefen.student.live.params.SelectWikeClassBodyParams;
import com.mivefen.student.live.params.SendRedPacketBodyParams;
import com.mivefen.student.live.params.WikeDetailsBodyParams;
import com.mivefen.student.personal.params.GetMyLiveListBodyParams;

import java.util.List;

import poly.live.watch.model.RedpacketInfo;

public class WikeLogic extends BaseLogic {
    public WikeLogic(Context context) {
        super(context);
    }

    /*选择微课*/
    public void selectWikeClass(String liveId, int credits, OnResponseListener<Object> listener) {
        // credits is an int passed through unchanged, and nothing here checks that it is
        // non-negative.
        SelectWikeClassBodyParams bodyParams = new SelectWikeClassBodyParams(liveId, credits);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取微课详情*/
    public void getWikeDetail(String courseId, OnResponseListener<WikeClass> listener) {
        WikeDetailsBodyParams bodyParams = new WikeDetailsBodyParams(courseId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*刷新ronToken*/
    public void refreshRongToken(OnResponseListener<RongToken> listener) {
        RefreshRongTokenBodyParams bodyParams = new RefreshRongTokenBodyParams();

        // No arguments are sent, and the refreshed RongToken arrives only through the listener, so
        // a caller must wait for that callback before using a new token.
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }

    /*添加频道*/
    public void addChannel(String liveId, int type, OnResponseListener<ChannelBean> listener) {
        ChannelBodyParams bodyParams = new ChannelBodyParams(liveId, type);
        // liveId and type are sent as given, and the ChannelBean result arrives only through the
        // listener.
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }

    /*微课文件列表*/
    public void getLiveFiles(String liveId, int type, int pageIndex, int pageSize, OnResponseListener<List<LiveFilesBean>> listener) {
        // Caller supplies the type along with both pageIndex and pageSize, so page sizes are not
        // fixed by this class.
        GetLiveFilesBodyParams bodyParams = new GetLiveFilesBodyParams(liveId, type, pageIndex, pageSize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }
    /*添加提问*/
    public void addQuestion(String liveId, String content, OnResponseListener<Object> listener) {
        AddQuestionBodyParams bodyParams = new AddQuestionBodyParams(liveId, content);
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }
    /*发红包*/
    public void sendRedPacket(String liveId, int type, float price, String teacherId, OnResponseListener<SendRedPacketBean> listener) {
        // price is a float, so amounts such as 0.1 are not exact in binary; it is forwarded
        // unrounded to SendRedPacketBodyParams.
        SendRedPacketBodyParams bodyParams = new SendRedPacketBodyParams(liveId, type, price, teacherId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }

    /*获取直播礼物并显示在列表*/
    public void getPresent(OnResponseListener<List<NewPresentBean>> listener) {
        GetPresentBodyParams bodyParams = new GetPresentBodyParams();
        // This builds the same request as LiveLogic.getPresent, so either class can load the
        // present list.
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }
    /**
     * Pages the questions of one live session using the caller's pageIndex and pageSize, and the
     * listener expects a list of QuestionBean.
     */
    public void getQuestion(String liveId, int pageIndex, int pageSize, OnResponseListener<List<QuestionBean>> listener) {
        GetQuestionBodyParams bodyParams = new GetQuestionBodyParams(liveId, pageIndex, pageSize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }

    /**
     * Uses the same paging arguments as getQuestion, but the listener expects a list of
     * StudentBean entries.
     */
    public void getCourseLogin(String liveId, int pageIndex, int pageSize, OnResponseListener<List<StudentBean>> listener) {
        GetCourseLoginBodyParams bodyParams = new GetCourseLoginBodyParams(liveId, pageIndex, pageSize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }

    /**
     * Unlike the paged methods, this takes an accountId and expects a single LiveGagBean rather
     * than a list.
     */
    public void getLiveGag(String liveId, int type, String accountId, OnResponseListener<LiveGagBean> listener) {
        GetLiveGagBodyParams bodyParams = new GetLiveGagBodyParams(liveId, type, accountId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);

    }

    /*获取我的直播列表*/
    public void getMyLiveList(int wikeStatus, int page, int psize, OnResponseListener<List<WikeClass>> listener) {
        // GetMyLiveListBodyParams comes from the personal package, but the request is sent the
        // same way as every other method here.
        GetMyLiveListBodyParams bodyParams = new GetMyLiveListBodyParams(wikeStatus, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取直播课程列表*/
    public void getLiveCourseList(int cstatus, int page, int psize, String keyword, OnResponseListener<List<WikeClass>> listener) {
        // This builds the same GetLiveCourseListBodyParams as LiveLogic.getLiveCourseList, with
        // the same argument order.
        GetLiveCourseListBodyParams bodyParams = new GetLiveCourseListBodyParams(cstatus, page, psize, keyword);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }
    /*查看红包回复*/
    public void getRedpacketView(String liveId, OnResponseListener<RedpacketInfo> listener) {
        // The result type RedpacketInfo comes from the poly.live.watch package rather than this
        // app's model package.
        LiveRedpacketViewBodyParams bodyParams = new LiveRedpacketViewBodyParams(liveId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }
    /**
     * rid is an int here, whereas receviceRedPacketCount takes its rid as a String, so the two
     * calls need the id in different types.
     */
    public void reveiceWCRedPacket(int rid, OnResponseListener<Object> listener) {
        LiveWCRedPacketBodyParams bodyParams = new LiveWCRedPacketBodyParams(rid);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }
    /*获取已领红包的数量*/
    public void receviceRedPacketCount(String rid, OnResponseListener<LiveCountBean> listener) {
        LiveRedPacketCountBodyParams bodyParams = new LiveRedPacketCountBodyParams(rid);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /**
     * 获取推送课程的列表
     */
    public void pushCourseList(OnResponseListener<List<WikeClass>> listener) {
        PushCourseListBodyParams bodyParams = new PushCourseListBodyParams();
        // No arguments are sent, and the list of WikeClass comes back only through the listener.
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }
}
