/*
 * Lists live entries from StatisticsLogic.getLiveHome, filtered by a fixed type string and an
 * optional search keyword, with pull-down to reload and pull-up to page. The search icon swaps the
 * title bar for a search bar; the text watcher relabels the search button as 取消 while the box is
 * empty, and pressing it either clears the keyword and restores the title, or sets the keyword and
 * hides the keyboard, and in both cases reloads from page 1. The pull callbacks, the search button
 * and the response listener share page, isClear and mTotalSize, and the listener ends the refresh
 * indicator through mHandler. Tapping a row opens LiveOrgListActivity for that entry's
 * organisation.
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
import com.mivefen.student.statistics.adapter.LiveHomeAdapter;
import com.mivefen.student.statistics.logic.StatisticsLogic;
import com.mivefen.student.statistics.model.LiveHomeBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 直播首页。
 */
public class LiveHomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TextWatcher {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Pages are 1-based; psize rows per request, and page * psize against mTotalSize decides
     * whether pull-up may fetch more.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Set from each successful response; 0 before the first one, so an early pull-up only shows
     * the no-more-data toast.
     */
    private int mTotalSize;
    /**
     * True means the next response replaces mlist (pull-down or search); false means it appends
     * and a failure rolls page back.
     */
    private boolean isClear = true;
    private ListView mListView;
    /**
     * Backing list shared with the adapter and changed in place, so notifyDataSetChanged is enough
     * to redraw.
     */
    private List<LiveHomeBean> mlist;
    private LiveHomeAdapter mAdapter;
    private StatisticsLogic mStatisticsLogic;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rl_search)
    private LinearLayout rlSearch;
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;
    @ViewInject(R.id.tv_search)
    private TextView tvSearch;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    /**
     * Current search filter; empty means no filter. It changes only when the search button is
     * pressed, not while typing.
     */
    private String keyword = "";
    /**
     * Passed unchanged to getLiveHome with every request.
     */
    private String type = "0,1,2";

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_home;
    }

    @Override
    public void initView() {
        tvTitle.setText("直播");
        // The watcher only updates the search button label and clear icon; it never starts a load.
        etSearch.addTextChangedListener(this);

        mStatisticsLogic = new StatisticsLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);//设置分割线的高度
        mListView.setHeaderDividersEnabled(false);

        mlist = new ArrayList<>();
        mAdapter = new LiveHomeAdapter(this,mlist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mTip.setText("暂无直播排行");
    }

    @OnClick(R.id.btn_back)
    public void backClick(View v){
        finish();
    }

    @OnClick(R.id.img_search)
    public void searchClick(View v){
        rlTitle.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_search)
    public void sClick(View v){
        // An empty box means the button reads 取消 (set in onTextChanged), so this branch acts as
        // cancel: it restores the title bar and reloads with no keyword.
        String keywords = etSearch.getText().toString().trim();
        if(TextUtils.isEmpty(keywords)){
            rlTitle.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            keyword = "";
            isClear = true;
            page = 1;
            loadingData();
        }else{
            keyword = keywords;
            // Both branches restart at page 1 with isClear set, so the new result set replaces the
            // old rows instead of being appended.
            isClear = true;
            page = 1;
            hideInput();
            loadingData();
        }
    }
    /**
     * 隐藏输入法
     */
    public void hideInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception lands
            // in the catch and is only printed.
            imm.hideSoftInputFromWindow(LiveHomeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearClick(View v){
        // Clearing the text fires onTextChanged, which hides this icon and relabels the button,
        // but the keyword used for loading stays until the button is pressed.
        etSearch.setText("");
    }

    @Override
    public void loadData() {
        // Sends no request itself: when connected, the list is put into its refreshing state 300
        // ms later; offline, nothing happens.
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

    private void loadingData(){
        mStatisticsLogic.getLiveHome(type,keyword,page,psize,onResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With psize 10 and mTotalSize 25: page 1 gives 25 > 10 and loads page 2, page 2 gives 25
        // > 20 and loads page 3, page 3 gives 25 > 30 false and shows the toast.
        if (mTotalSize > psize * page) {
            page++;
            loadingData();
        } else {
            showToast(R.string.no_more_data);
            // No request is made here, so onFinished will not run; this message is what closes the
            // pull-up indicator.
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main thread's looper, so onRefreshComplete runs on a later turn of the queue
     * rather than inside the refresh or network callback; it only acts while the view is still
     * refreshing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    private ResponseListener<List<LiveHomeBean>> onResponseListener = new ResponseListener<List<LiveHomeBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(int totalSize, List<LiveHomeBean> data) {
            // The listener learns from isClear, set by whoever started the request, whether to
            // replace or append.
            mTotalSize = totalSize;
            if (isClear) {
                mlist.clear();
            }
            if (data != null && data.size() > 0) {
                mlist.addAll(data);
                mTip.setVisibility(View.GONE);
            }else{
                // An empty later page leaves rows and tip untouched; only an empty first page
                // shows the tip.
                if (isClear) {
                    mTip.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Reverses the page++ from onPullUpToRefresh so a retry asks for the same page.
            if (!isClear) {
                page--;
            }
            showToast(message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the parent rather than mlist keeps position aligned with any header
        // views the list adds; a header row yields null and is skipped.
        LiveHomeBean bean = (LiveHomeBean) parent.getItemAtPosition(position);
        if(bean!=null){
            Intent intent = new Intent(LiveHomeActivity.this,LiveOrgListActivity.class);
            // orgId is sent as a String because LiveOrgListActivity reads it with getStringExtra;
            // both keys must match the ones read there.
            intent.putExtra("orgId",String.valueOf(bean.getOrgId()));
            intent.putExtra("orgName",bean.getOrgName());
            this.startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button reads 搜索 while there is text and 取消 when the box is empty, which sClick
        // relies on to decide between searching and cancelling.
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
