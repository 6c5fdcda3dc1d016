/*
 * Shows a paged, pull-to-refresh list of category-3 messages and opens a detail screen for the
 * tapped entry. Pull-down resets page to 1 and sets isClear so the next successful response
 * replaces the rows. Pull-up asks for the next page only while mTotalSize exceeds page times
 * psize. Every request ends in onFinished, which stops the refresh indicator, resets isClear,
 * closes the dialog and marks category 3 as read; a successful read then posts ReadEvent(2) on
 * EventBus. messageList is shared with the adapter, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.mivefen.student.talent.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.home.logic.MessageLogic;
import com.mivefen.student.home.model.ReadEvent;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.talent.activity.AllCommentAcitivity;
import com.mivefen.student.talent.adapter.MyThumbsAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MessageInfo;
import com.mivefen.student.video.activity.VideoDetailActivity;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 点赞
 * </p>
 */
public class MyThumbsFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private ImageView tvTip;
    private ListView mListView;
    private MyThumbsAdapter mMyThumbsAdapter;
    private TalentLogic mTalentLogic;
    private MessageLogic messageLogic;
    /**
     * The same list instance is handed to MyThumbsAdapter, so it must be cleared and appended in
     * place rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<MessageInfo> messageList = new ArrayList<>();
    /**
     * page is 1-based. mTotalSize holds the total count from the last successful response and is
     * read only by onPullUpToRefresh; it stays 0 until the first success.
     */
    private int page = 1, psize = 10, mTotalSize;
    /**
     * Ensures the blocking loading dialog appears only for the first request; later loads rely on
     * the pull-to-refresh indicator.
     */
    private boolean isFirst = true;
    /**
     * Set by pull-down so onSuccess drops the old rows; onFinished sets it back to false after
     * every request, whether it succeeded or failed.
     */
    private boolean isClear;

    @Override
    public void initFragmentView(View v) {
        mTalentLogic = new TalentLogic(getActivity());
        messageLogic = new MessageLogic(getActivity());
        // BOTH enables pulling in either direction; the gestures arrive at onPullDownToRefresh and
        // onPullUpToRefresh through the listener registered next.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mMyThumbsAdapter = new MyThumbsAdapter(getActivity(), messageList);
        mListView.setAdapter(mMyThumbsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // If the list has header views, ListView wraps the adapter, so reading the item
                // through parent's adapter keeps position aligned with the tapped row.
                MessageInfo messageInfo = (MessageInfo) parent.getAdapter()
                        .getItem(position);
                // Types 1 and 2 open the comment screen and types 3 and 4 the course screen, both
                // with the "course_id" extra. Types 5 and 6 pass "wike_class_id", and type 7 opens
                // the video screen. Any other type does nothing.
                if (messageInfo.getType() == 1
                        || messageInfo.getType() == 2) {
                    Intent intent = new Intent(getActivity(),
                            AllCommentAcitivity.class);
                    intent.putExtra("course_id", messageInfo.getDynamicId());
                    startActivity(intent);
                } else if (messageInfo.getType() == 3
                        || messageInfo.getType() == 4) {
                    Intent intent = new Intent(getActivity(),
                            CourseDetailActivity.class);
                    intent.putExtra("course_id", messageInfo.getDynamicId());
                    startActivity(intent);
                } else if (messageInfo.getType() == 5
                        || messageInfo.getType() == 6) {
                    Intent intent = new Intent(getActivity(),
                            WikeClassDetialActivity.class);
                    intent.putExtra("wike_class_id", messageInfo.getDynamicId());
                    startActivity(intent);
                } else if (messageInfo.getType() == 7 || messageInfo.getType() == 6) {
                    Intent intent = new Intent(getActivity(),
                            VideoDetailActivity.class);
                    intent.putExtra("course_id", messageInfo.getDynamicId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Category 3 here matches the category that onFinished marks as read. The request uses
        // whatever page and psize the refresh callbacks have just set.
        mTalentLogic.getMyMessageList(3, page, psize, onResponseListener);
    }

    private ResponseListener<List<MessageInfo>> onResponseListener = new ResponseListener<List<MessageInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            if (isFirst) {
                showLoadingDialog();
                isFirst = false;
            }
        }

        @Override
        public void onFinished() {
            // Runs after both success and failure, so the indicator, the isClear flag and the
            // dialog are reset either way, and a read request is sent after every load attempt.
            onRefreshComplete();
            isClear = false;
            dismissDialog();
            messageLogic.readMessage(3, mOnResponseListener);
        }

        @Override
        public void onSuccess(int totalSize, List<MessageInfo> data) {
            mTotalSize = totalSize;
            // When this flag is set, the fresh page 1 replaces all existing rows. Otherwise the
            // new rows are appended after the loaded pages.
            if (isClear) {
                messageList.clear();
            }

            // An empty or null result hides the list and shows tvTip. This holds for a later page
            // too, even when earlier rows are still in messageList.
            if (data != null && data.size() > 0) {
                messageList.addAll(data);
                tvTip.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
            }
            mMyThumbsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Undoes the increment made in onPullUpToRefresh, so the next pull-up retries the same
            // page. A failed page 1 stays at 1.
            if (page > 1) {
                page -= 1;
            }
            showToast(message);
        }
    };

    private ResponseListener<Object> mOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object data) {
            // Posted only when marking as read succeeds; a failed read shows a toast and posts
            // nothing.
            EventBus.getDefault().post(new ReadEvent(2));
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_talent_common_msg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // The 300 ms delay lets the indicator finish its animation. The null check inside run
            // covers the view going away before the delay ends.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        // Resets paging before loadData so page 1 is requested and then swaps in for the old rows.
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);

        // With mTotalSize 25 and psize 10, page 2 gives 25 > 20, so page 3 is loaded. At page 3,
        // 25 <= 30 stops paging with a toast. Before any success, mTotalSize is 0, so pull-up
        // always stops.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        } else {
            isClear = false;
            page += 1;
            loadData();
        }

    }
}
