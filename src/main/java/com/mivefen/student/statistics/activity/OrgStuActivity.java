/*
 * Loads a paged list of OrgStuBean rows through StatisticsLogic.getOrgStuList, filtered by type
 * and by the search text held in orgName. Pull-down and search reset page to 1 with isClear set,
 * and pull-up requests the next page. onResponseListener either replaces or extends mDataList
 * before refreshing mAdapter. Each finished request switches isClear back to false, and
 * onRefreshComplete ends the animation 300 ms later. onDestroy nulls the views and helpers, which
 * is why the delayed runnables check for null.
 */
package com.mivefen.student.statistics.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.statistics.adapter.OrgStuListAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OrgStuBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构学员学习统计列表
 */
public class OrgStuActivity extends BaseActivity implements
    PullToRefreshBase.OnRefreshListener2, TextWatcher {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rl_search)
    private LinearLayout rlSearch;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.tv_search)
    private TextView tvSearch;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    private StatisticsLogic mLogic;
    private List<OrgStuBean> mDataList;
    private ListView mListView;
    private OrgStuListAdapter mAdapter;

    private int page = 1;
    private int psize = 10;
    /**
     * Defaults to false; search and pull-down set it to true, and onFinished resets it, so it only
     * affects the one response it was set for.
     */
    private boolean isClear; // 是否清空
    private int mTotalSize;
    /**
     * Passed unchanged as the type filter to getOrgStuList.
     */
    private String type = "0,1,2";
    private String orgName = "";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_org_stu;
    }

    @Override
    public void initView() {
        tvTitle.setText("学习统计");
        etSearch.addTextChangedListener(this);
        mLogic = new StatisticsLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(3);
        mListView.setHeaderDividersEnabled(false);
        mDataList = new ArrayList<OrgStuBean>();
        mAdapter = new OrgStuListAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.iv_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View v) {
        rlTitle.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Blank trimmed text means cancel: the title bar comes back and the filter is dropped.
     * Otherwise the text becomes orgName. Both paths reload page 1 with the list cleared.
     */
    @OnClick(R.id.tv_search)
    public void sClick(View v) {
        String text = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            rlTitle.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            orgName = "";
            isClear = true;
            page = 1;
            loadingData();
        } else {
            orgName = text;
            isClear = true;
            page = 1;
            hideInput();// 隐藏键盘
            loadingData();
        }
    }

    /**
     * The catch covers getCurrentFocus returning null when no view has focus.
     */
    public void hideInput() {
        /*隐藏键盘*/
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearClick(View v) {
        etSearch.setText("");
    }

    private void loadingData() {
        mLogic.getOrgStuList(type, orgName, page, psize, onResponseListener);
    }

    /**
     * Shared by every getOrgStuList request; relies on page and isClear still holding the values
     * set before the call.
     */
    private ResponseListener<List<OrgStuBean>> onResponseListener = new ResponseListener<List<OrgStuBean>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            // Reset here so a later response appends rows unless the next caller sets it again.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<OrgStuBean> result) {
            mTotalSize = totalSize;
            if (isClear) {
                mDataList.clear();
            }
            // A non-empty result shows the list; an empty result hides the list and shows the tip.
            if (result != null && result.size() > 0) {
                mDataList.addAll(result);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            // Rolls back the page++ of a failed pull-up so retrying requests the same page.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(errorMsg);
        }
    };

    @Override
    public void loadData() {
        // Starts the refresh 300 ms after the call; the null check covers onDestroy clearing the
        // view before the runnable runs.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null)
                    mPullToRefreshListView.setRefreshing(true);
            }
        }, 300);
    }

    /**
     * Ends the refresh after 300 ms; both checks are needed because onDestroy may clear the field
     * before or after the post.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        Log.e("devuser", "下拉刷新");
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("devuser", "加载更多");
        // Total 12 with psize 10 at page 1 gives 12 <= 10, false, so page 2 loads. At page 2, 12
        // <= 20 ends the pull-up without a request.
        if (mTotalSize <= psize * page) {// 没有更多数据了
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        // Set only after the end check, so a rejected pull-up leaves isClear unchanged.
        isClear = false;
        page++;
        loadingData();
    }

    /**
     * Drops the list, views and helpers before super.onDestroy so pending runnables see null and
     * skip their work.
     */
    @Override
    public void onDestroy() {
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        mPullToRefreshListView = null;
        mListView = null;
        mLogic = null;
        mAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i2 counts the characters inserted by this edit, so a deletion shows 取消 even when text
        // remains; sClick checks the real content.
        if (i2 > 0) {
            tvSearch.setText("搜索");
            ivClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setText("取消");
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
