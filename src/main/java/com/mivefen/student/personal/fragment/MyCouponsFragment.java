/*
 * Shows the user's coupons of one kind in a pull-to-refresh list that loads ten per page through
 * PayLogic. The tab position given to newInstance or updateArguments picks the coupon type sent
 * with each request. Pull-down and a posted GetCouponsEvent restart from page 1 with isClear set,
 * so the next success replaces the list. Pull-up asks for the next page while mTotalSize says more
 * exist. All results go through onResponseListener, which appends into mCouponList, the same list
 * the adapter shows, and resets isClear when the request ends.
 */
package com.mivefen.student.personal.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.personal.adapter.MyCouponsAdapter;
import com.mivefen.student.personal.model.GetCouponsEvent;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 我的--优惠券
 */
public class MyCouponsFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;

    private PayLogic mPayLogic;
    private MyCouponsAdapter mCouponsAdapter; // 优惠券列表适配器
    private ArrayList<MyCouponsInfo> mCouponList = new ArrayList<MyCouponsInfo>(); // 优惠券列表

    private int page = 1;// 需要加载的页码
    private int psize = 10;

    private int mType;
    /**
     * 数据总数
     */
    private int mTotalSize;
    private int tabPosition;


    @ViewInject(R.id.tv_tip)
    private ImageView tvTip;

    /**
     * 下次加载成功时是否清空已有数据
     */
    private boolean isClear;

    /**
     * Shared by every request; each load shows the loading dialog and ends in onFinished whether
     * it succeeds or fails.
     */
    private ResponseListener<List<MyCouponsInfo>> onResponseListener = new ResponseListener<List<MyCouponsInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            // isClear is reset after every request, so only the load that followed a refresh
            // clears the list.
            isClear = false;
            dismissDialog();
        }

        @Override
        public void onSuccess(int totalSize, List<MyCouponsInfo> data) {
            // The server total drives the end-of-list check in onPullUpToRefresh.
            mTotalSize = totalSize;
            // 清空数据
            if (isClear) {
                mCouponList.clear();
            }
            // An empty page hides the whole list and shows the tip, even when earlier pages are
            // still held in mCouponList.
            if (data != null && data.size() > 0) {
                mCouponList.addAll(data);
                tvTip.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
            }
            // The adapter wraps mCouponList directly, so clearing or adding here changes what it
            // displays.
            mCouponsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Step back so the next pull-up requests the page that did not load.
            if (page > 1) {
                page--;
            }
            showToast(message);
        }
    };

    public static MyCouponsFragment newInstance(int position) {
        MyCouponsFragment fragment = new MyCouponsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            // Tabs 0, 1 and 2 map to coupon types 1, 2 and 0; any other position leaves mType at
            // its default 0.
            if (tabPosition == 0) {
                mType = 1;
            } else if (tabPosition == 1) {
                mType = 2;
            } else if (tabPosition == 2) {
                mType = 0;
            }

        }
    }

    /**
     * Changes the coupon type for later loads without loading anything, and writes the position
     * back into the arguments so a later onCreate reads the same tab.
     */
    public void updateArguments(int position) {
        this.tabPosition = position;
        if (tabPosition == 0) {
            mType = 1;
        } else if (tabPosition == 1) {
            mType = 2;
        } else if (tabPosition == 2) {
            mType = 0;
        }
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("position", position);
        }
    }


    @Override
    public void initFragmentView(View parent) {
        mPayLogic = new PayLogic(getActivity());
        // The guard avoids registering twice if the view is initialised again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Mode BOTH enables pull-down and pull-up, which this fragment handles itself.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mCouponsAdapter = new MyCouponsAdapter(getActivity(), mCouponList);
        mListView.setAdapter(mCouponsAdapter);

    }

    @Override
    public void loadData() {
        super.loadData();
        // Uses the current mType, page and psize, so callers set page and isClear first.
        mPayLogic.getCouponsList(mType, page, psize, onResponseListener);
    }


    /**
     * 收到优惠券事件后从第一页重新加载
     *
     * @param getCouponsEvent
     */
    public void onEventMainThread(GetCouponsEvent getCouponsEvent) {
        // Runs on the main thread for each posted GetCouponsEvent and reloads from page 1 with the
        // list cleared.
        if (getCouponsEvent != null) {
            isClear = true;
            page = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // The refresh header is closed 300 ms later; the second null check covers the view
            // going away during that delay.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Stops when the loaded pages already cover the total. For a total of 25, page 2 gives 25
        // <= 20, which is false, so page 3 loads; page 3 then gives 25 <= 30 and stops. Before any
        // success mTotalSize is 0, so pull-up stops at once.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        // page is incremented before the request and is rolled back in onFailed if it fails, so
        // the next pull-up requests that page again.
        page++;
        loadData();
    }


    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_talent_common_msg;
    }
}
