/*
 * Shows a paged list of topics from TalentLogic inside a pull-to-refresh scroll view and opens a
 * topic's detail screen on tap. The first page is requested once at startup; pulling down reloads
 * page 1, and pulling up asks for the next page of 10 only while the server's total exceeds the
 * rows requested so far. All requests share one response listener, and the isClear flag, set
 * before each request, tells it whether to replace the list or append to it. The same listener
 * shows a loading dialog on start, and on finish dismisses it and ends the refresh animation.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.talent.adapter.CircleSubjectListAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.ThemeInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CircleSubjectListActivity extends BaseActivity {
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.rv_vertical)
    private RecyclerView recyclerView;
    private CircleSubjectListAdapter circleSubjectAdapter;
    /**
     * A single list owned here and handed to the adapter on reloads; appends change it in place.
     */
    private List<ThemeInfo> themeInfoList = new ArrayList<>();
    private TalentLogic talentLogic;
    /**
     * Total count from the last successful reply; it is 0 until then, so a pull-up before any
     * reply reports that there is no more data.
     */
    private int mTotalSize;
    /**
     * true means the next reply replaces the list and false means it is appended; it starts true
     * for the first load.
     */
    private boolean isClear = true;
    /**
     * 1-based number of the last requested page.
     */
    private int page = 1;
    private int psize = 10;

    @ViewInject(R.id.iv_no_date)
    private ImageView iv_no_date;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_circle_subject_list;
    }

    @Override
    public void initView() {
        initDate();
        initListener();
    }

    private void initDate() {
        tv_title.setText("话题");
        talentLogic = new TalentLogic(this);
        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        // BOTH enables both pull-down and pull-up.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Vertical scrolling is turned off in the RecyclerView so that only the outer scroll view
        // scrolls and pulls, with the list auto-measured inside it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        circleSubjectAdapter = new CircleSubjectListAdapter(this);
        recyclerView.setAdapter(circleSubjectAdapter);

        talentLogic.getAllThemeList(page, psize, onThemeResponseListener);
    }

    private void initListener() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isClear = true;
                page = 1;
                talentLogic.getAllThemeList(page, psize, onThemeResponseListener);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example with psize 10 and a total of 25: on page 2, 25 <= 20 is false, so page 3
                // is requested; on page 3, 25 <= 30 is true, so only the no-more toast is shown.
                if (mTotalSize <= page * psize) {
                    // The refresh animation still has to be ended here, since no request runs.
                    onRefreshComplete();
                    showToast(R.string.pull_to_refresh_no_more_data);
                } else {
                    isClear = false;
                    // page is incremented before the request and rolled back in onFailed if it
                    // fails, so the next pull requests the same page again.
                    page++;
                    talentLogic.getAllThemeList(page, psize, onThemeResponseListener);
                }
            }
        });
        circleSubjectAdapter.setOnItemClickListener(new CircleSubjectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThemeInfo themeInfo) {
                Intent intent = new Intent(CircleSubjectListActivity.this, CircleSubjuectDetailActivity.class);
                // The detail screen receives the topic title as its "keyword" extra.
                intent.putExtra("keyword", themeInfo.getTitle());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    private ResponseListener<List<ThemeInfo>> onThemeResponseListener = new ResponseListener<List<ThemeInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int total, List<ThemeInfo> data) {
            // The total is updated on every success, whether it is a reload or an append.
            mTotalSize = total;
            // On a reload the old items are cleared even when data is empty, and the adapter is
            // given the list either way, so an empty reply also clears the rows on screen.
            if (isClear) {
                themeInfoList.clear();
                if (data != null && data.size() > 0) {
                    themeInfoList.addAll(data);
                }
                circleSubjectAdapter.setDate(themeInfoList);
                circleSubjectAdapter.notifyDataSetChanged();
            } else {
                if (data != null && data.size() > 0) {
                    // ArrayList.addAll returns true for any non-empty data, so the rows refresh
                    // after each append.
                    if (themeInfoList.addAll(data)) {
                        circleSubjectAdapter.notifyDataSetChanged();
                    }

                }
            }



        }

        @Override
        public void onFailed(String errMessage) {
            // Only an append moves page back; a failed reload leaves page at 1 and keeps the old
            // rows on screen.
            if (!isClear) {
                page--;
            }
            showToast(errMessage);
        }
    };

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Ending the refresh is delayed by 300 ms, and the view is null-checked again inside
            // the runnable.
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
}
