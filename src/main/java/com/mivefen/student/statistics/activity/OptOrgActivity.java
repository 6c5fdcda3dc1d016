/*
 * Lists the rows for one org, each with a 姓名 and a 选修课数量 column, paged through
 * StatisticsLogic.getOptOrg. The orgId and orgName arrive from OptHomeActivity. Pull-down and the
 * search button reset page to 1 with isClear set, pull-up advances page, and all three then call
 * loadingData. The shared onResponseListener replaces or extends mlist and posts message 1 so
 * mHandler ends the refresh indicator. One click method serves back, search, clear and submit, and
 * tapping a row opens OptOrgOneDetailActivity with its account id and selection count.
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
import com.mivefen.student.statistics.adapter.OptOrgAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.OptOrgBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情
 *
 * @package com.mivefen.student.statistics.activity
 */
public class OptOrgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TextWatcher {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_title2)
    private TextView tv_title2;

    @ViewInject(R.id.tv_title3)
    private TextView tv_title3;

    /**
     * Injected from the same R.id.tv_title as tvTitle, so both fields refer to one view.
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;

    @ViewInject(R.id.rl_search)
    private RelativeLayout rlSearch;

    @ViewInject(R.id.et_search)
    private EditText etSearch;

    @ViewInject(R.id.tv_search)
    private TextView tvSearch;

    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;

    private ListView mListView;

    private OptOrgAdapter mAdapter;

    private List<OptOrgBean> mlist;

    private StatisticsLogic mStatisticsLogic;

    /**
     * Total from the last successful reply; it is 0 until then and bounds pull-up paging.
     */
    private int mTotalSize;

    private int page = 1; // 当前页
    private int psize = 10; // 每页显示
    /**
     * True for page-1 loads and false for pull-up appends. It decides both clearing in onSuccess
     * and the page rollback in onFailed.
     */
    private boolean isClear = true; //是否清空数据

    /**
     * mOrgId goes into every request and mOrgName into the title.
     */
    private String mOrgId;
    private String mOrgName;
    private String keyword = "";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opt_org;
    }

    @Override
    public void initView() {
        tvTitle.setText("选修课");

        Intent intent = getIntent();
        // getStringExtra yields null for a missing extra, and that null is then sent as the org id
        // and set as the title.
        mOrgId = intent.getStringExtra("orgId");
        mOrgName = intent.getStringExtra("orgName");

        mStatisticsLogic = new StatisticsLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);

        mlist = new ArrayList<>();
        mAdapter = new OptOrgAdapter(this, mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mTip.setText("暂无数据");

        // tv_title is the same view tvTitle set to 选修课 above, so the org name set here is the
        // title that shows.
        tv_title.setText(mOrgName);
        tv_title3.setText("选修课数量");
        tv_title2.setText("姓名");

        etSearch.addTextChangedListener(this);
    }

    @Override
    public void loadData() {
        // Starts the refreshing state after 300 ms, only when a network connection is reported.
        // The view is null-checked again after the delay.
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
     * 按机构、学生关键字和分页获取选修课列表
     */
    private void loadingData() {
        // Sends mOrgId with the current keyword, page and psize; callers set those fields before
        // calling.
        mStatisticsLogic.getOptOrg(mOrgId, keyword, page, psize, onResponseListener);
    }

    private ResponseListener<List<OptOrgBean>> onResponseListener = new ResponseListener<List<OptOrgBean>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();

            // Runs after success and failure alike; message 1 closes the refresh indicator.
            Message message = Message.obtain();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(int totalSize, List<OptOrgBean> itemList) {

            mTotalSize = totalSize;
            // A page-1 load replaces the rows, while an append keeps the earlier pages.
            if (isClear) {
                mlist.clear();
            }

            if (null != itemList && itemList.size() > 0) {

                mlist.addAll(itemList);
                mTip.setVisibility(View.GONE);

            } else {

                // An empty append keeps existing rows visible; the tip appears only when a page-1
                // load returns nothing.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        // Page-1 loads leave page unchanged, and the page > 1 guard keeps the counter from
        // dropping below 1.
        @Override
        public void onFailed(String errMsg) {
            // A failed pull-up did not load its page, so step the counter back.
            if (!isClear && page > 1) {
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
        // With 25 rows and psize 10, page 3 is refused (25 <= 30). Message 1 is still sent so the
        // pull-up spinner closes without a request.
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

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {

                case 1:
                    // Ends the indicator only if it is still refreshing, so repeated messages are
                    // harmless.
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * One method is bound to four view ids, and the switch on view.getId picks the action.
     */
    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_clear, R.id.tv_search})
    public void ooClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_search:
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_clear:
                // Emptying the field fires onTextChanged, which hides the clear icon and shows 取消.
                etSearch.setText("");
                break;

            case R.id.tv_search:
                // The branch depends on the trimmed text, not on the button label, so
                // whitespace-only input counts as empty.
                String searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    // Empty input closes the search bar and reloads page 1 without a keyword.
                    rlTitle.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);

                    this.keyword = "";
                    isClear = true;
                    this.page = 1;
                    loadingData();   //加载全部数据
                } else {

                    // A non-empty query keeps the search bar open and reloads page 1 filtered by
                    // it.
                    this.keyword = searchStr;
                    isClear = true;
                    this.page = 1;
                    loadingData();   //加载查询数据
                }
                break;

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the text length, so any deletion
        // switches to 取消 even when text remains.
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

        // Going through parent keeps the position aligned with rows if the ListView has header
        // views.
        OptOrgBean itemObj = (OptOrgBean) parent.getItemAtPosition(position);
        if (itemObj != null) {
            Intent intent = new Intent(this, OptOrgOneDetailActivity.class);
            // OptOrgOneDetailActivity reads both extras with getIntExtra and a default of -1.
            intent.putExtra("studentId", itemObj.getAccountId());
            intent.putExtra("selects", itemObj.getSelects());
            startActivity(intent);
        }
    }
}
