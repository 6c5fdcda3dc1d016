/*
 * Shows the student's live classes as a paged pull-to-refresh list of 20 rows per page. initView
 * binds LiveAdapter to mWikeClasses, and loadData puts the list into its refreshing state 300 ms
 * later. Pull-down reloads page 1 and replaces the list; pull-up appends the next page until page
 * * psize reaches the reported total. One listener stores totalSize, fills the list and ends the
 * refresh indicator.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.adapter.LiveAdapter;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 我的直播课程
 */
public class MyLiveActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    public static final int SORT_BY_TIME = 1;
    public static final int SORT_BY_SIGNUP = 2;
    public static int MY_LIVE_COURSE = 3;

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    LiveAdapter mAdapter;
    List<WikeClass> mWikeClasses;
    WikeLogic mWikeLogic;

    @ViewInject(R.id.tv_tip)
    TextView tvTip;


    int mSortType = SORT_BY_TIME;
    int page = 1;
    int psize = 20;
    /**
     * Starts at 0, so a pull-up before any response stops at once: 1 * 20 >= 0.
     */
    int totalSize = 0;
    /**
     * Set only by the pull callbacks; the listener never changes it.
     */
    boolean isClear = true;
    int courseType = 3;

    @Override
    public void initView() {
        tvTitle.setText("我的直播");
        mWikeLogic = new WikeLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        ListView mListView = mPullToRefreshListView.getRefreshableView();

        mListView.setDivider(new ColorDrawable(Color.LTGRAY));
        // Converts a 1 dp divider height to pixels for this screen.
        mListView.setDividerHeight(DensityUtil.dip2px(1));
        mListView.setOnItemClickListener(this);

        mWikeClasses = new ArrayList<>();
        mAdapter = new LiveAdapter(this, mWikeClasses, courseType);
        mListView.setAdapter(mAdapter);
        // The tip text is set once here; the response listener only changes its visibility.
        tvTip.setText(getString(R.string.live_course_no_data));
    }

    @OnClick(R.id.ll_back)
    public void backClick(View v) {

        finish();
    }

    @Override
    public void loadData() {
        // The 300 ms delay runs after setup, and the runnable checks again that the list view is
        // non-null when it fires.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        mWikeLogic.getMyLiveList(0, page, psize, responseListener);
    }

    ResponseListener<List<WikeClass>> responseListener = new ResponseListener<List<WikeClass>>() {

        @Override
        public void onFinished() {
            // Ends the indicator once the request finishes; the actual stop is posted 100 ms
            // later.
            complateRefresh();
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> data) {
            MyLiveActivity.this.totalSize = totalSize;
            if (isClear) {
                mWikeClasses.clear();
            }
            // The tip's visibility follows only this page's data.
            if (data != null && data.size() > 0) {
                mWikeClasses.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // A failed append steps the page back so the next pull-up requests the same page
            // again.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example with totalSize 45: page 2 gives 40 < 45, so page 3 loads; page 3 gives 60 >= 45
        // and stops. No request is made, so the indicator is ended directly.
        if ((page * psize) >= totalSize) {
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        isClear = false;
        page++;
        loadingData();
    }

    private void complateRefresh() {
        if (mPullToRefreshListView != null) {
            // Both the scheduling and the later run check the list view for null before using it.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 100);
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_live;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WikeClass wikeClass = (WikeClass) parent.getItemAtPosition(position);
        if (wikeClass != null) {
            startActivity(new Intent(this, WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", wikeClass.getCId()));
        }
    }
}
