/*
 * Shows one page-by-page list of subject trends and keeps each row in step with the user's actions
 * on it. A fetch goes from loadData to onResponseListener, which replaces or appends to
 * dynamicInfos depending on isClear. Pull gestures reach the fragment as SubjectEvent posts and
 * keyword searches as SubjectKeyEvent posts, both delivered through EventBus. Likes, votes and
 * comments send a request, and its listener then re-fetches the affected row and redraws it at
 * mPosition. Red-packet taps keep a small state code per packet in SharedPreferences, so a later
 * tap can skip the network.
 */
package com.mivefen.student.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.personal.model.SubjectEvent;
import com.mivefen.student.personal.model.SubjectKeyEvent;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.RedPacketDetailActivity;
import com.mivefen.student.talent.adapter.TalentDynamicListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.CommentEvent;
import com.mivefen.student.talent.model.DeleteEvent;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.RedInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow2;
import com.mivefen.student.talent.view.TalentCommentDialogFragment;
import com.mivefen.student.utils.SharedPreferencesUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one tab of CircleSubjuectDetailActivity: tab 0 lists all subjects filtered by the activity
 * keyword, any other tab lists only the user's own. Clicks on likes, follows, votes, comments and
 * red packets are handled here and patched into the row they were made on.
 */
public class SubjectListFragment extends BaseFragment implements TalentDynamicListAdapter.OnTalentDynamicClickListener, TalentCommentDialogFragment.OnReplyCommentClickListener {
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;
    @ViewInject(R.id.ll_empty)
    private LinearLayout mLlEmpty;//空数据

    private TalentDynamicListAdapter mTalentDynamicListAdapter;
    private List<DynamicInfo> dynamicInfos = new ArrayList<>();
    /**
     * page is 1-based and moves with each load: onPullUpToRefresh increments it, a failed load
     * steps it back, and a refresh resets it to 1; psize is the page size sent with every list
     * request.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Set from the code argument of the list response and compared with psize * page to decide
     * whether another page exists.
     */
    private int mTotalSize;
    /**
     * True makes the next successful page replace the list; false makes it append. onFinished sets
     * it back to false, so only onPullDownToRefresh, a keyword search or the first load replace.
     */
    private boolean isClear = true;
    private TalentLogic mTalentLogic;
    /**
     * Latest trend carried by a CommentEvent; allCommentsOnResponseListener copies its comment
     * count into the row.
     */
    private DynamicInfo mComment;
    /**
     * Trend id of the latest like, vote, reply or comment event, which the response listeners use
     * to re-fetch that trend or its comments.
     */
    private int mDynamicId;
    /**
     * Shared by every per-item request. The comment callbacks read it when the response arrives,
     * so a second click before the first response returns retargets that response to the newer
     * row.
     */
    private int mPosition = -1;//当前操作的条目下标
    /**
     * Tab index; 0 asks for all subjects (third list argument 1), any other value asks for the
     * user's own (argument 2).
     */
    private int mTag;
    private PayLogic mPayLogic;
    private SnatchRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;//抢红包的popupwindow
    private SnatchRedEnvelopesPopupwindow2 mRedEnvelopesPopupwindow2;//抢不到红包的popupwindow
    private TalentCommentDialogFragment commentDialogFragment;//评论弹窗
    private CircleSubjuectDetailActivity activity;
    private DynamicInfo mDynamicInfo;
    /**
     * isVisible mirrors the pager's visibility hint, and isFirst turns false after the first
     * request finishes; together they show the loading dialog only once, and only on a visible
     * tab.
     */
    protected boolean isVisible;//是否可见
    private boolean isFirst = true;//是否是第一次

