/*
 * Shows a paged, searchable list of 选修课 rows fetched through StatisticsLogic.getOptHome. Pull-down
 * reloads page 1, pull-up appends the next page, and the search button reloads page 1 with a
 * keyword. Each of these sets page, keyword and isClear before calling loadingData. The shared
 * onResponseListener either replaces or extends mlist depending on isClear, and its onFinished
 * posts message 1 so mHandler closes the refresh indicator after success and failure alike.
 * Tapping a row opens OptOrgActivity with that row's orgId and orgName.
 */
package com.mivefen.student.statistics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.mivefen.student.statistics.adapter.OptHomeAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OptHomeBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课情况
 *
 * @package com.mivefen.student.statistics.activity
 */
public class OptHomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TextWatcher {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_title3)
    private TextView tv_title3;

    @ViewInject(R.id.tv_tip)
    private TextView mTip;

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

    private ListView mListView;

    private OptHomeAdapter mAdapter;

    private List<OptHomeBean> mlist;

    private StatisticsLogic mStatisticsLogic;

    /**
     * Total row count from the last successful reply. It stays 0 until the first success, and
     * onPullUpToRefresh compares it with psize * page to decide whether another page exists.
     */
    private int mTotalSize;

    private int page = 1; // 当前页
    private int psize = 10; // 每页显示
    /**
     * True for loads that start again from page 1 (pull-down, search) and false for pull-up
     * appends. onSuccess clears mlist, and onFailed leaves page alone, only when it is true.
     */
    private boolean isClear = true; //是否清空数据

    /**
     * Sent unchanged with every request; no code here assigns it.
     */
    private String type = "0,1,2"; //查询类型

    /**
     * Search text sent with each request, where empty means no filter; only sClick sets it.
     */
    private String keyword = "";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opt_home;
    }

    @Override
    public void initView() {
        tvTitle.setText("选修课");
        mStatisticsLogic = new StatisticsLogic(this);

        etSearch.addTextChangedListener(this);

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);

        // onSuccess only mutates this list in place and calls notifyDataSetChanged, so the adapter
        // built here stays attached for the life of the activity.
        mlist = new ArrayList<>();
        mAdapter = new OptHomeAdapter(this, mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mTip.setText("暂无数据");

        tv_title3.setText("人均选课数");

    }

    @Override
    public void loadData() {
        // Puts the list into refreshing state 300 ms later, only when a network connection is
        // reported. The null check covers the view being gone by the time the delay ends.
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

    /**
     * 按类型、关键字和分页获取选修课首页列表
     */
    private void loadingData() {
        // Sends the current type, keyword, page and psize, so callers must set those fields first;
        // the reply arrives in onResponseListener.
        mStatisticsLogic.getOptHome(type, keyword, page, psize, onResponseListener);
    }

    private ResponseListener<List<OptHomeBean>> onResponseListener = new ResponseListener<List<OptHomeBean>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();

            // Message 1 makes mHandler close the refresh indicator; this runs whether the request
            // succeeded or failed.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int totalSize, List<OptHomeBean> itemList) {

            mTotalSize = totalSize;
            // A page-1 load replaces the rows, while an append keeps the earlier pages.
            if (isClear) {
                mlist.clear();
            }

            if (null != itemList && itemList.size() > 0) {

                mlist.addAll(itemList);
                mTip.setVisibility(View.GONE);

            } else {

                // An empty append leaves the tip hidden so rows already shown stay in view; only
                // an empty first page shows 暂无数据.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errMsg) {
            // A failed append has already advanced page in onPullUpToRefresh, so stepping back
            // lets the next pull-up retry the same page. Page-1 loads leave page at 1.
            if (!isClear) {
                page = page - 1;
            }
            showToast(errMsg);
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        this.page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // Stops when the pages loaded so far already cover the total. With 25 rows and psize 10,
        // pages 1 and 2 pass (25 > 10, 25 > 20) and page 3 stops (25 <= 30). Message 1 is still
        // sent so the pull-up spinner closes without a request.
        if (mTotalSize <= psize * this.page) {
            showToast(R.string.no_more_data);
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
            return;

        }
        this.page = this.page + 1;
        loadingData();
    }

    /**
     * Only message 1 is handled: it ends the refresh indicator if it is still showing, so an extra
     * message does nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {

                case 1:
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View view) {
        // Swaps the title bar for the search bar; no request goes out until tv_search is tapped.
        rlTitle.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_search)
    public void sClick(View view) {

        // The branch depends on the trimmed text, not on the 搜索/取消 label, so whitespace-only input
        // counts as empty.
        String searchStr = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            // Empty input closes the search bar and reloads page 1 with no keyword.
            rlTitle.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);

            this.keyword = "";
            isClear = true;
            this.page = 1;
            loadingData();   //加载全部数据
        } else {

            this.keyword = searchStr;
            isClear = true;
            this.page = 1;
            hideInput();
            loadingData();   //加载查询数据
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearClick(View view) {
        // Clearing the text fires onTextChanged, which hides this icon and relabels the button 取消.
        etSearch.setText("");
    }

    public void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus. The catch absorbs that and
            // any other failure, so the search still proceeds.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this change, not the text length. Any
        // deletion therefore shows 取消 and hides the clear icon, even when text remains.
        if (count > 0) {
            tvSearch.setText("搜索");
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
            tvSearch.setText("取消");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reading through parent resolves the position against the list's own adapter, which keeps
        // rows aligned if the ListView has header views.
        OptHomeBean itemObj = (OptHomeBean) parent.getItemAtPosition(position);
        if (itemObj != null) {
            Intent intent = new Intent(this, OptOrgActivity.class);
            // OptOrgActivity reads orgId with getStringExtra, so the id is turned into a String
            // here.
            intent.putExtra("orgId", String.valueOf(itemObj.getOrgId()));
            intent.putExtra("orgName", itemObj.getOrgName());
            startActivity(intent);
        }
    }
}
