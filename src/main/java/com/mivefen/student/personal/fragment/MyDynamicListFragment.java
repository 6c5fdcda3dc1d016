/*
 * Shows one teacher's own posts as a paged, non-scrolling list inside the personal page, and
 * handles each row action the adapter reports: likes, follows, votes, replies, red packets and
 * opening the comment page. loadData requests a page through TalentLogic, and onResponseListener
 * either replaces dynamicInfos or appends to it. Most row actions first store the tapped row in
 * mPosition, and some also store the post id in mDynamicId, before firing a request; the shared
 * response listeners later read those fields to refetch and patch that one row. Comment and delete
 * events arriving through EventBus update or remove rows in place.
 */
package com.mivefen.student.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.activity.PersonalActivity;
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
import com.mivefen.student.talent.view.TalentCommentPopupwindow;
import com.mivefen.student.utils.SharedPreferencesUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the list adapter and the reply popup, so every row action
 * and comment submission is routed back into this fragment.
 */
public class MyDynamicListFragment extends BaseFragment implements TalentDynamicListAdapter.OnTalentDynamicClickListener, TalentCommentPopupwindow.OnReplyCommentClickListener {

    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;
    @ViewInject(R.id.layout_home)
    private RelativeLayout layout_home;
    /**
     * Backing list shared with the adapter; rows are replaced, patched or removed here by index
     * and the adapter is then notified.
     */
    private List<DynamicInfo> dynamicInfos = new ArrayList<>();
    private TalentDynamicListAdapter mTalentDynamicListAdapter;
    private DynamicInfo mComment, mDynamicInfo;
    private PayLogic mPayLogic;
    /**
     * Post id of the last tapped row, read later by the comment, like and vote callbacks when they
     * refetch.
     */
    private int mDynamicId;
    @ViewInject(R.id.ll_empty)
    private LinearLayout mLlEmpty;
    /**
     * Total item count reported by the server, compared against page * psize to decide whether
     * another page exists.
     */
    private int mTotalSize;
    private TalentCommentPopupwindow mCommentPopupwindow;
    private SnatchRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;
    private SnatchRedEnvelopesPopupwindow2 mRedEnvelopesPopupwindow2;

    private int page = 1;
    private int psize = 10;
    /**
     * Starts true and is set false by onFinished and by onPullUpToRefresh; nothing here sets it
     * back to true.
     */
    private boolean isClear = true;
    private TalentLogic mTalentLogic;
    private Activity activity;
    /**
     * Default used when the host is not a PersonalActivity; otherwise initFragmentView overwrites
     * it with the host's teacher id.
     */
    private String teacherId = "29392";
    /**
     * Index of the last row acted on; -1 until a row action or event sets it, and the shared
     * listeners use it as the row to update.
     */
    private int mPosition = -1;

    @Override
    public void initFragmentView(View view) {
        activity = getActivity();
        if (activity instanceof PersonalActivity) {
            PersonalActivity personalActivity = (PersonalActivity) activity;
            teacherId = personalActivity.getTeacherId();
        }
        mTalentLogic = new TalentLogic(getActivity());
        mPayLogic = new PayLogic(getActivity());

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Vertical scrolling is disabled and auto-measure is on, so the list lays out all its rows
        // at full height rather than scrolling itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            /**
             * 禁止RecyclerView滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        mRvVertical.setLayoutManager(layoutManager);
        // Click callbacks are attached before the adapter is set, so no row can report an action
        // without a listener.
        mTalentDynamicListAdapter = new TalentDynamicListAdapter(getActivity(), 1);
        mTalentDynamicListAdapter.setmOnTalentDynamicClickListener(this);
        mRvVertical.setAdapter(mTalentDynamicListAdapter);
        mRvVertical.setNestedScrollingEnabled(false);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_talent_circle;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        // teacherId, page and psize are read at call time, so onPullUpToRefresh must update page
        // before calling here.
        mTalentLogic.getMyDynamicList(teacherId, page, psize, onResponseListener);
    }