    /**
     * The tab index goes into the arguments bundle so onCreate can restore mTag when the system
     * re-creates the fragment.
     */
    public static SubjectListFragment newInstance(int position) {
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTag = getArguments().getInt("position");
        }
    }

    /**
     * Writes the new index into the existing bundle as well, so a later re-creation reads the
     * updated tab rather than the original one.
     */
    public void updateArguments(int position) {
        mTag = position;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("position", position);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_subject_circle;
    }

    @Override
    public void initFragmentView(View view) {
        // The cast means this fragment can only be hosted by CircleSubjuectDetailActivity; its
        // keyword, root view and refresh callbacks are all used below.
        activity = (CircleSubjuectDetailActivity) getActivity();
        mTalentLogic = new TalentLogic(getActivity());
        mPayLogic = new PayLogic(getActivity());
        // The isRegistered check keeps a second call to initFragmentView from registering the same
        // subscriber twice; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mRvVertical.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTalentDynamicListAdapter = new TalentDynamicListAdapter(getActivity(), 1);
        mTalentDynamicListAdapter.setmOnTalentDynamicClickListener(this);
        mRvVertical.setAdapter(mTalentDynamicListAdapter);
        mRvVertical.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取课题圈数据
     */
    @Override
    public void loadData() {
        super.loadData();
        // With a null keyword the all-subjects tab sends no request at all, so none of the
        // listener callbacks run for that call.
        if (mTag == 0){//看全部课题
            if (activity.keyword != null) {
                mTalentLogic.getSubjectList(activity.keyword, 1, 1, page, psize, onResponseListener);
            }
        }else {//只看我的课题
            mTalentLogic.getSubjectList(activity.keyword, 1, 2, page, psize, onResponseListener);
        }

    }

    //根据关键字搜索
    public void onEventMainThread(SubjectKeyEvent event){
        // Only the all-subjects tab reacts to a keyword search. Like a pull-down, it starts again
        // from page 1 and replaces the list.
        if (event!=null&&mTag==0){
            isClear = true;
            page = 1;
            mTalentLogic.getSubjectList(event.keyword, 1, 1, page, psize, onResponseListener);
        }
    }

    /**
     * isVisible only gates the loading dialog in onStart; it has no effect on whether data is
     * loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * One listener serves every list request, whether it comes from a first load, a refresh, a
     * search or a load-more, so its isClear and page handling applies to all of them.
     */
    private ResponseListener<List<DynamicInfo>> onResponseListener = new ResponseListener<List<DynamicInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            if (isVisible && isFirst) {//如果fragment可见且为第一次加载数据 则显示loading dialog
                isFirst = false;
                showLoadingDialog();
            }
        }

        @Override
        public void onFinished() {
            // Runs after both success and failure, so the host's pull indicator always stops and
            // isClear always drops back to append mode.
            onRefreshComplete();
            isClear = false;
            isFirst = false;
            dismissDialog();
        }

        @Override
        public void onSuccess(int code, List<DynamicInfo> dynamicInfoList) {
            // Example: total 25 with psize 10 allows pages 1 to 3; on page 3, 25 <= 30 and pull-up
            // reports no more data.
            mTotalSize = code;
            if (isClear) {
                dynamicInfos.clear();
                if (dynamicInfoList != null && dynamicInfoList.size() > 0) {
                    dynamicInfos.addAll(dynamicInfoList);
                    mTalentDynamicListAdapter.setDate(dynamicInfos);
                    mTalentDynamicListAdapter.notifyDataSetChanged();
                }
            } else {
                if (dynamicInfoList != null && dynamicInfoList.size() > 0) {
                    int size = dynamicInfos.size();
                    if (dynamicInfos.addAll(dynamicInfoList)) {//添加成功
                        mTalentDynamicListAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Only the size of the page just received decides this, so the empty view and the list
            // swap based on the latest response.
            if (dynamicInfoList != null && dynamicInfoList.size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                mRvVertical.setVisibility(View.VISIBLE);
            } else {
                mRvVertical.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
            // same page again; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            showToast(msg);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 刷新完毕
     */
    private void onRefreshComplete() {
        // getActivity() is null once the fragment is detached; a late response would otherwise
        // crash here.
        if (getActivity() != null) {
            ((CircleSubjuectDetailActivity) getActivity()).onCompleteLoadMore();
        }
    }

    /**
     * 下拉刷新
     */
    public void onPullDownToRefresh() {
        isClear = true;
        page = 1;
        loadData();
    }

    /**
     * 上拉加载更多
     */
    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Example: page 2 with 25 total gives 25 <= 20, which is false, so page 3 is requested;
        // with 20 total it stops here without a request.
        if (mTotalSize <= psize * page) {
            // 没有更多了
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadData();
        }
    }

    /**
     * 观察课题通知列表页刷新
     * @param subjectEvent
     */
    public void onEventMainThread(SubjectEvent subjectEvent){
        if (subjectEvent!=null){
            int position = subjectEvent.position;
            int type = subjectEvent.type;
            // The event's position is a tab index, so only the tab matching mTag reacts, with type
            // 1 meaning refresh and anything else meaning load more.
            if (position==mTag){//tag一致 type为1即下拉刷新 其余则为上滑加载更多
                if (type==1){
                    onPullDownToRefresh();
                }else {
                    onPullUpToRefresh();
                }
            }else if (position==-1&&type==1){//position为-1且type为1时同样下拉刷新
                onPullDownToRefresh();
            }
        }
    }

    //点赞
    @Override
    public void onThumbsClick(int id, int type, int isthumbup, int position) {
        mDynamicId = id;
        mPosition = position;
        // On success thumbTrendOnResponseListener re-fetches this single trend by mDynamicId, so
        // the like count shown comes from the server.
        mTalentLogic.setThumbupTrend(id, type, isthumbup, thumbTrendOnResponseListener);

    }

    //关注
    @Override
    public void onFocusClick(int id, int flag, int position) {
        mPosition = position;
        // focusTrendOnResponseListener only logs, so the row is not redrawn after following.
        mTalentLogic.setFollowTrend(id, flag, focusTrendOnResponseListener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onReplyClick(int trend_id, int position, int mypostion) {//trend_id是某条动态的id
        // Only mypostion is used as the row index; the dialog later calls OnReplyCommentClick with
        // the typed text, which posts to mDynamicId.
        mDynamicId = trend_id;
        mPosition = mypostion;
        FragmentManager fragmentManager = getChildFragmentManager();
        commentDialogFragment = new TalentCommentDialogFragment();
        commentDialogFragment.show(fragmentManager, "custom");
        commentDialogFragment.setReplyCommentClickListener(this);
    }

    //投票
    @Override
    public void oVoteClick(int trend_id, int optionIds, int position) {
        mDynamicId = trend_id;
        mPosition = position;
        mTalentLogic.voteData(trend_id, optionIds, voteTrendOnResponseListener);

    }

    /**
     * The listener of one receive request: it reads the row that request was made for, not the
     * row tapped last.
     */
    private ResponseListener<RedInfo> receiveListener(final DynamicInfo mDynamicInfo, final int mPosition) {
        // Redraws the row after every outcome, success or failure, with its click flag set to 1.
        return new ResponseListener<RedInfo>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(int count, RedInfo redInfo) {
                if (redInfo != null) {
                    // A price of 0 means nothing was received: state 20 is stored and the "missed"
                    // popup is shown. Any other price stores 1 and shows the received popup.
                    // onRedPacketClick reads these codes back.
                    if (redInfo.getPrice() == 0) {
                        SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 20);
                        mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow2.showAtLocation(activity.getRootView(), Gravity.CENTER, 0, 0);
                        // FLAG_DIM_BEHIND dims the activity window behind the popup.
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    } else {
                        SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 1);//领到红包状态
                        mRedEnvelopesPopupwindow = new SnatchRedEnvelopesPopupwindow(getActivity(), mDynamicInfo);
                        mRedEnvelopesPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                        mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow.showAtLocation(activity.getRootView(), Gravity.CENTER, 0, 0);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }

                }
                mDynamicInfo.setIsClick(1);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);

            }

            @Override
            public void onFailed(String msg) {
                // Matches the server's message text exactly: the expiry message stores 21 and the
                // already-received message stores 40, and any other failure stores nothing.
                if (msg.equals("红包已经过期")) {
                    showToast(msg);
                    SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 21);
                } else if (msg.equals("该红包已经领取过")) {
                    showToast(msg);
                    SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 40);

                } else {
                    showToast(msg);
                }
                mDynamicInfo.setIsClick(1);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }
        };
    }

    //点击红包事件
    @SuppressLint("WrongConstant")
    @Override
    public void onRedPacketClick(DynamicInfo dynamicInfo, int position) {
        mDynamicInfo = dynamicInfo;
        mPosition = position;
        // Routes by stored state: a server receive flag or code 1 opens the detail page, 21 shows
        // a toast, 20 reopens the missed popup, and anything else (including 40 or no entry) asks
        // the server again.
        if (dynamicInfo.getIsReceive() == 1) {//直接点进详情
            Intent intent1 = new Intent(getActivity(), RedPacketDetailActivity.class);
            intent1.putExtra("redPacketId", dynamicInfo.getRedpackageId());
            intent1.putExtra("dynamicId", dynamicInfo.getId());
            startActivity(intent1);
        } else {
            // mDynamicInfo was just set to dynamicInfo, so the key here equals the one written by
            // receiveListener.
            int isClick = SharedPreferencesUtil.newInstance(getActivity()).getInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId());
            if (isClick == 1) {//已经领取了
                Intent intent1 = new Intent(getActivity(), RedPacketDetailActivity.class);
                intent1.putExtra("redPacketId", dynamicInfo.getRedpackageId());
                intent1.putExtra("dynamicId", dynamicInfo.getId());
                startActivity(intent1);
            } else {
                if (isClick == 21) {//过期了
                    showToast("红包已经过期");
                } else if (isClick == 20) {//弹出抢不到红包页面
                    mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
                    mRedEnvelopesPopupwindow2.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mRedEnvelopesPopupwindow2.showAtLocation(activity.getRootView(), Gravity.CENTER, 0, 0);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    mPayLogic.receiveRedpacket(dynamicInfo.getId(), dynamicInfo.getRedpackageId(), receiveListener(dynamicInfo, position));//领取红包
                }
            }
        }


    }

    //查看所有评论
    @Override
    public void onItemClickListener(DynamicInfo info, int position) {
        if (info != null) {
            Log.e("matthew", "查看评论详情");
            // The row position travels with the intent; onEventMainThread(CommentEvent) later uses
            // an event's position as an index into dynamicInfos.
            Intent intent2 = new Intent(getActivity(), AllCommentAcitivity.class);
            intent2.putExtra("teacherRend", info);
            intent2.putExtra("position", position);
            startActivity(intent2);
        }

    }

    //评论
    @Override
    public void OnReplyCommentClick(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Empty or null text never reaches the server; the comment goes to the trend stored by
            // onReplyClick.
            mTalentLogic.setCommentRend(mDynamicId, string, 1, commentRendResponseListener);
        } else {
            showToast("请输入要评论的内容");
        }


    }

    //评论刷新
    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int count, Object o) {
            if (commentDialogFragment != null) {
                commentDialogFragment.dismiss();
            }
            ((CircleSubjuectDetailActivity) getActivity()).needRefreshMainDate = true;
            // Flags the host to reload its own data, then fetches the trend's comments so the row
            // can show the new one.
            mTalentLogic.getTrendComments(mDynamicId, 1, 2, trendCommentsOnResponseListener);

        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };
    //二级评论刷新
    private ResponseListener<List<RemarksInfo>> trendCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {

        @Override
        public void onSuccess(int count, List<RemarksInfo> remarksInfoList) {
            // mPosition is read now, when the response arrives, not when the comment was sent.
            DynamicInfo info = dynamicInfos.get(mPosition);
            // myCount is a local count that replaces the server count once set. Example: 5 server
            // comments and myCount 0 give 6; the next comment gives 7.
            if (info.getMyCount() == 0) {
                info.setMyCount(info.getCountRemarks() + 1);
            } else {
                int count1 = info.getMyCount();
                count1 = count1 + 1;
                info.setMyCount(count1);
            }
            // Refills the row's existing remarks list in place with the fetched comments, then
            // redraws that row with a payload.
            List<RemarksInfo> list = info.getRemarks();
            list.clear();
            list.addAll(remarksInfoList);
            info.setRemarks(list);
            mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
        }

    };

    //点赞刷新
    private ResponseListener<Object> thumbTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int count, Object o) {
            Log.e("matthew", "点赞 Success");
            // The row is replaced from this re-fetch rather than updated locally, so counts and
            // the liked state match the server.
            mTalentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
        }
    };
    //关注刷新
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int count, Object o) {
            // Only logs; the row keeps whatever state the adapter already shows.
            Log.e("matthew", "关注 Success");
        }
    };
    //投票刷新
    private ResponseListener<Object> voteTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int count, Object o) {
            Log.e("matthew", "投票 Success");
            mTalentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
        }
    };

    //更新某一条动态
    private ResponseListener<List<DynamicInfo>> dynamicOnResponseListener = new ResponseListener<List<DynamicInfo>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(int count, List<DynamicInfo> list) {
            // Used when the returned id is not in the list, or as the row to redraw when the
            // result is empty.
            int position = mPosition;
            if (list != null && list.size() > 0) {
                // Replaces the whole row holding the returned trend's id (the row at mPosition if
                // none does) with the server copy; an empty result still redraws the row unchanged.
                for (int i = 0; i < dynamicInfos.size(); i++) {
                    if (dynamicInfos.get(i).getId() == list.get(0).getId()) position = i;
                }
                dynamicInfos.set(position, list.get(0));
            }
            mTalentDynamicListAdapter.notifyItemChanged(position, 0);
            ((CircleSubjuectDetailActivity) getActivity()).needRefreshMainDate = true;//有所更新时 数据有变化
        }
    };

    //查看所有评论并更新动态信息
    private ResponseListener<List<RemarksInfo>> allCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {

        @Override
        public void onSuccess(int count, List<RemarksInfo> remarksInfoList) {
            // Puts the server count back from the event's trend and resets myCount to 0, so the
            // local counter from trendCommentsOnResponseListener starts again from the fresh
            // total.
            DynamicInfo info = dynamicInfos.get(mPosition);
            info.setCountRemarks(mComment.getCountRemarks());
            info.setMyCount(0);
            List<RemarksInfo> list = info.getRemarks();
            list.clear();
            list.addAll(remarksInfoList);
            info.setRemarks(list);
            mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
        }

    };



    public void onEventMainThread(CommentEvent commentEvent){
        if (commentEvent!=null){
            mComment = commentEvent.info;
            mDynamicId = commentEvent.info.getId();
            mPosition = commentEvent.position;
            // Flag 2 re-fetches the trend's comments from the server; any other flag swaps in the
            // trend object carried by the event at the event's position.
            if (commentEvent.flag==2){//需要重新刷新列表
                mTalentLogic.getTrendComments(mDynamicId, 1, 2, allCommentsOnResponseListener);
            }else {
                dynamicInfos.set(mPosition, mComment);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }
        }
    }

    public void onEventMainThread(DeleteEvent deleteEvent){
        if (deleteEvent!=null){
            mPosition = deleteEvent.position;
            // The event's position indexes dynamicInfos directly, and mPosition is overwritten,
            // which also retargets any per-item response still pending.
            dynamicInfos.remove(mPosition);
            mTalentDynamicListAdapter.notifyItemRemoved(mPosition);
            // Rebinds every row after the removed one so each keeps a correct position for later
            // clicks. Example: 10 rows, delete 3, leaves 9 and rebinds rows 3 to 8, a count of 6.
            mTalentDynamicListAdapter.notifyItemRangeChanged(mPosition, dynamicInfos.size() - mPosition);
        }
    }


}
