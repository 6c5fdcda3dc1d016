/*
 * Shows a paged income list using a list that refreshes from both ends. Pulling down resets to
 * page 1 and replaces the rows; pulling up requests the next page and appends it. Both paths go
 * through loadingData into one shared listener, which reads isClear to decide whether to clear and
 * always collapses the refresh header when the request finishes.
 */
package com.mivefen.student.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.adapter.MyIncomeListAdapter;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.MyIncomeInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    ImageView tvTip;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    /**
     * Read once in initView and defaults to 0 when the extra is absent, which leaves the title
     * unchanged but is still passed to the adapter and the request.
     */
    private int type ;//1课程 2直播
    private MyIncomeListAdapter mAdapter;
    private PayLogic mPayLogic;
    /**
     * 1-based page number, moved only by the refresh callbacks and stepped back by onFailed when
     * an appended page fails.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total reported by the last successful response; onPullUpToRefresh compares it with page
     * times psize to decide whether more pages exist.
     */
    private int mTotalSize = 0;
    /**
     * True for a reset load and false for an append; it stays false after a pull-up until the next
     * pull-down.
     */
    private boolean isClear = true;
    private List<MyIncomeInfo> mList = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_buy_record;
    }

    @Override
    public void initView() {
        mPayLogic = new PayLogic(this);
        type = getIntent().getIntExtra("type",0);
        if (type ==1){
                 tvTitle.setText("课程收入明细");
        }else if (type ==2){
            tvTitle.setText("直播收入明细");
        }
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new MyIncomeListAdapter(this, mList,type);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Only puts the list into its refreshing state after a 300 ms delay; loadingData is called
        // only from the two refresh callbacks, never from here.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }


    @OnClick(R.id.img_back)
    public void backClick(View v) {
        finish();
    }

    /**
     * 请求我的收入列表
     */
    private void loadingData() {
        mPayLogic.getIncomeList(type, page, psize, responseListener);
    }

    ResponseListener<List<MyIncomeInfo>> responseListener = new ResponseListener<List<MyIncomeInfo>>() {

        @Override
        public void onFinished() {
            complateRefresh();
        }

        @Override
        public void onSuccess(int totalSize, List<MyIncomeInfo> object) {
            mTotalSize = totalSize;
            // On a reset the old rows are removed before the new page is added, so a pull-down
            // never duplicates entries.
            if (isClear){
                mList.clear();
            }
            if (object !=null &&object.size()>0){
                mList.addAll(object);
                tvTip.setVisibility(View.GONE);
            }else{
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // An append has already advanced page, so stepping back lets the next pull-up request
            // the same page again; a reset at page 1 is left alone.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        this.isClear = true;
        this.page = 1;
        loadingData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉刷新
        if (page * psize >= mTotalSize) {// 没有更多数据
            complateRefresh();
            showToast("没有更多数据");
        } else {
            page++;
            isClear = false;
            loadingData();
        }

    }

    private void complateRefresh() {
        // 延时收起头部
        if(mPullToRefreshListView!=null){
            // Collapsing is deferred by 100 ms, and the field is checked again when the task runs.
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
}
