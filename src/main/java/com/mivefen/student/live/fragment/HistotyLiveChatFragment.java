/*
 * Shows a paged list of past chat-room messages for a class, using the class id from the wikeClass
 * argument. loadingData fetches one page of mPsize messages through LiveLogic; page 1 replaces the
 * list and later pages append to it. Pull-to-refresh resets to page 1. Scrolling to the last row
 * fetches the next page when the server total exceeds what has been requested, and isLoading keeps
 * that scroll trigger from firing while a request is in flight. A button opens a question popup
 * for the same class.
 */
package com.mivefen.student.live.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.adapter.LiveHistoryChatAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.HistoryMeassageBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.live.popupwindow.HistoryLiveQuestionPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放的“聊天”标签：直播间的历史消息（文字、礼物、红包），下拉刷新，滑到底部加载更多；
 * 底部可打开提问窗口。
 */
public class HistotyLiveChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /** 融云聊天室的会话类型 */
    private static final String CHANNEL_TYPE = "CHATROOM";

    @ViewInject(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    private WikeClass mWikeClass;
    private String cId;
    private LiveLogic mLiveLogic;
    private LiveHistoryChatAdapter mAdapter;
    private List<HistoryMeassageBean> mMessages = new ArrayList<>();
    /**
     * 1-based number of the latest page requested; mPage * mPsize is how many messages have been
     * asked for so far.
     */
    private int mPage = 1;
    private int mPsize = 20;
    /**
     * Total message count reported by the last successful load, compared with mPage * mPsize to
     * decide whether another page exists.
     */
    private int mTotalSize;
    private boolean isLoading;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_history_live_chat;
    }

    @Override
    public void getFragmentArguments(Bundle arguments) {
        if (arguments != null) {
            mWikeClass = (WikeClass) arguments.getSerializable("wikeClass");
        }
    }

    @Override
    public void initFragmentView(View view) {
        if (mWikeClass != null) {
            cId = String.valueOf(mWikeClass.getCId());
        }
        mLiveLogic = new LiveLogic(getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LiveHistoryChatAdapter(getActivity(), mMessages,
                mWikeClass == null ? "" : String.valueOf(mWikeClass.getTeacherId()),
                mWikeClass == null ? "" : String.valueOf(mWikeClass.getManagerId()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滑到最后一条时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
                        && layoutManager.findLastVisibleItemPosition() == mMessages.size() - 1
                        && mTotalSize > mPage * mPsize) {
                    // Example with mPsize 20 and a total of 45: after page 1, 45 > 20, so page 2
                    // is requested; after page 3, 45 > 60 fails and scrolling stops fetching.
                    mPage++;
                    loadingData();
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        loadingData();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        loadingData();
    }

    private void loadingData() {
        isLoading = true;
        // The page is captured so the callbacks know which request they answer even if mPage
        // changes meanwhile, for example when a refresh resets it to 1 while a next-page load is
        // pending.
        final int page = mPage;
        mLiveLogic.getLiveHistoryMessage(cId, CHANNEL_TYPE, page, mPsize, new ResponseListener<List<HistoryMeassageBean>>() {
            @Override
            public void onSuccess(int totalSize, List<HistoryMeassageBean> list) {
                mTotalSize = totalSize;
                if (page == 1) {
                    mMessages.clear();
                }
                if (list != null) {
                    mMessages.addAll(list);
                }
                tvTip.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                // A failed next-page load steps mPage back so the next scroll retries the same
                // page; the mPage == page check avoids undoing a change made by a later refresh or
                // load.
                if (page > 1 && mPage == page) {
                    mPage--;
                }
                showToast(msg);
            }

            @Override
            public void onFinished() {
                // Clears the in-flight flag and stops the refresh spinner, which also covers loads
                // started by scrolling or loadData.
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 提问
     */
    @OnClick(R.id.tv_question)
    public void questionClick(View view) {
        HistoryLiveQuestionPopupwindow popupwindow = new HistoryLiveQuestionPopupwindow(getActivity(), cId);
        popupwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
