/*
 * Wraps the talent-area server calls. Each method turns its arguments into a params object for one
 * request and sends it through a new ProgressRequest built on the inherited context, handing the
 * listener to sendRequest. The listener's type parameter names the result type the caller
 * receives. No state is kept between calls except in addDynamic, which stores its request in the
 * public progressRequest field. Methods that return Callback.Cancelable pass back sendRequest's
 * handle so callers can cancel; the rest drop it.
 */
package com.mivefen.student.talent.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.HongbaoInfo;
import com.mivefen.student.talent.model.HongbaoMoneyInfo;
import com.mivefen.student.talent.model.LvTabItem;
import com.mivefen.student.talent.model.MessageInfo;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.talent.model.PhotoBean;
import com.mivefen.student.talent.model.RankInfo;
import com.mivefen.student.talent.model.RedPackInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.model.ReplyInfo;
import com.mivefen.student.talent.model.SearchHotBean;
import com.mivefen.student.talent.model.StudyRankInfo;
import com.mivefen.student.talent.model.SubjectDetailBean;
import com.mivefen.student.talent.model.ThemeInfo;
import com.mivefen.student.talent.model.VideoBean;
import com.mivefen.student.talent.params.AddbrowersDynamicParams;
import com.mivefen.student.talent.params.AllThemeListParams;
import com.mivefen.student.talent.params.CommentListParams;
import com.mivefen.student.talent.params.CommentRendBodyParams;
import com.mivefen.student.talent.params.CommentReplyBodyParams;
import com.mivefen.student.talent.params.DanamicOneParams;
import com.mivefen.student.talent.params.DeleteDynamicParams;
import com.mivefen.student.talent.params.DeleteDynamicRemarkParams;
import com.mivefen.student.talent.params.DynamicListParams;
import com.mivefen.student.talent.params.DynamicPublishParams;
import com.mivefen.student.talent.params.DynamicRedPacketConditionParams;
import com.mivefen.student.talent.params.DynamicTabListParams;
import com.mivefen.student.talent.params.FansListBodyParams;
import com.mivefen.student.talent.params.FollowListBodyParams;
import com.mivefen.student.talent.params.FollowTrendBodyParams;
import com.mivefen.student.talent.params.InterestingListBodyParams;
import com.mivefen.student.talent.params.MessageListBodyParams;
import com.mivefen.student.talent.params.MyDynamicListParams;
import com.mivefen.student.talent.params.MySubjectListParams;
import com.mivefen.student.talent.params.PrivateMessageBodyParams;
import com.mivefen.student.talent.params.RecommendListBodyParams;
import com.mivefen.student.talent.params.RedPacketListBodyParams;
import com.mivefen.student.talent.params.ReplyListParams;
import com.mivefen.student.talent.params.SearchDynamicListParams;
import com.mivefen.student.talent.params.SearchHotListParams;
import com.mivefen.student.talent.params.ThemeListParams;
import com.mivefen.student.talent.params.ThemeSearchListParams;
import com.mivefen.student.talent.params.ThemeSearchSubjectDetailParams;
import com.mivefen.student.talent.params.ThemeSubjectDetailParams;
import com.mivefen.student.talent.params.ThumbListBodyParams;
import com.mivefen.student.talent.params.ThumbTrendBodyParams;
import com.mivefen.student.talent.params.UploadVideoBodyParams;
import com.mivefen.student.talent.params.UploadtrendimgBodyParams;
import com.mivefen.student.talent.params.VoteDataParams;
import com.mivefen.student.talent.params.WeekendRankListBodyParams;
import com.mivefen.student.talent.params.WeekendRankParams;

import java.util.List;

import org.xutils.common.Callback;

public class TalentLogic extends BaseLogic {

    /**
     * BaseLogic keeps this context as the context field that every request below is built with, so
     * the instance should come from a live Context such as the hosting Activity.
     */
    public TalentLogic(Context context) {
        super(context);
    }

    /**
     * Takes no arguments, so the params class alone defines the request; the listener receives a
     * list of LvTabItem.
     */
    public void getDynamicTab(OnResponseListener<List<LvTabItem>> listener) {
        DynamicTabListParams request = new DynamicTabListParams();
        new ProgressRequest(context, request).sendRequest(listener);
    }

