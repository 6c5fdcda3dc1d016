/*
 * Shows talent accounts that match a keyword from the intent, ten per page, inside a
 * pull-to-refresh scroll view. loadData requests the current page. Pull-down resets to page 1 and
 * sets isClear, so the next success replaces the list. Pull-up advances the page only while the
 * total reported by the server is larger than what has been loaded. A row tap opens the account's
 * personal page, and the follow button sends a follow request that shows a toast on success.
 */
package com.mivefen.student.search.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.adapter.RecommendListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.MyFollowInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人搜索结果界面
 */
public class TalentSearchResultActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>, RecommendListAdapter.OnFollowClickListener {
    //上一个界面传递过来的搜索关键字
    String mKeywords;

    private TalentLogic mTalentLogic;

    private RecommendListAdapter mAdapter;

    /**
     * The same list is given to the adapter after every successful page, and row taps index into
     * it.
     */
    private List<MyFollowInfo> mFollowList = new ArrayList<>();

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.rv_vertical)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;

    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    private int mTotalSize;//总条目数

    /**
     * 页码
     */
    private int page = 1;

    /**
     * 每页大小
     */
    private int psize = 10;

    /**
     * Set by pull-down so the next success empties the list before adding; onFinished resets it.
     */
    private boolean isClear;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_talent_search_result;
    }

    @Override
    public void initView() {
        tvTitle.setText("搜索结果");

        mKeywords = getIntent().getStringExtra("keywords");
        mTalentLogic = new TalentLogic(this);

        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // Vertical scrolling is turned off and auto-measure on, so the outer scroll view does the
        // scrolling and the list takes its full height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecommendListAdapter(this);
        mAdapter.setmOnFollowClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object item, int position) {
                // The position indexes mFollowList, the same list the adapter shows.
                if (mFollowList == null || mFollowList.size() <= 0) {
                    return;
                }
                MyFollowInfo data = mFollowList.get(position);
                //去个人主页
                Intent intent = new Intent(
                        TalentSearchResultActivity.this,
                        PersonalActivity.class);
                // The account id is sent as a string under teacherId.
                intent.putExtra("teacherId", String.valueOf(data.getAccountId()));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void loadData() {
        if (mTalentLogic != null) {
            // Uses the current page; the pull callbacks set page before calling here.
            mTalentLogic.searchDynamicList(mKeywords, page, psize, onResponseListener);
        }
    }

    private ResponseListener<List<MyFollowInfo>> onResponseListener = new ResponseListener<List<MyFollowInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            isClear = false;
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<MyFollowInfo> items) {
            mTotalSize = totalSize;//当前总条目,需要根据此条目进行上拉分页判断
            // Clearing happens before the emptiness check, so an empty reload leaves the list
            // empty.
            if (isClear) {
                mFollowList.clear();
            }
            if (items != null && items.size() > 0) {
                mFollowList.addAll(items);
                tvTip.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                //未搜索到数据时需要显示提示
                tvTip.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            mAdapter.setItems(mFollowList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String failMsg) {
            // Rolls back the page advanced by a failed pull-up, so the same page is requested next
            // time.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(failMsg);
        }
    };

    /**
     * 结束刷新
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("TalentSearchResult", "mTotalSize : " + mTotalSize);
        // With psize 10 and 15 results, page 1 allows a second page; on page 2, 15 <= 20 ends
        // paging with a toast.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page++;
        loadData();
    }

    private ResponseListener<Object> focusTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object result) {
            showToast("关注成功");
        }
    };

    @Override
    public void onFollowClick(MyFollowInfo follow) {
        // Always sends 1 with the account id; the local list is not changed, and only a success
        // shows a toast.
        mTalentLogic.setFollowTrend(follow.getAccountId(),
                1, focusTrendOnResponseListener);
    }
}
