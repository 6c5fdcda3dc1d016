/*
 * Lists recharge orders page by page in a pull-to-refresh swipe list and lets the user delete an
 * order by swiping its row. loadData only starts the refresh indicator. The pull-down and pull-up
 * callbacks set page and isClear before loadingData calls PayLogic.queryBuyCredits. The shared
 * callBack then replaces or appends rows and ends the refresh in onFinished. A LoginEvent from
 * EventBus reruns the query with the current paging state. The adapter is built on mRecords, so
 * list changes followed by notifyDataSetChanged reach the view. onDestroy unregisters from
 * EventBus and clears the fields.
 */
package com.mivefen.student.personal.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.pay.adapter.HistoryRecordAdapter;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshSwipeMenuListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 充值历史
 */

public class HistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    private SwipeMenuListView mListView;
    private HistoryRecordAdapter mAdapter;

    private List<Order> mRecords;
    private PayLogic payLogic;

    /**
     * page is 1-based, and psize is the number of records requested per page. isClear decides
     * whether the next success replaces the list (pull-down) or appends to it (pull-up).
     * mTotalSize holds the total reported by the last successful query.
     */
    private int page = 1, psize = 20;
    private boolean isClear = true;
    private int mTotalSize;

    @Override
    public void initView() {
        tvTitle.setText("充值历史");
        mTip.setText(R.string.history_empty);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(Color.parseColor("#e8e8e8")));
        mListView.setDividerHeight(DensityUtil.dip2px(1));
        mRecords = new ArrayList<>();
        mAdapter = new HistoryRecordAdapter(this, mRecords);
        mListView.setAdapter(mAdapter);
        payLogic = new PayLogic(this);
        // The guard keeps this activity registered only once. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only item that creator adds to the menu: the delete button.
                switch (index) {
                    case 0:
                        // delete
                        if (mAdapter != null && mAdapter.getCount() > 0 && mAdapter.getCount() > position) {
                            final Order item = mAdapter.getItem(position);
                            payLogic.deleteCreditorder(new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(int total, Object list) {
                                    showToast(getString(R.string.buycredits_delete_succees));
                                    if (mRecords == null || mAdapter == null) {
                                        return;
                                    }
                                    // Removes the row by the position captured at click time. The
                                    // local row goes away only after the server delete reports
                                    // success.
                                    mRecords.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(String message) {
                                    showToast(message);
                                }
                            }, item.getOrderNumber());
                        }
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_history;
    }

    @OnClick(R.id.iv_back)
    public void backClick(View aView) {
        finish();
    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            // Only the refresh indicator is started here, after 300 ms and only when a network
            // connection is present. The query itself is issued from the refresh callbacks.
            mPullToRefreshListView.postDelayed(new Runnable() {
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }


    private void loadingData() {
        payLogic.queryBuyCredits(page, psize, callBack);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mRecords != null) {
            mRecords.clear();
            mRecords = null;
        }
        mAdapter = null;
        payLogic = null;
        mTip = null;
        mPullToRefreshListView = null;
        mListView = null;
        callBack = null;
        super.onDestroy();
    }

    /**
     * Any non-null LoginEvent reruns the query with whatever page and isClear currently hold.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            loadingData();
        }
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
        // Paging stops once the loaded pages cover the reported total. With psize 20 and page 2, a
        // total of 35 gives 35 <= 40 and stops, while a total of 45 moves on to page 3.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            // The pull-up indicator still has to be reset even though no request is made.
            onRefreshComplete();
            return;
        }
        page++;
        loadingData();
    }

    private ResponseListener<List<Order>> callBack = new ResponseListener<List<Order>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int total, List<Order> list) {
            // These fields are nulled in onDestroy, so a response arriving after that is dropped.
            if (mRecords == null || mAdapter == null) {
                return;
            }
            mTotalSize = total;
            // A true isClear means a page-1 refresh, so the old rows are discarded before the new
            // page is added.
            if (isClear) {
                mRecords.clear();
            }
            if (list != null && list.size() > 0) {
                mRecords.addAll(list);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                mTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // A failed pull-up steps page back so the next pull-up requests the same page again.
            // For example, a failure while loading page 3 leaves page at 2.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(message);
        }
    };

    /**
     * Ends the pull indicator on the next UI pass unless the activity is finishing. The null check
     * covers the field cleared in onDestroy.
     */
    private void onRefreshComplete() {
        if (!this.isFinishing()) {
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.post(new Runnable() {
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        }
    }

    boolean isEdit = false;
    /**
     * Builds one red delete item for each row's swipe menu. This is the item at index 0 that
     * onMenuItemClick handles.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            deleteItem.setWidth(DensityUtil.dip2px(90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        }
    };
}
