/*
 * Shows a class's comments in a pull-to-refresh list that pages in both directions. Pulling down
 * calls refresh, which sets isClear and page 1 so the next success replaces the list. Pulling up
 * checks the server total, then requests the next page to append. Writing a comment, or tapping
 * reply in the adapter, opens LiveCommentActivity for a result, and a RESULT_OK from it triggers
 * refresh. Each load finishes by posting to mHandler, which closes the refresh indicator.
 */
package com.mivefen.student.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.LiveRemarks;
import com.mivefen.student.live.activity.LiveCommentActivity;
import com.mivefen.student.live.adapter.HistoryLiveCommentListAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论列表（微课评论页）：上下拉分页，可写评论，点回复进入回复页；
 * 评论页返回成功后刷新列表。
 */
public class HistotyLiveCommentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        HistoryLiveCommentListAdapter.ReplyListener {

    /**
     * One request code is shared by the write and reply launches, so both results are handled the
     * same way.
     */
    protected static final int REQUEST_COMMENT = 100;

    // Looked up in initFragmentView rather than injected, so HistotyLiveCommentFragment2 gets
    // them from its own layout too.
    PullToRefreshListView mPullToRefreshListView;
    TextView tvTip;

    /**
     * Protected so the subclass can reuse them, for instance mLiveLogic to send its own replies.
     */
    protected WikeClass mWikeClass;
    protected String cId;
    protected LiveLogic mLiveLogic;
    private HistoryLiveCommentListAdapter mAdapter;
    private List<LiveRemarks> mRemarks = new ArrayList<>();
    private int mPage = 1;
    private int mPsize = 10;
    private int mTotalSize;
    /**
     * True when the next successful load should replace the list rather than append to it; it
     * starts true so the first load from loadData replaces.
     */
    private boolean isClear = true;

    /**
     * Ends the pull-to-refresh animation when a message arrives and does nothing if the list is
     * not refreshing, so it can be posted both after a load and on the early no-more-data return.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_history_live_comment;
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
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_list_view);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentClick();
            }
        });
        mLiveLogic = new LiveLogic(getActivity());
        // BOTH enables pulling down to refresh and pulling up to load more, which drive the two
        // OnRefreshListener2 callbacks.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mAdapter = new HistoryLiveCommentListAdapter(getActivity(), mRemarks);
        mAdapter.setReplyListener(this);
        mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadingData();
    }

    protected void refresh() {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example with mPsize 10 and a total of 25: after page 2, 25 > 20, so page 3 loads; after
        // page 3, 25 <= 30 shows the no-more-data toast and just closes the indicator.
        if (mTotalSize <= mPage * mPsize) {
            showToast(R.string.no_more_data);
            mHandler.sendEmptyMessage(0);
            return;
        }
        isClear = false;
        mPage++;
        loadingData();
    }

    private void loadingData() {
        mLiveLogic.getLiveRemarks(cId, 0, mPage, mPsize, new ResponseListener<List<LiveRemarks>>() {
            @Override
            public void onSuccess(int totalSize, List<LiveRemarks> list) {
                mTotalSize = totalSize;
                if (isClear) {
                    mRemarks.clear();
                }
                if (list != null) {
                    mRemarks.addAll(list);
                }
                tvTip.setVisibility(mRemarks.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                // A failed append undoes the page increment so the next pull up requests the same
                // page; a failed refresh keeps page 1.
                if (!isClear && mPage > 1) {
                    mPage--;
                }
                showToast(msg);
            }

            @Override
            public void onFinished() {
                // Reset after each load, so later loads append unless refresh sets it again.
                isClear = false;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 写评论
     */
    private void commentClick() {
        Intent intent = new Intent(getActivity(), LiveCommentActivity.class);
        intent.putExtra("type", LiveCommentActivity.MY_COMMENT);
        intent.putExtra("cId", cId);
        intent.putExtra("teacherUrl", mWikeClass == null ? "" : mWikeClass.getTeacherUrl());
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    /**
     * 回复评论
     */
    @Override
    public void replyClick(LiveRemarks liveRemarks) {
        Intent intent = new Intent(getActivity(), LiveCommentActivity.class);
        intent.putExtra("type", LiveCommentActivity.REPLY_COMMENT);
        intent.putExtra("cId", cId);
        intent.putExtra("liveRemarks", liveRemarks);
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment screen reloads the list from page 1.
        if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
