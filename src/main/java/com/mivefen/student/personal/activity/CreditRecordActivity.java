/*
 * Shows the user's record list as a paged pull-to-refresh list fetched with getCreditsList. mList
 * is shared with the adapter, and responseListener either replaces it or appends to it depending
 * on isClear. Pull-down resets to page one, pull-up requests the next page only while psize * page
 * is below the reported total, and a failed append rolls page back. The first load starts from
 * loadData, which puts the list into its refreshing state after 300 ms; initView requests nothing.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.personal.adapter.MyCreditRecordAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.MyCreditInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云钻明细列表
 */
public class CreditRecordActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.tv_tip)
    ImageView tvTip;
    //标题
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    //刷新控件
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    //listview数据适配器
    private MyCreditRecordAdapter mAdapter;
    private UserInfoLogic mUserInfoLogic;
    //page---当前第几页
    //psize----一页多少数据
    //TotalSize---总共多少条记录
    private int page = 1, psize = 10, mTotalSize = 0;
    //isClear----标识刷新还是加载
    private boolean isClear = true;
    /**
     * Created with the field so the adapter in initView wraps this same list; the callbacks change
     * it in place and then notify the adapter.
     */
    private List<MyCreditInfo> mList = new ArrayList<>();

    @Override
    public void initView() {
        mUserInfoLogic = new UserInfoLogic(this);
        tvTitle.setText("记录");
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        // Removes dividers from the list, including the one after the header.
        mListView.setDivider(null);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new MyCreditRecordAdapter(this, mList );
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        this.mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        // Sends the current page and psize; the response arrives in responseListener, which reads
        // isClear to choose between replacing and appending.
        mUserInfoLogic.getCreditsList(page, psize, responseListener);

    }

    ResponseListener<List<MyCreditInfo>> responseListener = new ResponseListener<List<MyCreditInfo>>() {

        @Override
        public void onFinished() {
            complateRefresh();
        }

        @Override
        public void onSuccess(int total, List<MyCreditInfo> data) {
            // Stored for the next pull-up check even when data is empty.
            mTotalSize = total;
            if (isClear) {
                mList.clear();
            }
            if (data != null && data.size() > 0) {
                mList.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String pErrorMsg) {
            // Only a failed append is rolled back, so a retried pull-up asks for the same page
            // again.
            if (!isClear && page > 1) {
                page -= 1;
            }
            showToast(pErrorMsg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // With psize 10, page 2 and mTotalSize 20, 20 >= 20, so the list reports no more data;
        // with mTotalSize 21, page 3 is requested.
        if ((psize * page) >= mTotalSize) {
            complateRefresh();
            showToast("没有更多数据");
            return;
        }
        page += 1;
        isClear = false;
        loadingData();
    }

    private void complateRefresh() {
        if (mPullToRefreshListView != null) {
            // Finishes the refresh after 100 ms and checks the view again when the task runs.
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

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_buy_record;
    }
}