    /**
     * 获取动态列表
     *
     * @param type
     * @param page
     * @param psize
     * @param listener
     */
    public void getDynamicList(int type, int page, int psize, String dynamicId, OnResponseListener<List<DynamicInfo>> listener) {
        // The constructor order is page, psize, type, dynamicId, which differs from this
        // method's parameter order; keep the mapping when editing either side.
        DynamicListParams params = new DynamicListParams(page, psize, type, dynamicId);
        // A new ProgressRequest per call means overlapping calls share no request object. The
        // handle from sendRequest is discarded, so this load cannot be cancelled from here.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 上传图片
     *
     * @param filePath
     * @param listener
     */
    public void uploadtrendimg(String filePath, OnResponseListener<PhotoBean> listener) {
        // The path is forwarded as given, and the listener receives a PhotoBean for the uploaded
        // image.
        UploadtrendimgBodyParams params = new UploadtrendimgBodyParams(filePath);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 发布动态
     *
     * @param type
     * @param content     内容
     * @param picture     图片
     * @param video       视频
     * @param isRedpacket
     * @param location
     * @param option1
     * @param option2     投票选项
     * @param option3
     * @param option4
     * @param listener    回调
     */
    public void addDynamic(int type, String content, String picture, String video, int isRedpacket, String location, String option1, String option2,
                           String option3, String option4,
                           String option5, String option6, String cId, String isWike, String orderNo, String uuid, String topicId,
                           OnResponseListener<HongbaoMoneyInfo> listener) {
        // Seventeen values go in positionally, in the same order as this method's parameters minus
        // the listener. Most are Strings, so swapping two compiles without error; keep both
        // signatures aligned when adding a field.
        DynamicPublishParams params = new DynamicPublishParams(type, content, picture, video, isRedpacket, location, option1, option2, option3, option4, option5, option6,
                cId,
                isWike, orderNo, uuid, topicId);
        // Only this method keeps its request in the progressRequest field, so callers can reach
        // the latest publish request after this returns. A second call overwrites the earlier one.
        progressRequest = new ProgressRequest(context, params);
        progressRequest.sendRequest(listener);
    }

    /**
     * 上传视频
     *
     * @param videoPath
     * @param imagePath
     * @param listener
     */
    public void uploadtrendvideo(String videoPath, String imagePath, OnResponseListener<VideoBean> listener) {
        // The video path and cover image path keep their order; the listener receives a VideoBean.
        UploadVideoBodyParams params = new UploadVideoBodyParams(videoPath, imagePath);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Assigned only by addDynamic, so it stays null until the first publish and then holds the
     * most recent one.
     */
    public ProgressRequest progressRequest;

    /**
     * 获取回复列表
     *
     * @param dynamicId
     * @param page
     * @param listener
     */
    public void getTrendComments(int dynamicId, int page, int psize, OnResponseListener<List<RemarksInfo>> listener) {
        // dynamicId, page and psize are passed in the same order as this method's parameters.
        CommentListParams params = new CommentListParams(dynamicId, page, psize);
        // The server gets page and psize unchanged, so page numbering and any end-of-list check
        // are left to the caller.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 回复动态
     *
     * @param dId
     * @param content
     * @param type
     * @param listener
     */
    public void setCommentRend(int dId, String content, int type, OnResponseListener<Object> listener) {
        // The dynamic id is an int here, and the listener is typed Object, so callers get no typed
        // payload from posting a comment.
        CommentRendBodyParams params = new CommentRendBodyParams(dId, content, type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 回复评论
     *
     * @param dynamicId
     * @param answerId
     * @param content
     * @param type
     * @param listener
     */
    public void setCommentReply(String dynamicId, String remarkId,
                                String replyId, String answerId,
                                String content,
                                int type, OnResponseListener<ReplyInfo> listener) {
        // All identifiers are strings here, unlike setCommentRend, which takes an int dId.
        CommentReplyBodyParams params = new CommentReplyBodyParams(
                dynamicId,
                remarkId,
                replyId,
                answerId, content, type);
        // The listener receives the new ReplyInfo, while setCommentRend hands back only Object.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 动态点赞
     */
    public void setThumbupTrend(int rId, int type, int status, OnResponseListener<Object> listener) {
        // status is forwarded unchanged alongside rId and type.
        ThumbTrendBodyParams params = new ThumbTrendBodyParams(rId, type, status);
        // The listener is typed Object, so the caller sees completion or failure rather than a
        // parsed result.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 动态关注
     */
    public void setFollowTrend(int teacherId, int type, OnResponseListener<Object> listener) {
        // teacherId and type are forwarded in order; as with the thumb call, no typed result comes
        // back.
        FollowTrendBodyParams params = new FollowTrendBodyParams(teacherId, type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取回复评论列表
     */
    public void getTrendReplys(int remarkId, int page, int psize, OnResponseListener<List<ReplyInfo>> listener) {
        // Pages through the replies under one remark; remarkId, page and psize keep this method's
        // order.
        ReplyListParams params = new ReplyListParams(remarkId, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 会话消息列表
     */
    public void getPrivateMessage(int dId, int page, int psize, OnResponseListener<Object> listener) {
        // Unlike the other paged lists here, the listener is typed Object, so callers parse the
        // conversation data themselves.
        PrivateMessageBodyParams params = new PrivateMessageBodyParams(dId, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 消息列表
     */
    public void getMyMessageList(int type, int page, int psize, OnResponseListener<List<MessageInfo>> listener) {
        // MyThumbsFragment calls this with type 3, a 1-based page and psize 10, and its listener
        // receives the server's total count along with the page.
        MessageListBodyParams params = new MessageListBodyParams(type, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取点赞列表
     */
    public void getThumbList(String dynamicId, int page, int psize, OnResponseListener<List<MyFollowInfo>> listener) {
        // dynamicId is a String here, while getOneDynamic and deleteDynamic take it as an int.
        ThumbListBodyParams params = new ThumbListBodyParams(dynamicId, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取我的粉丝
     */
    public void getMyFans(String teacherId, int page, int psize, OnResponseListener<List<MessageInfo>> listener) {
        // The result uses the same MessageInfo model as getMyMessageList, so fan entries reach an
        // adapter in that shape.
        FansListBodyParams params = new FansListBodyParams(teacherId, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取单个动态
     */
    public void getOneDynamic(int dynamicId, OnResponseListener<List<DynamicInfo>> listener) {
        // Although one dynamic is requested, the listener is typed as a list of DynamicInfo, so
        // callers take the entry from the list.
        DanamicOneParams params = new DanamicOneParams(dynamicId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取关注列表
     */
    public void getFollowList(int page, int psize, OnResponseListener<List<MyFollowInfo>> listener) {
        // No user id is passed; the params object is built from paging values only.
        FollowListBodyParams params = new FollowListBodyParams(page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 投票
     */
    public void voteData(int dynamicId, int voteId, OnResponseListener<Object> listener) {
        // dynamicId and voteId are forwarded unchanged.
        VoteDataParams params = new VoteDataParams(dynamicId, voteId);
        // The listener is typed Object, so a vote produces no typed result.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取被感兴趣列表
     */
    public void getBeinteresting(int page, int psize, OnResponseListener<List<MyFollowInfo>> listener) {
        // Like getFollowList, only paging values are sent, and the results come back as
        // MyFollowInfo.
        InterestingListBodyParams params = new InterestingListBodyParams(page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 周末排行信息
     */
    public void getweekendRank(OnResponseListener<StudyRankInfo> listener) {
        // No arguments; a single StudyRankInfo is returned rather than a list.
        WeekendRankParams params = new WeekendRankParams();
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 推荐列表
     */
    public void getRecommend(int page, int psize,OnResponseListener<List<MyFollowInfo>> listener) {
        // Paging values are forwarded in order, and recommendations arrive as MyFollowInfo entries
        // like the follow lists.
        RecommendListBodyParams request = new RecommendListBodyParams(page,psize);
        new ProgressRequest(context, request).sendRequest(listener);
    }

    public void getWeekendRankList(int page, int psize, OnResponseListener<List<RankInfo>> listener) {
        // This is the paged companion to getweekendRank, returning RankInfo rows.
        WeekendRankListBodyParams params = new WeekendRankListBodyParams(page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * teacherId is moved to the last constructor argument, after page and psize.
     */
    public void getMyDynamicList(String teacherId, int page, int psize, OnResponseListener<List<DynamicInfo>> listener) {
        // Results use DynamicInfo, the same model as getDynamicList, so both can feed one list
        // display.
        MyDynamicListParams params = new MyDynamicListParams(page, psize, teacherId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取话题列表
     *
     * @param keyword
     * @param type
     * @param orderBy
     * @param page
     * @param psize
     * @param listener
     */
    public Callback.Cancelable getSubjectList(String keyword, int type, int orderBy, int page, int psize, OnResponseListener<List<DynamicInfo>> listener) {
        // The constructor order is type, page, psize, keyword, orderBy, which differs from this
        // method's order. The Cancelable is returned so callers can abort a stale request.
        MySubjectListParams params = new MySubjectListParams(type, page, psize, keyword, orderBy);
        return new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * Here keyword goes first, matching this method's own order.
     */
    public void searchDynamicList(String keyword, int page, int psize, OnResponseListener<List<MyFollowInfo>> listener) {
        SearchDynamicListParams params = new SearchDynamicListParams(keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 获取红包列表
     *
     * @param dynamicId
     * @param orderNo
     * @param listener
     */
    public void getRedPacketList(int dynamicId, String orderNo, OnResponseListener<RedPackInfo> listener) {
        // dynamicId is passed first, ahead of orderNo.
        RedPacketListBodyParams params = new RedPacketListBodyParams(dynamicId, orderNo);
        // The listener receives one RedPackInfo rather than a list.
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     * @param listener
     */
    public void deleteDynamic(int dynamicId, OnResponseListener<Object> listener) {
        // Only the int id is sent, and the listener is typed Object.
        DeleteDynamicParams params = new DeleteDynamicParams(dynamicId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * @param type
     * @param dynamicId
     * @param remarkId
     * @param replyId
     * @param listener
     */
    public void deleteDynamicRemark(int type, int dynamicId, String remarkId, String replyId, OnResponseListener<Object> listener) {
        // Deletes a single remark identified by type together with dynamicId, remarkId and replyId.
        DeleteDynamicRemarkParams params = new DeleteDynamicRemarkParams(type, dynamicId, remarkId, replyId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 发现主页话题列表
     *
     * @param listener
     */
    public void getThemeList(OnResponseListener<List<ThemeInfo>> listener) {
        // No arguments; the listener receives a list of ThemeInfo.
        ThemeListParams params = new ThemeListParams();
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 话题搜索
     *
     * @param keyword
     * @param listener
     */
    public Callback.Cancelable getSearchThemeList(String keyword, OnResponseListener<List<ThemeInfo>> listener) {
        // The Cancelable is returned so a caller that searches as the user types can cancel the
        // previous request before sending the next one.
        ThemeSearchListParams searchParams = new ThemeSearchListParams(keyword);
        return new ProgressRequest(context, searchParams).sendRequest(listener);
    }

    /**
     * 话题搜索列表
     *
     * @param keyword
     * @param listener
     */
    public Callback.Cancelable getSearchThemeDetail(String keyword, OnResponseListener<SubjectDetailBean> listener) {
        // Same keyword input as getSearchThemeList, but the listener receives one
        // SubjectDetailBean instead of a list, and the handle is returned for cancelling.
        ThemeSearchSubjectDetailParams detailParams = new ThemeSearchSubjectDetailParams(keyword);
        return new ProgressRequest(context, detailParams).sendRequest(listener);
    }

    /**
     * 发现话题列表
     *
     * @param themeId
     * @param listener
     */
    public Callback.Cancelable getThemeDetail(String themeId, OnResponseListener<SubjectDetailBean> listener) {
        // Looks a topic up by id instead of keyword, with the same SubjectDetailBean result and a
        // cancellable handle.
        ThemeSubjectDetailParams params = new ThemeSubjectDetailParams(themeId);
        return new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 热门搜索标签列表
     *
     * @param type     0趣话题   1有声话题  为空时为趣，有声
     * @param listener
     */
    public void getHotList(String type, OnResponseListener<List<SearchHotBean>> listener) {
        // type is a String and is forwarded unchanged, so the empty case described above reaches
        // the params as given.
        SearchHotListParams params = new SearchHotListParams(type);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 增加动态浏览记录
     *
     * @param dynamicId
     * @param listener
     */
    public void dynamicAddbrowers(int dynamicId, OnResponseListener<Object> listener) {
        // Records a view of one dynamic; the Object listener means callers get no typed result.
        AddbrowersDynamicParams params = new AddbrowersDynamicParams(dynamicId);
        new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * pageSize plays the same role as psize elsewhere. The handle is returned so a paged topic
     * load can be cancelled.
     */
    public Callback.Cancelable getAllThemeList(int page, int pageSize, OnResponseListener<List<ThemeInfo>> listener) {

        AllThemeListParams params = new AllThemeListParams(page, pageSize);

        return new ProgressRequest(context, params).sendRequest(listener);
    }

    /**
     * 发动态时红包是否显示
     *
     * @param listener
     */
    public void getDynamicRedPacketCondition(OnResponseListener<HongbaoInfo> listener) {
        // No arguments; the listener receives a HongbaoInfo that the publish screen can use to
        // decide whether to show the red-packet option.
        DynamicRedPacketConditionParams dynamicRedPacketConditionParams = new DynamicRedPacketConditionParams();
        new ProgressRequest(context, dynamicRedPacketConditionParams).sendRequest(listener);
    }
}
