/*
 * Shows a paged, searchable list of organisation rows for one course whose id and name arrive in
 * the launching Intent, and opens a per-organisation detail screen when a row is tapped. Pull-down
 * and the search button reset the paging to page 1, and pull-up moves to the next page only while
 * the server total exceeds the rows already requested. Every request goes through loadingData with
 * the shared page, psize, keyword and type fields. The single onResponseListener either replaces
 * or appends rows in mlist, which is the same list the adapter draws from. After each finished
 * request, or when paging stops early, message 1 is posted to mHandler to stop the refresh
 * indicator.
 */
package com.mivefen.student.statistics.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.CompusoryListAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.CompusoryListBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 必修、选修课列表
 */

public class CompusoryListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, TextWatcher {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Inner ListView taken from the pull-to-refresh wrapper in initView; dividers, the adapter and
     * item clicks are set on it, not on the wrapper.
     */
    private ListView mListView;

    @ViewInject(R.id.tv_search)
    private TextView tvSearch;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rl_search)
    private RelativeLayout rlSearch;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    private CompusoryListAdapter mAdapter;
    // 数据层
    private List<CompusoryListBean> mlist;
    private StatisticsLogic mStatisticsLogic;
    private String mCourseName;

    /**
     * page is 1-based and psize stays 10, so together they decide whether another page exists:
     * with mTotalSize 25, page 3 covers 30 rows and a further pull-up stops.
     */
    private int page = 1;
    private int psize = 10;
    private int mTotalSize;
    /**
     * true makes the next successful response replace the rows (first page); false, set only by
     * pull-up, makes it append.
     */
    private boolean isClear = true;
    private String mCourseId;
    /**
     * Sent unchanged as the type filter on every getCompusoryList call; nothing in this class
     * changes it.
     */
    private String type = "1,2";
    /**
     * Only sClick sets this, and the same value is resent with every later page, so paging stays
     * within the current search.
     */
    private String keyword = "";

    /**
     * Message 1 stops the refresh indicator on the thread that created this Handler, which is the
     * one initialising the activity's fields.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null) {
                        // onRefreshComplete is only called while the indicator is actually
                        // showing.
                        if (mPullToRefreshListView.isRefreshing()) {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_compusory_list;
    }

    @Override
    public void initView() {

        // courseId is kept as a String here and parsed to int in onItemClick, because the detail
        // screen reads it with getIntExtra.
        mCourseId = getIntent().getStringExtra("courseId");
        mCourseName = getIntent().getStringExtra("courseName");
        tvTitle.setText(mCourseName);
        mStatisticsLogic = new StatisticsLogic(this);
        // 设置EditText输入监听事件
        etSearch.addTextChangedListener(this);
        // 列表
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));// 设置分割线颜色
        mListView.setDividerHeight(1); // 设置height
        mListView.setHeaderDividersEnabled(false); // 头部不显示分割线
        // 适配
        mlist = new ArrayList<>();
        mAdapter = new CompusoryListAdapter(this, mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The tip text is set once; onSuccess only toggles its visibility.
        mTip.setText("暂无课程");

    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    // 搜索
    @OnClick(R.id.tv_radius)
    public void searchClick(View view) {
        // Only swaps the title bar for the search bar; no request is sent until tvSearch is
        // tapped.
        rlTitle.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    //搜索
    @OnClick(R.id.tv_search)
    public void sClick(View view) {
        // After trimming, whitespace-only input counts as empty, so "  " closes the search bar and
        // reloads without a keyword.
        String key = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            rlTitle.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            keyword = "";
            isClear = true;
            page = 1;
            loadingData();
        } else {
            this.keyword = key;
            isClear = true;
            page = 1;
            loadingData();
        }
    }

    // 清空输入
    @OnClick(R.id.iv_clear)
    public void clearClick(View view) {
        // Clearing fires onTextChanged, which turns the button into cancel and hides this icon,
        // but it sends no request.
        etSearch.setText("");
    }

    @Override
    public void loadData() {
        // When offline nothing is started and no message is shown.
        if (isNetworkConnected()) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }


    private void loadingData() {

        // Reads page, keyword and type at call time, so every caller must set page and isClear
        // before calling.
        mStatisticsLogic.getCompusoryList(mCourseId, keyword, type, page, psize, onResponseListener);
    }

    private ResponseListener<List<CompusoryListBean>> onResponseListener = new ResponseListener<List<CompusoryListBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Posting message 1 here stops the indicator once the request has finished.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int totalSize, List<CompusoryListBean> mlists) {
            // Kept for onPullUpToRefresh, which compares it with psize * page.
            mTotalSize = totalSize;
            // On failure this never runs, so old rows stay and onFailed steps back a page
            // advanced by pull-up.
            if (isClear) {
                mlist.clear();
            }
            // A null or empty batch shows the tip only on a first-page load; on later pages the
            // existing rows and tip stay as they are.
            if (mlists != null && mlists.size() > 0) {
                mlist.addAll(mlists);
                mTip.setVisibility(View.GONE);
            } else {
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            if (!isClear && page > 1) {
                page = page - 1;
            }
            showToast(msg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // isClear is set before this check. Example with mTotalSize 25: on page 2, 20 < 25 so page
        // 3 is requested; on page 3, 30 ≥ 25 so the toast shows, message 1 stops the indicator and
        // page stays 3.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
            return;
        }
        page = page + 1;
        loadingData();
    }

    /**
     * 机构学员详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompusoryListBean data = (CompusoryListBean) parent.getItemAtPosition(position);
        // Taps that resolve to no row item do nothing.
        if (data != null) {
            Intent intent = new Intent(CompusoryListActivity.this, CompusoryStudentDetailActivity.class);
            // Parsed to int because CompusoryStudentDetailActivity reads courseId with getIntExtra
            // and a default of -1.
            intent.putExtra("courseId", Integer.parseInt(mCourseId));
            intent.putExtra("orgId", data.getOrgId());
            intent.putExtra("orgName", data.getOrgName());
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button label follows the input: with text it searches, and when empty it acts as
        // cancel, which sClick handles by restoring the title bar.
        if (s.length() > 0) {
            tvSearch.setText("搜索");
            ivClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setText("取消");
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
