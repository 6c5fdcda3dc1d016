/*
 * Shows a paged, pull-to-refresh list of one of two record kinds, chosen by the "type" intent
 * extra: 0 loads MyCreditInfo rows through getBalanceList into mList, and 1 loads JdYongJinBean
 * rows through getBudget into jdYongJinBeans. Pulling down resets page to 1 and replaces the list;
 * pulling up moves to the next page and appends. Both response listeners share page, psize,
 * mTotalSize and isClear, and a failed appended load moves page back. Each listener's onFinished
 * calls complateRefresh to end the refreshing state.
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
import com.mivefen.student.personal.adapter.MyBalanceRecordAdapter;
import com.mivefen.student.personal.adapter.MyJdBalanceRecordAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.JdYongJinBean;
import com.mivefen.student.personal.model.MyCreditInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BalanceRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    /**
     * An image despite its name; it is made visible when there are no records to show.
     */
    @ViewInject(R.id.tv_tip)
    ImageView tvTip;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;

    private  MyBalanceRecordAdapter mAdapter;
    /**
     * Pages are 1-based; psize rows are requested per page, and mTotalSize holds the server's
     * total count used to detect the last page.
     */
    private int page = 1;
    private int psize = 10;
    private int mTotalSize = 0;
    /**
     * True means the next successful response replaces the list; false means it appends.
     */
    private boolean isClear = true;
    private List<MyCreditInfo> mList = new ArrayList<>();
    private UserInfoLogic mUserInfoLogic;
    private MyJdBalanceRecordAdapter myJdBalanceRecordAdapter;
    /**
     * 0 selects the balance adapter; any other value gets the second adapter here, but loadingData
     * only sends a request for 0 or 1.
     */
    private int type;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_buy_record;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        mUserInfoLogic = new UserInfoLogic(this);
        tvTitle.setText("记录");
        // BOTH enables the pull-down refresh and the pull-up load-more gestures.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setHeaderDividersEnabled(false);
        if (type == 0) {
            mAdapter = new MyBalanceRecordAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            // jdYongJinBeans is declared further down, but field initialisers run before initView,
            // so the list already exists here.
            myJdBalanceRecordAdapter = new MyJdBalanceRecordAdapter(this, jdYongJinBeans);
            mListView.setAdapter(myJdBalanceRecordAdapter);

        }
    }


    @Override
    public void loadData() {
        // After a 300 ms delay the list is put into its refreshing state programmatically.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        if (type == 0) {
            mUserInfoLogic.getBalanceList(page, psize, responseListener);
        } else if (type ==1) {
            getJdYongJinList();
        }

    }

    private List<JdYongJinBean> jdYongJinBeans = new ArrayList<>();
    private void getJdYongJinList() {
        mUserInfoLogic.getBudget(page, psize, new ResponseListener<List<JdYongJinBean>>() {
            @Override
            public void onSuccess(int total, List<JdYongJinBean> jdYongJinBeans) {
                super.onSuccess(total, jdYongJinBeans);
                mTotalSize = total;
                if (isClear) {
                    BalanceRecordActivity.this.jdYongJinBeans.clear();
                }
                if (jdYongJinBeans != null && jdYongJinBeans.size() > 0) {
                    BalanceRecordActivity.this.jdYongJinBeans.addAll(jdYongJinBeans);
                }
                // The empty tip depends on the accumulated list, not on the page just received.
                if (BalanceRecordActivity.this.jdYongJinBeans.size() > 0) {
                    tvTip.setVisibility(View.GONE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
                myJdBalanceRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // onPullUpToRefresh increments page before requesting, so a failed append moves it
                // back. For example, a failed page 2 leaves page at 1, and the next pull-up asks
                // for page 2 again.
                if (!isClear && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                complateRefresh();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With psize 10 and a total of 25, pull-ups at page 1 (10) and page 2 (20) load more,
        // while at page 3 (30 ≥ 25) no request is sent.
        if (page*psize >= mTotalSize){
            // No request is made here, so the refresh must be completed directly or the footer
            // would keep spinning.
            complateRefresh();
            showToast("没有更多数据");
        } else {
            page++;
            isClear = false;
            loadingData();
        }
    }

    ResponseListener<List<MyCreditInfo>> responseListener = new ResponseListener<List<MyCreditInfo>>(){

        @Override
        public void onFinished() {
            complateRefresh();
        }

        @Override
        public void onSuccess(int total, List<MyCreditInfo> infoList) {
            mTotalSize = total;
            if (isClear) {
                mList.clear();
            }

            if (infoList != null && infoList.size() > 0) {
                mList.addAll(infoList);
            }
            // Visibility here follows only the page just received.
            if(infoList != null && infoList.size() > 0) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Same rollback rule as the second listener, followed by a toast of the server
            // message.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    /**
     * 刷新完成
     */
    private void complateRefresh(){
        // onRefreshComplete runs 100 ms later, and the field is checked again inside the runnable
        // because it runs after the post.
        if(mPullToRefreshListView != null) {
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

    @OnClick(R.id.back)
    public void backClick(View view){
        finish();
    }

}
