/*
 * Wraps the live-course, remark, present and topic requests as one method each. Every method packs
 * its arguments into a body-params object, gives it with the context inherited from BaseLogic to a
 * new ProgressRequest, and calls sendRequest with the caller's listener, whose type parameter
 * names the model the caller expects back. No method depends on another, so they can be called in
 * any order. Besides the context, the only state is the public progressRequest field, and only the
 * three-argument addRemark writes it. Only getLiveColumnList returns the Callback.Cancelable from
 * sendRequest; every other method drops it.
 */
package com.mivefen.student.live.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.course.model.LiveCommentLabelBean;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.course.model.ReflushRamarksBean;
import com.mivefen.student.course.params.AddRemarksBodyParams;
import com.mivefen.student.course.params.CommentLabelBodyParams;
import com.mivefen.student.course.params.CommentLabelByIdBodyParams;
import com.mivefen.student.course.params.DeleteCourseBodyParams;
import com.mivefen.student.course.params.OutPolyLiveBodyParams;
import com.mivefen.student.course.params.ReflushRemarksBodyParams;
import com.mivefen.student.course.params.ReplyRemarksBodyParams;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.live.model.HistoryMeassageBean;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.params.GetCourseListBodyParams;
import com.mivefen.student.live.params.GetLiveColumnListBodyParams;
import com.mivefen.student.live.params.GetLiveCourseListBodyParams;
import com.mivefen.student.live.params.GetMyLiveCourseListBodyParams;
import com.mivefen.student.live.params.GetPresentBodyParams;
import com.mivefen.student.live.params.GetRemarksBodyParams;
import com.mivefen.student.live.params.GetTopicIntroBodyParams;
import com.mivefen.student.live.params.GetTopicLivesBodyParams;
import com.mivefen.student.live.params.HistoryLiveMessageBodyParams;
import com.mivefen.student.live.params.PresentBuyBodyParams;
import com.mivefen.student.live.params.SendPresentBodyParams;
import com.mivefen.student.live.params.SubscribeTopicBodyParams;
import com.mivefen.student.live.params.ThumbsupRemarksBodyParams;
import com.mivefen.student.pay.model.WeiXinPayBean2;

import java.util.List;

import org.xutils.common.Callback;

public class LiveLogic extends BaseLogic {

    /**
     * Only the three-argument addRemark writes this field. It stays null until that overload first
     * runs and afterwards refers to its most recent request, so readers must allow for null; the
     * five-argument overload and every other method leave it unchanged.
     */
    public ProgressRequest progressRequest;

    /**
     * The context goes to BaseLogic, and every request built by this class reuses it.
     */
    public LiveLogic(Context context) {
        super(context);
    }

