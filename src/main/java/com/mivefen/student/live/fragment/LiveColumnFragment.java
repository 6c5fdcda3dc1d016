/*
 * Loads the live columns page by page into a pull-to-refresh list and opens a column's detail
 * screen when one is tapped. Pull-down goes back to page 1 and sets isClear, so the next
 * successful result replaces the list. Pull-up moves to the next page unless the last reported
 * total is already covered. Every request goes through loadingData, and the shared
 * onResponseListener writes results into mLiveTopics, the list handed to the adapter. Its
 * onFinished step stops the refresh animation through mHandler and closes the loading dialog.
 */
package com.mivefen.student.live.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.adapter.LiveColumnAdapter;
import com.mivefen.student.live.logic.LiveLogic;
import com.mivefen.student.widget.WxListView;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏列表页（LiveListActivity2 的“专栏”标签）：分页的直播专栏，点击进入专栏详情。
 */
public class LiveColumnFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.listview)
    WxListView mWxListView;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    private LiveLogic mLiveLogic;
    private LiveColumnAdapter mLiveAdapter;
    private List<LiveTopics> mLiveTopics = new ArrayList<>();
    /**
     * One-based page number sent with each request. It is also the base of the no-more-data check.
     */
    private int mPage = 1;
    private int mPsize = 10;
    /**
     * Total item count reported by the last successful response. It stays 0 until one arrives, so
     * until then a pull-up always reports no more data.
     */
    private int mTotalSize;
    /**
     * True when the next successful page should replace the list instead of being appended. It
     * starts true, so the first load replaces, and onFinished sets it back to false after each
     * request.
     */
    private boolean isClear = true;

    /**
     * Reacts to any message by ending the refresh animation, and only if one is running. Every
     * sender uses message code 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_live_column;
    }

    @Override
    public void initFragmentView(View view) {
        mLiveLogic = new LiveLogic(getActivity());
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH turns on pull-down for refresh and pull-up for the next page.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mLiveAdapter = new LiveColumnAdapter(getActivity(), mLiveTopics);
        mWxListView.setAdapter(mLiveAdapter);
        mWxListView.setDivider(null);
        mWxListView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        loadingData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With 10 per page, on page 2 with a total of 20, the check 20 <= 20 holds and no request
        // is sent. A total of 21 would load page 3.
        if (mTotalSize <= mPsize * mPage) {
            showToast(R.string.no_more_data);
            // No request is sent, so no onFinished will end the animation this pull started; it is
            // ended here instead.
            mHandler.sendEmptyMessage(0);
            return;
        }
        isClear = false;
        mPage++;
        loadingData();
    }

    private void loadingData() {
        showLoadingDialog();
        // Page and size come from the fields, so mPage and isClear must be set before calling
        // this.
        mLiveLogic.getLiveColumnList("", mPage, mPsize, onResponseListener);
    }

    private ResponseListener<List<LiveTopics>> onResponseListener = new ResponseListener<List<LiveTopics>>() {
        @Override
        public void onFinished() {
            // Reset here so that later requests append unless a pull-down sets it again.
            isClear = false;
            mHandler.sendEmptyMessage(0);
            dismissDialog();
        }

        @Override
        public void onSuccess(int count, List<LiveTopics> liveTopicses) {
            mTotalSize = count;
            if (isClear) {
                mLiveTopics.clear();
            }
            // A null or empty page adds nothing, but the total and the empty tip are still
            // updated.
            if (liveTopicses != null && liveTopicses.size() > 0) {
                mLiveTopics.addAll(liveTopicses);
            }
            // The tip shows only when no items are loaded at all, not when just the last page came
            // back empty.
            tv_tip.setVisibility(mLiveTopics.isEmpty() ? View.VISIBLE : View.GONE);
            mLiveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Undoes a pull-up's page increment when the list still holds no more than the earlier
            // pages, so the next pull-up asks for the same page again. For example, page 3 failing
            // with 20 items loaded sets mPage back to 2.
            if (mPage > 1 && mLiveTopics.size() <= mPsize * (mPage - 1)) {
                mPage--;
            }
            showToast(msg);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's adapter. The null check skips positions that have no
        // item.
        LiveTopics liveTopics = (LiveTopics) parent.getItemAtPosition(position);
        if (liveTopics != null) {
            Intent intent = new Intent(getActivity(), LiveColumnActivity.class);
            intent.putExtra("topic_id", liveTopics.getLiveTopicId());
            intent.putExtra("topic_name", liveTopics.getName());
            intent.putExtra("topic_count", liveTopics.getCount());
            intent.putExtra("topic_watch_num", liveTopics.getViveNumber());
            intent.putExtra("topic_image", liveTopics.getFaceThumbnailImage());
            intent.putExtra("isShare", liveTopics.getIsShare());
            intent.putExtra("liveTopics", liveTopics);
            startActivity(intent);
        }
    }
}
