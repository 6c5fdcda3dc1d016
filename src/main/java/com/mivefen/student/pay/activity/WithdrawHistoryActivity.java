/*
 * Shows withdrawal history as a list that can be refreshed from either end, loading pages of psize
 * records through PayLogic.getTxList. The refresh callbacks set page and isClear and then call
 * loadData, and mResponseListener reads them to decide whether to clear the list or roll the page
 * back. Rows are held in one list shared with the adapter, which is changed in place and then
 * redrawn.
 */
package com.mivefen.student.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.adapter.WithdrawHistoryListAdapter;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WithdrawHistoryBean;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    ImageView tv_tip;

    /**
     * The same instance is handed to the adapter, so it must be cleared and appended to, never
     * replaced.
     */
    private List<WithdrawHistoryBean> withdrawHistoryList;
    private PayLogic mPayLogic;
    private int page = 1;
    private int psize = 100;
    /**
     * Total record count from the last successful response; the pull-up check compares it with the
     * records already requested.
     */
    private int mTotalSize;
    /**
     * Set to true only by a pull-down and reset to false in onFinished, so only the response to a
     * pull-down clears the old rows.
     */
    private boolean isClear;
    private WithdrawHistoryListAdapter mAdapter;

    @Override
    public void initView() {
        tvTitle.setText("提现历史");
        mPayLogic = new PayLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        withdrawHistoryList = new ArrayList<>();
        mAdapter = new WithdrawHistoryListAdapter(this, withdrawHistoryList);
        mPullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Requests the current page; the response goes to mResponseListener, which updates the
        // rows and ends the refresh animation.
        mPayLogic.getTxList(page,psize,mResponseListener);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_choosebank;
    }

    @OnClick(R.id.back)
    public void backClick(View v) {
        this.finish();
    }

    private ResponseListener<List<WithdrawHistoryBean>> mResponseListener = new ResponseListener<List<WithdrawHistoryBean>>() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Clearing the flag here means a later pull-up appends its rows.
            isClear = false;
            onRefreshComplete();
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<WithdrawHistoryBean> list) {
            mTotalSize = totalSize;
            // A pull-down response drops the old rows before adding the new page, so they are not
            // shown twice.
            if (isClear) {
                withdrawHistoryList.clear();
            }
            // A null or empty page hides the list and shows the tip image in its place.
            if (list != null && list.size() > 0) {
                withdrawHistoryList.addAll(list);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the increment from a failed pull-up so the next pull-up asks for the same
            // page again, for example page 3 back to 2; after a pull-down page is already 1 and
            // stays so.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With psize 100 and 250 records, page 2 gives 250 > 200 and page 3 is loaded, while page
        // 3 gives 250 <= 300 and the no-more-data toast is shown; before any successful load
        // mTotalSize is 0, so pull-up loads nothing.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadData();
        }
    }

    // 关闭pullToRefreshListView的刷新动画
    private void onRefreshComplete() {
        // The refresh widget is told to finish 300 ms later, and the null check is repeated inside
        // run because the view may be gone by then.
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

}