    /**
     * 请求回调
     */
    private ResponseListener<List<DynamicInfo>> onResponseListener = new ResponseListener<List<DynamicInfo>>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<DynamicInfo> reponse) {
            mTotalSize = totalSize;
            // Replace mode clears the old rows even when the response is empty, so an empty first
            // page leaves nothing behind.
            if (isClear) {
                dynamicInfos.clear();
                if (reponse != null && reponse.size() > 0) {
                    dynamicInfos.addAll(reponse);
                    mTalentDynamicListAdapter.setDate(dynamicInfos);
                    mTalentDynamicListAdapter.notifyDataSetChanged();
                }
            } else {
                if (reponse != null && reponse.size() > 0) {
                    int indexStart = dynamicInfos.size();
                    // addAll returns true only when rows were added, so the adapter is refreshed
                    // only for a non-empty page.
                    if (dynamicInfos.addAll(reponse)) {
                        mTalentDynamicListAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The list or the empty view is chosen from the latest response alone, not from the
            // total rows held.
            if (reponse != null && reponse.size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
                mRvVertical.setVisibility(View.VISIBLE);
            } else {
                mRvVertical.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            // After any request finishes, later responses append rather than replace.
            isClear = false;
            dismissDialog();
        }

        @Override
        public void onFailed(String message) {
            // Undoes the page++ from onPullUpToRefresh, so that after a failed request for page 3
            // the next pull asks for page 3 again.
            if (page > 1) {
                page--;
            }
            showToast(message);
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
     * Tells the host activity to stop its load-more indicator; the cast requires the host to be a
     * PersonalActivity.
     */
    private void onRefreshComplete() {
        if (getActivity() != null) {
            PersonalActivity activity = (PersonalActivity) getActivity();
            activity.onCompleteLoadMore();
        }
    }

    /**
     * 上拉刷新
     */
    public void onPullUpToRefresh() {
        Log.e("devtrace", "mTotalSize : " + mTotalSize);
        // With 25 items, psize 10 and page 2, 25 > 20, so page 3 is loaded; at page 3, 25 <= 30
        // and only the no-more-data toast is shown.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        } else {
            isClear = false;
            page++;
            loadData();
        }
    }

    @Override
    public void onThumbsClick(int id, int type, int flag, int position) {
        // The id and row are saved so the like response can refetch this post and replace its row.
        mDynamicId = id;
        mPosition = position;
        mTalentLogic.setThumbupTrend(id, type, flag, thumbTrendOnResponseListener);
    }

    @Override
    public void onFocusClick(int userId, int type, int position) {
        mPosition = position;
        mTalentLogic.setFollowTrend(userId, type, focusTrendOnResponseListener);
    }

    /**
     * Opens a bottom reply popup; the text comes back through OnReplyCommentClick, which posts it
     * for mDynamicId.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onReplyClick(int id, int type, int position) {
        mDynamicId = id;
        mPosition = position;
        //弹框回复评论
        mCommentPopupwindow = new TalentCommentPopupwindow(getActivity());
        mCommentPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mCommentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCommentPopupwindow.showAtLocation(layout_home, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mCommentPopupwindow.setReplyCommentClickListener(this);
        // Dims the activity window behind the popup.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * After the vote succeeds, voteTrendOnResponseListener refetches this post into mPosition.
     */
    @Override
    public void oVoteClick(int dynamicId, int optionId, int position) {
        mDynamicId = dynamicId;
        mPosition = position;
        mTalentLogic.voteData(dynamicId, optionId, voteTrendOnResponseListener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRedPacketClick(DynamicInfo info, int position) {
        mDynamicInfo = info;
        mPosition = position;
        // A server flag of 1 opens the detail page directly, with no request.
        if (info.getIsReceive() == 1) {
            //已领取红包-查看红包详情
            Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
            intent.putExtra("redPacketId", info.getRedpackageId());
            intent.putExtra("dynamicId", info.getId());
            startActivity(intent);
        } else {
            // The status cached by receiveListener under a key built from the packet id and post
            // id is checked first: 1 opens the details, 21 only shows the expired toast, and 20
            // reopens the zero-amount popup, all without a request.
            int redStatus = SharedPreferencesUtil.newInstance(getActivity()).getInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId());
            //本地记录为已领取
            if (redStatus == 1) {
                Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
                intent.putExtra("redPacketId", info.getRedpackageId());
                intent.putExtra("dynamicId", info.getId());
                startActivity(intent);
            } else if (redStatus == 21) {
                showToast("红包已经过期");
            } else if (redStatus == 20) {
                //上次领取金额为0
                mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
                mRedEnvelopesPopupwindow2.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                //获取红包数据
                mPayLogic.receiveRedpacket(info.getId(), info.getRedpackageId(), receiveListener(info, position));
            }
        }
    }

    @Override
    public void onItemClickListener(DynamicInfo info, int position) {
        // Hands the whole post and its row index to the comment page.
        if (info != null) {
            //查看评论详情
            Log.e("devtrace", "查看评论详情");
            Intent intent = new Intent(getActivity(), AllCommentAcitivity.class);
            intent.putExtra("teacherRend", info);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * 获取红包回调
     */
    /**
     * The listener of one receive request: it reads the row that request was made for, not the
     * row tapped last.
     */
    private ResponseListener<RedInfo> receiveListener(final DynamicInfo mDynamicInfo, final int mPosition) {
        return new ResponseListener<RedInfo>() {

            @Override
            public void onSuccess(int totalSize, RedInfo reponse) {
                if (reponse != null) {
                    if (reponse.getPrice() == 0) {
                        // A zero amount is cached as 20, so the next tap on this packet reopens
                        // the zero-amount popup without calling the server.
                        SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 20);
                        mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    } else {
                        // A non-zero amount is cached as 1, so the next tap goes straight to the
                        // detail page.
                        SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 1);
                        //弹出领取红包弹框
                        mRedEnvelopesPopupwindow = new SnatchRedEnvelopesPopupwindow(getActivity(), mDynamicInfo);
                        mRedEnvelopesPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                        mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                }
                //更改领取红包状态
                mDynamicInfo.setIsClick(1);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }

            @Override
            public void onFailed(final String message) {
                // Matched server messages are cached (expired as 21, already received as 40)
                // before the row is marked clicked like the success path.
                if (message.equals("红包已经过期")) {
                    showToast(message);
                    SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 21);
                } else if (message.equals("该红包已经领取过")) {
                    showToast(message);
                    SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 40);
                } else {
                    showToast(message);
                }
                //更改领取红包状态
                mDynamicInfo.setIsClick(1);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }
        };
    }

    @Override
    public void OnReplyCommentClick(String comment) {
        //点击发送评论
        if (!TextUtils.isEmpty(comment)) {
            mTalentLogic.setCommentRend(mDynamicId, comment, 1, commentRendResponseListener);
        } else {
            showToast("请输入要评论的内容");
        }
    }

    //评论回调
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
        public void onSuccess(int totalSize, Object reponse) {
            //主动刷新获取最近的两条评论
            mCommentPopupwindow.dismiss();
            mTalentLogic.getTrendComments(mDynamicId, 1, 2, trendCommentsOnResponseListener);
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    //获取最近的评论回调
    private ResponseListener<List<RemarksInfo>> trendCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {

        @Override
        public void onSuccess(int totalSize, List<RemarksInfo> reponse) {
            DynamicInfo dynamicInfo = dynamicInfos.get(mPosition);
            // Counts the new comment locally: with 5 server comments and myCount 0 this gives 6,
            // and a second reply gives 7.
            if (dynamicInfo.getMyCount() == 0) {
                dynamicInfo.setMyCount(dynamicInfo.getCountRemarks() + 1);
            } else {
                dynamicInfo.setMyCount(dynamicInfo.getMyCount() + 1);
            }
            // The row's own remarks list is refilled in place with the fetched comments.
            List<RemarksInfo> infos = dynamicInfo.getRemarks();
            infos.clear();
            infos.addAll(reponse);
            dynamicInfo.setRemarks(infos);
            mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
        }
    };

    //点赞
    private ResponseListener<Object> thumbTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object reponse) {
            Log.e("devtrace", "点赞 Success");
            // A like is followed by refetching the post, so the row shows server-side counts
            // instead of a locally adjusted value.
            mTalentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
        }
    };

    //关注
    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object reponse) {
            Log.e("devtrace", "关注 Success");
        }
    };

    //投票
    private ResponseListener<Object> voteTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object reponse) {
            Log.e("devtrace", "投票 Success");
            mTalentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
        }
    };

    //获取单个动态
    private ResponseListener<List<DynamicInfo>> dynamicOnResponseListener = new ResponseListener<List<DynamicInfo>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(int totalSize, List<DynamicInfo> reponse) {
            if (reponse != null && reponse.size() > 0) {
                // The refetched post replaces the row at mPosition; an empty response leaves the
                // old data but still redraws the row.
                dynamicInfos.set(mPosition, reponse.get(0));
            }
            mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
        }
    };

    /**
     * 接收评论事件
     *
     * @param event
     */
    public void onEventMainThread(CommentEvent event) {
        if (event != null) {
            mComment = event.info;
            mDynamicId = event.info.getId();
            mPosition = event.position;
            // Flag 2 refetches the two newest comments for the post; any other flag swaps in the
            // event's whole post object.
            if (event.flag == 2) {
                mTalentLogic.getTrendComments(mDynamicId, 1, 2, allCommentsOnResponseListener);
            } else {
                //直接刷新评论
                dynamicInfos.set(mPosition, mComment);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }
        }
    }

    //获取全部评论回调
    private ResponseListener<List<RemarksInfo>> allCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {

        @Override
        public void onSuccess(int totalSize, List<RemarksInfo> reponse) {
            DynamicInfo dynamicInfo = dynamicInfos.get(mPosition);
            // The event's comment count replaces the row's, and myCount is reset to 0, so a later
            // reply here counts again from that total.
            dynamicInfo.setCountRemarks(mComment.getCountRemarks());
            dynamicInfo.setMyCount(0);
            List<RemarksInfo> infos = dynamicInfo.getRemarks();
            infos.clear();
            infos.addAll(reponse);
            dynamicInfo.setRemarks(infos);
            mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
        }
    };

    /**
     * 接收删除动态事件
     *
     * @param event
     */
    public void onEventMainThread(DeleteEvent event) {
        if (event != null) {
            mPosition = event.position;
            // After removing index 1 from five rows, 4 remain, and rows 1 to 3 are rebound so
            // their stored positions shift down.
            dynamicInfos.remove(mPosition);
            mTalentDynamicListAdapter.notifyItemRemoved(mPosition);
            mTalentDynamicListAdapter.notifyItemRangeChanged(mPosition, dynamicInfos.size() - mPosition);
        }
    }
}
