/*
 * Lists live classes matching a keyword handed in through the launching intent, psize rows per
 * page, with pull-down to reload and pull-up to load more. initView reads the extras and binds
 * NewLiveAdapter to mWikeClasses, a list that responseListener later fills in place. loadData only
 * puts the list into its refreshing state after 300 ms. Both pull callbacks set page and isClear,
 * then call loadingData; its single shared responseListener replaces or appends rows, records
 * totalSize for the next pull-up check and undoes a failed page step. Tapping a row opens the
 * class detail screen by its id.
 */
package com.mivefen.student.search.activity;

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
import com.mivefen.student.live.adapter.NewLiveAdapter;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/***
 * 名字不规范， 是来自搜索的直播课程结果
 */
public class WikeSearchResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;
    /**
     * Search term passed to getLiveCourseList on every page request; null if the intent has no
     * keywords extra.
     */
    String mKeywords;
    boolean isLiveCourse;
    NewLiveAdapter mAdapter;
    List<WikeClass> mWikeClasses;

    WikeLogic mWikeLogic;

    public static final int SORT_BY_TIME = 1;
    public static final int SORT_BY_SIGNUP = 2;
    int mSortType = SORT_BY_TIME;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_wike_search_result;
    }

    @Override
    public void initView() {
        tvTitle.setText("搜索结果");
        mKeywords = getIntent().getStringExtra("keywords");
        isLiveCourse = getIntent().getBooleanExtra("isLiveCourse", false);
        mWikeLogic = new WikeLogic(this);

        // BOTH enables both the pull-down and the pull-up callbacks below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView lv = mPullToRefreshListView.getRefreshableView();
        lv.setDivider(new ColorDrawable(Color.LTGRAY));
        // DensityUtil converts 1 dp to pixels for the divider height.
        lv.setDividerHeight(DensityUtil.dip2px(1));
        lv.setOnItemClickListener(this);

        mWikeClasses = new ArrayList<>();
        // The adapter holds mWikeClasses itself, so onSuccess edits that list and then only has to
        // call notifyDataSetChanged.
        mAdapter = new NewLiveAdapter(this, mWikeClasses, 0);
        lv.setAdapter(mAdapter);
        tvTip.setText(getString(R.string.live_course_no_data));
    }

    @OnClick(value = {R.id.iv_back})
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void loadData() {
        // The runnable checks the view again because it runs 300 ms later.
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
        if (mWikeLogic != null) {
            mWikeLogic.getLiveCourseList(0, page, psize, mKeywords, responseListener);
        }
    }

    /**
     * page is 1-based and psize is rows per page; totalSize is the total reported by the last
     * success, and isClear tells onSuccess whether to replace or append.
     */
    int page = 1;
    int psize = 10;
    int totalSize = 0;
    boolean isClear = true;


    ResponseListener<List<WikeClass>> responseListener = new ResponseListener<List<WikeClass>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            // Clearing isClear here makes later results append until a pull-down sets it again.
            complateRefresh();
            isClear = false;
            dismissDialog();
        }

        @Override
        public void onSuccess(int total, List<WikeClass> response) {
            totalSize = total;
            if (isClear) {
                mWikeClasses.clear();
            }
            if (response != null && response.size() > 0) {
                mWikeClasses.addAll(response);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            // Undoes the page++ of a failed pull-up so the next pull-up asks for the same page
            // again: page 3 fails, page drops to 2, and the retry requests 3. The page > 1 check
            // keeps a reload at page 1 from going to 0.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(errorMsg);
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
        // Stops when the pages already requested cover the total. With psize 10 and page 2, a
        // total of 20 gives 20 >= 20 and no request; a total of 25 gives 20 < 25, so page 3 is
        // fetched.
        if (psize * page >= totalSize) {
            // No request is made here, so the pull-up indicator has to be closed directly.
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        page++;
        isClear = false;
        loadingData();
    }

    private void complateRefresh() {
        if (mPullToRefreshListView != null) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips positions that map to no WikeClass.
        WikeClass wikeClass = (WikeClass) parent.getItemAtPosition(position);
        if (wikeClass != null) {
            // isLiveCourse is always sent as true here, whatever value the field read in initView
            // holds.
            startActivity(new Intent(WikeSearchResultActivity.this, WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", wikeClass.getCId()));
        }
    }
}
