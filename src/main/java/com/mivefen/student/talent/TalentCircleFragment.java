/*
 * Shows a paged feed of posts for one tab of the talent circle and handles each row's actions:
 * likes, follows, votes, comments and red packets. initFragmentView reads the tab from the
 * arguments and wires the refresh layout and adapter, and loadData then fetches page one.
 * Pull-down resets to page 1 in replace mode, and pull-up moves to the next page and sends the
 * last item's id as a cursor. Every list reply goes through onResponseListener, which replaces or
 * extends dynamicInfos depending on isClear. Row actions save the target in fields and start a
 * request, and follow-up listeners refetch the post or its comments to patch that row. EventBus
 * events from other screens refresh comments, remove rows, or reload after a publish or a login.
 */
package com.mivefen.student.talent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.activity.RedPacketDetailActivity;
import com.mivefen.student.talent.adapter.TalentDynamicListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.CommentEvent;
import com.mivefen.student.talent.model.DeleteEvent;
import com.mivefen.student.talent.model.DynamicInfo;
import com.mivefen.student.talent.model.LvTabItem;
import com.mivefen.student.talent.model.PicTouchEvent;
import com.mivefen.student.talent.model.PublishEvent;
import com.mivefen.student.talent.model.RedInfo;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.talent.model.TalentLoginEvent;
import com.mivefen.student.talent.model.TalentTabEvent;
import com.mivefen.student.talent.model.ThemeInfo;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow;
import com.mivefen.student.talent.view.SnatchRedEnvelopesPopupwindow2;
import com.mivefen.student.talent.view.TalentCommentDialogFragment;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.share.ShareRedEnvelopesPopupwindow;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed fragment for one tab of the talent circle. It keeps one shared list of DynamicInfo items
 * that every callback reads and writes by index. Row actions store the clicked row in mPosition
 * and then start a request. The comment listeners later write back to that same index. A second
 * click, or a delete that lands before an earlier response, can make a response write into a
 * different row.
 */
