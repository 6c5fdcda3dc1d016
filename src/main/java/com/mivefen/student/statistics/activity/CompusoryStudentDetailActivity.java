/*
 * Lists the student rows for one course and organisation whose ids and name arrive in the Intent,
 * with keyword search and paging. Pull-down and the search button reload from page 1 with isClear
 * set, and pull-up asks for the next page only while the server total exceeds psize * page. Each
 * request goes through loadingData, which sends the shared course id, organisation id, keyword,
 * page and psize. onResponseListener replaces or appends rows in mlist, the list the adapter draws
 * from, and message 1 to mHandler stops the refresh indicator after each finished request or after
 * an early stop.
 */
package com.mivefen.student.statistics.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.mivefen.student.statistics.adapter.CompusoryStudentDetailsAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.CompusoryStudentDetailsBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生选课详情
 */
public class CompusoryStudentDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Inner ListView of the pull-to-refresh wrapper; the dividers and adapter are set on it in
     * initView.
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

    private CompusoryStudentDetailsAdapter mAdapter;
    // 数据层
    private List<CompusoryStudentDetailsBean> mlist;
    private StatisticsLogic mStatisticsLogic;
    private String mOrgName;

    /**
     * page is 1-based and psize is fixed at 10; with mTotalSize 15, page 2 covers 20 rows, so a
     * further pull-up stops.
     */
    private int page = 1;
    private int psize = 10;
    private int mTotalSize;
    /**
     * true makes the next success replace the rows; only pull-up sets false, which makes it
     * append.
     */
    private boolean isClear = true;
    /**
     * Both ids fall back to -1 when the extra is absent and are sent as-is on every request.
     */
    private int mCourseId;
    private int mOrgId;
    /**
     * Only sClick changes this, and the same keyword goes with every later page.
     */
    private String keyword = "";


    /**
     * Message 1 ends the refresh indicator on the thread that created this Handler.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null) {
                        // onRefreshComplete only runs while the indicator is showing.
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
        return R.layout.activity_compusory_student_detail;
    }

    @Override
    public void initView() {

        mCourseId = getIntent().getIntExtra("courseId", -1);
        mOrgId= getIntent().getIntExtra("orgId", -1);
        mOrgName = getIntent().getStringExtra("orgName");
        tvTitle.setText(mOrgName);
        // 设置EditText输入监听事件
        etSearch.addTextChangedListener(this);

        mStatisticsLogic = new StatisticsLogic(this);
        // 列表
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));// 设置分割线颜色
        mListView.setDividerHeight(1); // 设置height
        mListView.setHeaderDividersEnabled(false); // 头部不显示分割线
        // 适配
        mlist = new ArrayList<>();
        mAdapter = new CompusoryStudentDetailsAdapter(this, mlist);
        mListView.setAdapter(mAdapter);

        // The text is set once; onSuccess toggles whether it is visible.
        mTip.setText("暂无数据");

    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    // 搜索
    @OnClick(R.id.tv_radius)
    public void searchClick(View view) {
        // Only opens the search bar; tapping tvSearch sends the request.
        rlTitle.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    //搜索
    @OnClick(R.id.tv_search)
    public void sClick(View view) {
        // Trimmed input that ends up empty closes the search bar and reloads with no keyword,
        // starting again at page 1.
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
        // This triggers onTextChanged, which switches the button to cancel and hides this icon; no
        // reload happens here.
        etSearch.setText("");
    }

    @Override
    public void loadData() {
        // Offline, no refresh is started and no message is shown.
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
        // Uses the field values at call time, so page and isClear must be set before calling.
        mStatisticsLogic.getCompusoryStudentDetails(mCourseId, mOrgId, keyword, page, psize, onResponseListener);
    }

    private ResponseListener<List<CompusoryStudentDetailsBean>> onResponseListener = new ResponseListener<List<CompusoryStudentDetailsBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // The indicator is stopped after each request finishes.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int totalSize, List<CompusoryStudentDetailsBean> mlists) {
            // Stored for the next-page check in onPullUpToRefresh.
            mTotalSize = totalSize;
            // A failed request skips this, so old rows stay and onFailed steps back a page
            // advanced by pull-up.
            if (isClear) {
                mlist.clear();
            }
            // An empty or null batch shows the tip only on a first-page load; an empty later page
            // leaves the current rows and tip alone.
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
        // Example with mTotalSize 15 and psize 10: on page 1, 10 < 15 so page 2 is requested; on
        // page 2, 20 ≥ 15 so the toast shows, message 1 stops the indicator, and page stays 2.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With text the button searches; when empty it reads cancel, and sClick then restores the
        // title bar.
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