    /*获取直播课程列表*/
    public void getLiveCourseList(int cstatus, int page, int psize, String keyword, OnResponseListener<List<WikeClass>> listener) {
        GetLiveCourseListBodyParams bodyParams = new GetLiveCourseListBodyParams(cstatus, page, psize, keyword);
        // Each call builds a fresh ProgressRequest, so overlapping calls share no request object;
        // the listener here expects a list of WikeClass.
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取我的直播课程列表*/
    public void getMyLiveCourseList(int cstatus, int page, int psize, String teacherId, String keyword, OnResponseListener<List<WikeClass>> listener) {
        GetMyLiveCourseListBodyParams bodyParams = new GetMyLiveCourseListBodyParams(cstatus, page, psize, teacherId, keyword);
        // The request is the same shape as getLiveCourseList plus teacherId, which sits between
        // psize and keyword in the constructor's argument order.
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取老师课程列表*/
    public void getTeacherCourseList(int type, int courseType, int page, int psize, String keyword, OnResponseListener<List<WikeClass>> listener) {
        GetCourseListBodyParams bodyParams;
        // A courseType of -1 means no course type filter: the constructor without courseType is
        // used, so -1 is never sent as a course type.
        if (courseType == -1) {
            bodyParams = new GetCourseListBodyParams(type, page, psize, keyword);
        } else {
            // Any other value, including 0, is passed through as a course type.
            bodyParams = new GetCourseListBodyParams(type, courseType, page, psize, keyword);
        }
        // Both branches meet here, so sending and the listener do not depend on whether a course
        // type was given; for example, courseType 2 takes the five-argument constructor and
        // courseType -1 takes the four-argument one.
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取专栏直播列表*/
    public Callback.Cancelable getLiveColumnList(String keyword, int page, int psize, OnResponseListener<List<LiveTopics>> listener) {
        GetLiveColumnListBodyParams bodyParams = new GetLiveColumnListBodyParams(keyword, page, psize);
        // Returning the Cancelable lets a caller cancel a column-list load, for instance when a
        // new keyword search replaces an older one.
        return new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取课程评论列表*/
    public void getLiveRemarks(String cId, int type, int page, int psize, OnResponseListener<List<LiveRemarks>> listener) {
        // page and psize are used as given: no defaults or bounds are applied, so zero or negative
        // values reach the params object unchanged.
        GetRemarksBodyParams bodyParams = new GetRemarksBodyParams(cId, type, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*发表评论*/
    public void addRemark(String courseId, String content, float level, OnResponseListener<Object> listener) {
        AddRemarksBodyParams bodyParams = new AddRemarksBodyParams(courseId, content, level);
        // The request is stored before it is sent, so a caller can reach it afterwards; a second
        // call replaces the reference to the first.
        progressRequest = new ProgressRequest(context, bodyParams);
        progressRequest.sendRequest(listener);
    }


    /**
     * 发表评论
     *
     * @param courseId 直播ID
     * @param content  评论内容
     * @param level    评论等级
     * @param ids      标签id
     */
    public void addRemark(String courseId, String content, float level, String ids, OnResponseListener<Object> listener) {
        // Besides the ids string, this differs from the three-argument overload only in not
        // recording the request in progressRequest.
        AddRemarksBodyParams bodyParams = new AddRemarksBodyParams(courseId, content, level, ids);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*发送礼物*/
    public void sendPresent(String cId, String presentId, int number, String teacherId, OnResponseListener<Object> listener) {
        // All four values pass through unchecked, so a number of zero or less is not rejected
        // here.
        SendPresentBodyParams bodyParams = new SendPresentBodyParams(cId, presentId, number, teacherId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*评论回复*/
    public void addReply(String remarkId, String replyId, String content, int type, OnResponseListener<Object> listener) {
        ReplyRemarksBodyParams bodyParams = new ReplyRemarksBodyParams(remarkId, replyId, content, type);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*点赞*/
    public void thumbsUp(String remarkId, int type, OnResponseListener<Object> listener) {
        ThumbsupRemarksBodyParams bodyParams = new ThumbsupRemarksBodyParams(remarkId, type);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*刷新Remark*/
    public void reflushRemarks(String liveId, OnResponseListener<ReflushRamarksBean> listener) {
        ReflushRemarksBodyParams bodyParams = new ReflushRemarksBodyParams(liveId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取评论标签*/
    public void getLabel(int level, OnResponseListener<List<LiveCommentLabelBean>> listener) {
        CommentLabelBodyParams bodyParams = new CommentLabelBodyParams(level);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*根据id获取评论标签*/
    public void getLabelById(int level, String id, OnResponseListener<List<String>> listener) {
        // Unlike getLabel, which expects LiveCommentLabelBean objects, this adds an id and expects
        // a list of plain strings.
        CommentLabelByIdBodyParams bodyParams = new CommentLabelByIdBodyParams(level, id);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取直播历史消息接口*/
    public void getLiveHistoryMessage(String liveId, String type, int page, int pageSize, OnResponseListener<List<HistoryMeassageBean>> listener) {
        // type is a String here, while the other methods of this class that take a type take it as
        // an int.
        HistoryLiveMessageBodyParams params = new HistoryLiveMessageBodyParams(liveId, type, page, pageSize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /*获取直播礼物并显示在列表*/
    public void getPresent(OnResponseListener<List<NewPresentBean>> listener) {
        // GetPresentBodyParams is built with no arguments; WikeLogic.getPresent builds the same
        // request.
        GetPresentBodyParams bodyParams = new GetPresentBodyParams();
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取专辑的直播列表*/
    public void getTopicLives(int topicId, int page, int psize, OnResponseListener<List<WikeClass>> listener) {
        GetTopicLivesBodyParams bodyParams = new GetTopicLivesBodyParams(topicId, page, psize);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*获取订阅专辑信息*/
    public void getTopicIntro(int topicId, OnResponseListener<LiveTopics> listener) {
        GetTopicIntroBodyParams bodyParams = new GetTopicIntroBodyParams(topicId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*删除评论*/
    public void deleteRemark(int remarkId, OnResponseListener<Object> listener) {
        // The remark id is an int here, while addReply and thumbsUp take remarkId as a String, so
        // a caller holding a String id must convert it first.
        DeleteCourseBodyParams bodyParams = new DeleteCourseBodyParams(remarkId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*公开课退出*/
    public void outPolyLive(int id, String channelId, OnResponseListener<Object> listener) {
        OutPolyLiveBodyParams bodyParams = new OutPolyLiveBodyParams(id, channelId);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    /*专辑订阅/取消订阅*/
    public void subscribeTopic(int topicId, int type, int status, OnResponseListener<Object> listener) {
        // One method serves both subscribing and unsubscribing; the type and status values passed
        // through decide which, and nothing here chooses between them.
        SubscribeTopicBodyParams bodyParams = new SubscribeTopicBodyParams(topicId, type, status);
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

    public void presentBuy(int presentId, int type, String courseId, OnResponseListener<WeiXinPayBean2> listener) {
        PresentBuyBodyParams bodyParams = new PresentBuyBodyParams(presentId, type, courseId);
        // Unlike sendPresent, whose listener expects an Object, the listener here expects a
        // WeiXinPayBean2 model from the pay package.
        new ProgressRequest(context, bodyParams).sendRequest(listener);
    }

}