public class TalentCircleFragment extends BaseFragment implements TalentDynamicListAdapter.OnTalentDynamicClickListener, TalentCommentDialogFragment.OnReplyCommentClickListener {
    /**
     * Mirrors the user-visible hint. It is one of the three conditions that let the first list
     * request show the loading dialog.
     */
    protected boolean isVisible;
    private ScrollView refreshableView;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.rv_vertical)
    RecyclerView mRvVertical;
    private TalentDynamicListAdapter mTalentDynamicListAdapter;
    private List<DynamicInfo> dynamicInfos = new ArrayList<>();
    private TalentLogic talentLogic;
    /**
     * Total count reported by the last list reply. onPullUpToRefresh compares it with psize * page
     * to decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * True means the next list reply replaces the list, and false means it appends.
     * onRefreshComplete also reads it to choose between closing the header and closing the footer.
     * onFinished sets it to false after every list reply.
     */
    private boolean isClear = true;
    /**
     * Pages are 1-based, with 10 items per page.
     */
    private int page = 1, psize = 10;
    /**
     * mDynamicId is the post id used by the follow-up requests and by the comment dialog. tabType
     * is only ever written to 0 in this class.
     */
    private int mDynamicId, tabType;
    /**
     * The tab this fragment shows, taken from the arguments. When it is null, loadDynamicData asks
     * for the group list with id 0.
     */
    private LvTabItem lvTabItem;
    @ViewInject(R.id.layout_home)
    private RelativeLayout layout_home;
    /**
     * The row of the last red-packet tap. onRedPacketClick reads its stored status through this
     * field.
     */
    private DynamicInfo mDynamicInfo;
    private PayLogic mPayLogic;
    private SnatchRedEnvelopesPopupwindow mRedEnvelopesPopupwindow;
    private SnatchRedEnvelopesPopupwindow2 mRedEnvelopesPopupwindow2;
    /**
     * Set by every row action and event before a request. The comment listeners below index
     * dynamicInfos with it, so it must still point at the same item when the response arrives.
     */
    private int mPosition = -1;
    /**
     * The item carried by the last CommentEvent. allCommentsOnResponseListener copies its comment
     * count into the row.
     */
    private DynamicInfo mComment;
    /**
     * Set to false by TalentLoginEvent so that the next list request shows no loading dialog.
     * onFinished sets it back to true.
     */
    private boolean isLoginIn = true;
    /**
     * Only the first list request that meets the dialog conditions shows the loading dialog. Later
     * requests, including refreshes, load silently.
     */
    private boolean isFirst = true;
    /**
     * Tab index from the arguments. Only index 0 loads and reloads the theme list.
     */
    private int poisiton;
    private MainActivity mActivity;
    @ViewInject(R.id.tv_tip)
    private ImageView tvTip;
    private TalentCommentDialogFragment commentDialogFragment;

    @Override
    public void initFragmentView(final View currentView) {
        // The arguments bundle must be set before this runs. A missing "poisiton" key reads as 0,
        // so such a fragment acts as the first tab.
        poisiton = getArguments().getInt("poisiton");
        lvTabItem = (LvTabItem) getArguments().getSerializable("LvTabItem");
        // The cast throws if the host activity is not a MainActivity.
        mActivity = (MainActivity) getActivity();
        talentLogic = new TalentLogic(getActivity());
        mPayLogic = new PayLogic(getActivity());
        // The check keeps a recreated view from registering the same fragment twice. onDestroy is
        // where it unregisters.
        if (!EventBus.getDefault().isRegistered(TalentCircleFragment.this)) {
            EventBus.getDefault().register(this);
        }
        if (poisiton == 0) {
            talentLogic.getThemeList(onThemeResponseListener);
        }
        initListener();
        // Without this override, default row params would not make each row fill the width and
        // wrap its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRvVertical.setLayoutManager(layoutManager);
        mTalentDynamicListAdapter = new TalentDynamicListAdapter(getActivity(), 0);
        mTalentDynamicListAdapter.setmOnTalentDynamicClickListener(this);
        mRvVertical.setAdapter(mTalentDynamicListAdapter);
    }

    private void initListener() {
        if (pullRefresh != null) {
            pullRefresh.setEnableRefresh(true);//启用下拉刷新
            pullRefresh.setEnableLoadMore(true);//启用上拉加载
            pullRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
            pullRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
            pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    onPullUpToRefresh();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    onPullDownToRefresh();

                }
            });
        }
    }


    @Override
    public void loadData() {
        super.loadData();
        // An empty cursor asks for the page held in `page` without an id cursor.
        loadDynamicData("");
    }


    private ResponseListener<List<ThemeInfo>> onThemeResponseListener = new ResponseListener<List<ThemeInfo>>(){
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int total, List<ThemeInfo> themeInfos) {
            // A null or empty theme list leaves the adapter's previous themes unchanged.
            if (themeInfos == null || themeInfos.size()<=0){
                return;
            }
            mTalentDynamicListAdapter.setThemeInfosDate(themeInfos);


        }

        @Override
        public void onFailed(String desc) {
            showToast(desc);

        }



    };


    private ResponseListener<List<DynamicInfo>> onResponseListener = new ResponseListener<List<DynamicInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            // The dialog appears only when all three hold. isFirst then turns false, so it is
            // shown at most once in this path.
            if (isLoginIn && isFirst && isVisible) {
                showLoadingDialog();
                isFirst = false;
            }
        }

        @Override
        public void onSuccess(int total, List<DynamicInfo> dynamicInfos) {
            mTotalSize = total;
            // In replace mode the list is cleared first. Only a non-empty reply is handed to the
            // adapter through setDate and a full redraw.
            if (isClear) {
                TalentCircleFragment.this.dynamicInfos.clear();
                if (dynamicInfos != null && dynamicInfos.size() > 0) {
                    TalentCircleFragment.this.dynamicInfos.addAll(dynamicInfos);
                    mTalentDynamicListAdapter.setDate(TalentCircleFragment.this.dynamicInfos);
                    mTalentDynamicListAdapter.notifyDataSetChanged();
                }
            } else {
                // In append mode the new page goes after the existing items, and the adapter is
                // redrawn only when the list changed.
                if (dynamicInfos != null && dynamicInfos.size() > 0) {
                    int start = mTalentDynamicListAdapter.getItemCount();
                    if (TalentCircleFragment.this.dynamicInfos.addAll(dynamicInfos)) {
                        mTalentDynamicListAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The tip image takes the place of the refresh layout whenever the adapter reports no
            // items.
            if (mTalentDynamicListAdapter.getItemCount() > 0) {
                tvTip.setVisibility(View.GONE);
                pullRefresh.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                pullRefresh.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailed(String desc) {
            // This undoes the page++ from onPullUpToRefresh, so the next pull-up asks for the same
            // page again. Refresh failures keep page 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(desc);
            onRefreshComplete();
        }

        @Override
        public void onFinished() {
            // This must run before isClear is set to false. Otherwise a finished pull-down would
            // close the footer instead of the header.
            onRefreshComplete();
            isFirst = false;
            isLoginIn = true;
            isClear = false;
            dismissDialog();
        }

    };

    /**
     * The listener of one receive request: it reads the row that request was made for, not the
     * row tapped last.
     */
    private ResponseListener<RedInfo> receiveListener(final DynamicInfo mDynamicInfo, final int mPosition) {
        // The row and position captured here belong to this request, so a later tap on another row
        // does not change what this reply updates.
        return new ResponseListener<RedInfo>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(int total, RedInfo beanInfo) {
                if (beanInfo != null) {
                    // A price of 0 stores status 20 and shows the second popup, and any other
                    // price stores status 1 and shows the first. onRedPacketClick later reads
                    // these values: 1 opens the detail screen and 20 reopens the second popup,
                    // with no request in either case.
                    if (beanInfo.getPrice() == 0) {
                        // The key is the packet id string with the post id appended. For example,
                        // packet "p7" and post 12 give the key "p712".
                        SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 20);
                        mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                        // Dims the activity window behind the popup.
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    } else {
                        SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 1);
                        mRedEnvelopesPopupwindow = new SnatchRedEnvelopesPopupwindow(getActivity(), mDynamicInfo);
                        mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        mRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mRedEnvelopesPopupwindow.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                }
                // The row is marked clicked and redrawn with payload 0 even when the reply body is
                // null.
                mDynamicInfo.setIsClick(1);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);

            }

            @Override
            public void onFailed(String desc) {
                // The first two fixed messages are stored as statuses 21 and 40. A stored 21 makes
                // later taps show that message without a request. onRedPacketClick does not check
                // 40, so a later tap with 40 stored sends another request.
                if (desc.equals("红包已经过期")) {
                    showToast(desc);
                    SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 21);
                } else if (desc.equals("该红包已经领取过")) {
                    showToast(desc);
                    SharedPreferencesUtil.newInstance(getActivity()).putInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId(), 40);
                } else
                    showToast(desc);
                // As in onSuccess, the row is marked clicked and redrawn on every failure.
                mDynamicInfo.setIsClick(1);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }
        };
    }


    /**
     * 发布评论
     */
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
        public void onSuccess(int total, Object object) {
            // The dialog closes only on success, so after a failure it stays open.
            if (commentDialogFragment != null) {
                commentDialogFragment.dismiss();
            }
            // Reloads the comments of the post saved by onReplyClick. The reply is written into
            // row mPosition.
            talentLogic.getTrendComments(mDynamicId, 1, 2, trendCommentsOnResponseListener);

        }

        @Override
        public void onFailed(String desc) {
            showToast(desc);
        }
    };


    private ResponseListener<List<RemarksInfo>> trendCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {
        @Override
        public void onSuccess(int total, List<RemarksInfo> remarksInfos) {
            // mPosition was set when the reply dialog was opened. It must still be a valid index
            // into dynamicInfos.
            DynamicInfo dynamicInfo = dynamicInfos.get(mPosition);
            // A MyCount of 0 starts the local count from the server count plus one, and later
            // comments add one. For example, CountRemarks 5 and MyCount 0 give 6, and the next
            // comment gives 7.
            if (dynamicInfo.getMyCount() == 0) {
                dynamicInfo.setMyCount(dynamicInfo.getCountRemarks() + 1);
            } else {
                dynamicInfo.setMyCount(dynamicInfo.getMyCount() + 1);
            }
            List<RemarksInfo> remarksInfos2 = dynamicInfo.getRemarks();
            // The row's own remarks list is refilled in place, so getRemarks must not return null.
            remarksInfos2.clear();
            remarksInfos2.addAll(remarksInfos);
            dynamicInfo.setRemarks(remarksInfos2);
            mTalentDynamicListAdapter.notifyItemDateChanged(mPosition);
        }
    };

    private ResponseListener<Object> thumbTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int total, Object object) {
            Log.e("matthew", "点赞 Success");
            // After a like succeeds, the post is refetched by id. dynamicOnResponseListener finds
            // the row by id, so this path does not read mPosition.
            talentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);
        }
    };


    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int total, Object object) {
            // A follow success only logs, and no row is redrawn here.
            Log.e("matthew", "关注 Success");

        }
    };


    private ResponseListener<Object> voteTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int total, Object object) {
            Log.e("matthew", "投票 Success");
            // After a vote succeeds, the post is refetched the same way as for a like, and the row
            // is located by id.
            talentLogic.getOneDynamic(mDynamicId, dynamicOnResponseListener);

        }
    };


    private ResponseListener<List<DynamicInfo>> dynamicOnResponseListener = new ResponseListener<List<DynamicInfo>>() {


        @Override
        public void onStart() {
            super.onStart();
        }


        @Override
        public void onSuccess(int total, List<DynamicInfo> dynamicInfos) {
            if (dynamicInfos != null && dynamicInfos.size() > 0) {
                // The fetched item replaces the row that holds the same id. An empty reply leaves
                // the old item.
                int index = indexOfDynamic(dynamicInfos.get(0).getId());
                // If no row holds that id, for example after a replace-mode reload, the reply is
                // dropped.
                if (index >= 0) {
                    TalentCircleFragment.this.dynamicInfos.set(index, dynamicInfos.get(0));
                    mTalentDynamicListAdapter.notifyItemDateChanged(index);
                }
            }
        }

        @Override
        public void onFinished() {
        }
    };


    /**
     * Linear scan that returns the first row with the id, or -1 when none matches.
     */
    private int indexOfDynamic(int id) {
        for (int i = 0; i < dynamicInfos.size(); i++) {
            if (dynamicInfos.get(i).getId() == id) return i;
        }
        return -1;
    }

    private void onRefreshComplete() {
        if (isClear) {
            pullRefresh.finishRefresh();
        } else {
            pullRefresh.finishLoadMore();
        }
    }

    public void onPullDownToRefresh() {
        isClear = true;
        // Resets to page 1 in replace mode. The first tab also reloads its themes alongside the
        // list.
        page = 1;
        loadDynamicData("");
        if (poisiton == 0) {
            talentLogic.getThemeList(onThemeResponseListener);
        }
    }

    public void onPullUpToRefresh() {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // For example, with total 25 and page 2, 25 <= 20 is false, so page 3 is loaded. At page
        // 3, 25 <= 30 is true and the footer closes with a no-more-data toast. A total of 0 always
        // stops here.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page++;
        // The cursor is the id of the last item held. The group list receives it, and the theme
        // branch of loadDynamicData ignores it.
        loadDynamicData(String.valueOf(dynamicInfos.get(dynamicInfos.size() - 1).getId()));
    }

    public void loadDynamicData(String curId) {
        if (lvTabItem != null) {
            // A theme tab queries by its title and page only. Any other tab queries its group id
            // with the page and the cursor.
            if (lvTabItem.isTheme() == 1) {        //话题
                talentLogic.getSubjectList(lvTabItem.getTitle(), 1, 1, page, psize, onResponseListener);
            } else {      //分组
                talentLogic.getDynamicList(lvTabItem.getId(), page, psize, curId, onResponseListener);
            }
        } else {
            // With no tab item in the arguments, the group id 0 is used.
            talentLogic.getDynamicList(0, page, psize, curId, onResponseListener);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_talent_circle;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration done in initFragmentView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onThumbsClick(int dynamicId, int type, int oldStatus, int position) {
        // The like reply refetches this post id. mPosition is saved here but not read on this
        // path.
        this.mDynamicId = dynamicId;
        this.mPosition = position;
        talentLogic.setThumbupTrend(dynamicId, type, oldStatus, thumbTrendOnResponseListener);
    }

    @Override
    public void onFocusClick(int userId, int isFollow, int position) {
        // The follow reply reads neither the saved position nor the user id.
        mPosition = position;
        talentLogic.setFollowTrend(userId, isFollow, focusTrendOnResponseListener);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onReplyClick(int dynamicId, int type, int position) {
        // The dialog's text arrives later in OnReplyCommentClick, which posts against mDynamicId.
        // The id saved here is therefore the post that gets the comment.
        mDynamicId = dynamicId;
        mPosition = position;
        FragmentManager fm = getChildFragmentManager();
        commentDialogFragment = new TalentCommentDialogFragment();
        commentDialogFragment.show(fm, "custom");
        commentDialogFragment.setReplyCommentClickListener(this);
    }

    @Override
    public void oVoteClick(int dynamicId, int optionId, int position) {
        mDynamicId = dynamicId;
        mPosition = position;
        talentLogic.voteData(dynamicId, optionId, voteTrendOnResponseListener);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRedPacketClick(DynamicInfo dynamicInfo, int position) {
        mDynamicInfo = dynamicInfo;
        mPosition = position;
        // A packet already marked as received opens the detail screen directly. Otherwise the
        // locally stored status decides, and only the last branch sends a receive request.
        if (dynamicInfo.getIsReceive() == 1) {
            Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
            intent.putExtra("redPacketId", dynamicInfo.getRedpackageId());
            intent.putExtra("dynamicId", dynamicInfo.getId());
            startActivity(intent);
        } else {
            // Same key as in receiveListener: the packet id, a string, followed by the post id.
            int status = SharedPreferencesUtil.newInstance(getActivity()).getInt(mDynamicInfo.getRedpackageId() + mDynamicInfo.getId());
            if (status == 1) {
                Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
                intent.putExtra("redPacketId", dynamicInfo.getRedpackageId());
                intent.putExtra("dynamicId", dynamicInfo.getId());
                startActivity(intent);
            } else if (status == 21) {
                showToast("红包已经过期");
            } else if (status == 20) {
                mRedEnvelopesPopupwindow2 = new SnatchRedEnvelopesPopupwindow2(getActivity(), mDynamicInfo);
                mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                mRedEnvelopesPopupwindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mRedEnvelopesPopupwindow2.showAtLocation(layout_home, Gravity.CENTER, 0, 0);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else
                mPayLogic.receiveRedpacket(dynamicInfo.getId(), dynamicInfo.getRedpackageId(), receiveListener(dynamicInfo, position));
        }
    }

    @Override
    public void onItemClickListener(DynamicInfo dynamicInfo, int position) {
        if (dynamicInfo != null) {
            Log.e("matthew", "查看评论详情");
            Intent intent = new Intent(getActivity(), AllCommentAcitivity.class);
            intent.putExtra("teacherRend", dynamicInfo);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    @Override
    public void OnReplyCommentClick(String s) {
        // Empty or null text shows a prompt and sends nothing.
        if (!TextUtils.isEmpty(s))
            talentLogic.setCommentRend(mDynamicId, s, 1, commentRendResponseListener);
        else
            showToast("请输入要评论的内容");
    }

    public void onEventMainThread(CommentEvent event) {
        if (event != null) {
            // The row is found by id, because the event comes from another screen. A post this tab
            // does not hold is ignored.
            int index = indexOfDynamic(event.info.getId());
            if (index < 0) return;
            mComment = event.info;
            mDynamicId = event.info.getId();
            mPosition = index;
            // Flags 2 and 7 reload the comments from the server. Any other flag replaces the row
            // with the event's item and redraws it.
            if (event.flag == 2 || event.flag == 7) {
                talentLogic.getTrendComments(mDynamicId, 1, 2, allCommentsOnResponseListener);
            } else {
                dynamicInfos.set(mPosition, mComment);
                mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
            }
        }
    }

    public void onEventMainThread(DeleteEvent event) {
        if (event != null) {
            // Each tab's fragment receives the event, and only the one marked as the current page
            // removes a row. The position is used as the event gives it.
            if (!isCurrentScroolPage) return;
            mPosition = event.position;
            dynamicInfos.remove(mPosition);
            mTalentDynamicListAdapter.notifyItemRemoved(mPosition);
            // Rows after the removed one are rebound so they get their new positions. For example,
            // removing index 3 from 10 items leaves 9 and rebinds indexes 3 to 8, a count of 6.
            mTalentDynamicListAdapter.notifyItemRangeChanged(mPosition, dynamicInfos.size() - mPosition);
        }
    }


    private ResponseListener<List<RemarksInfo>> allCommentsOnResponseListener = new ResponseListener<List<RemarksInfo>>() {
        @Override
        public void onSuccess(int total, List<RemarksInfo> remarksInfos) {
            DynamicInfo dynamicInfo = dynamicInfos.get(mPosition);
            // Takes the server count from the event's item and resets MyCount to 0, so the next
            // local comment starts again from that count.
            dynamicInfo.setCountRemarks(mComment.getCountRemarks());
            dynamicInfo.setMyCount(0);
            List<RemarksInfo> remarksInfos2 = dynamicInfo.getRemarks();
            remarksInfos2.clear();
            remarksInfos2.addAll(remarksInfos);
            dynamicInfo.setRemarks(remarksInfos2);
            mTalentDynamicListAdapter.notifyItemChanged(mPosition, 0);
        }
    };

    /**
     * Public and not written in this class. Only a fragment with this flag true handles
     * DeleteEvent and PublishEvent.
     */
    public boolean isCurrentScroolPage = false;
    /**
     * Amount from the last PublishEvent that passed the checks. The share popup displays it.
     */
    private int dailyDynamicMoney;
    private ShareRedEnvelopesPopupwindow mShareRedEnvelopesPopupwindow;


    /**
     * 发布动态红包
     */
    private ResponseListener<Object> dynamicHongbaoOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int total, Object object) {
            // The share popup opens 3 seconds after the grant succeeds. The runnable returns if
            // the fragment is no longer attached, and getActivity() is cast to MainActivity.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    // The flag line sits on the window of the host activity, which must be a
                    // MainActivity for the cast below.
                    if (getActivity() == null) return;
                    mShareRedEnvelopesPopupwindow = new ShareRedEnvelopesPopupwindow(getActivity(), dailyDynamicMoney);
                    mShareRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    mShareRedEnvelopesPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    MainActivity mActivity = (MainActivity) getActivity();
                    mShareRedEnvelopesPopupwindow.showAtLocation(mActivity.getRootView(), Gravity.CENTER, 0, 0);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }, 3000);
        }

        @Override
        public void onFinished() {

        }
    };

    public void onEventMainThread(TalentTabEvent event) {
    }

    @SuppressLint("WrongConstant")
    public void onEventMainThread(PublishEvent event) {
        if (event != null) {
            if (!isCurrentScroolPage) return;

            // A grant is requested only for a theme post with a positive amount. The list reloads
            // in either case.
            if (event.isHuati == 1) {
                if (event.dailyDynamicMoney > 0) {
                    dailyDynamicMoney = event.dailyDynamicMoney;
                    mPayLogic.receiveDynamicHongbao(event.dynamicId, event.dailyDynamicMoney,
                            dynamicHongbaoOnResponseListener);
                }
            }
            // Reloads from page 1 in replace mode. The loading dialog appears only if isFirst is
            // still true.
            isLoginIn = true;
            TalentCircleFragment.this.tabType = 0;
            isClear = true;
            page = 1;
            loadDynamicData("");
            if (refreshableView != null) {
                refreshableView.smoothScrollTo(0, 0);
            }

        }
    }

    public void publish() {

    }

    public void onEventMainThread(TalentLoginEvent event) {
        if (event != null) {
            // Only the flags and the page are reset here, and only the first tab reloads its
            // themes. The list itself reloads on the next refresh or load, and that request shows
            // no loading dialog.
            isLoginIn = false;
            TalentCircleFragment.this.tabType = 0;
            isClear = true;
            page = 1;
            if (talentLogic != null) {
                if (poisiton == 0) {
                    talentLogic.getThemeList(onThemeResponseListener);
                }
            }
        }
    }

    public void onEventMainThread(PicTouchEvent event) {
        if (event != null) {
            if (dynamicInfos != null) {
                int size = dynamicInfos.size();
            }
        }
    }

}
