/*
 * Shows the signed-in user's orders of one kind in a pull-to-refresh list, loaded page by page,
 * and lets the user cancel an order or pay for it again. The kind comes from the tab position
 * passed to newInstance and is turned into a query type in onCreate. Every load goes through
 * onResponseListener, which uses the shared page, isClear and mTotalSize fields to decide whether
 * to replace or append results. A cancel, a successful payment event from EventBus, or a pull-down
 * all reload from page 1. Paying again builds a signed WeChat PayReq from the server's reply.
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
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.adapter.MyOrderAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.MyOrderInfo;
import com.mivefen.student.personal.model.PaymentEvent;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is both the list's refresh listener and the adapter's cancel and payment click
 * listener, so all list actions come back here.
 */
public class MyOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, MyOrderAdapter.OnOrderClickListener {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;
    private int type; //订单查询类型
    private ArrayList<MyOrderInfo> mOrderList = new ArrayList<>();
    private MyOrderAdapter mMyOrderAdapter;
    private UserInfoLogic mUserInfoLogic;
    /**
     * page is 1-based and psize is fixed at 10, so psize * page is the number of orders requested
     * so far.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total order count reported by the last successful load; pull-up compares it with psize *
     * page to decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * When true, the next successful load replaces the list instead of appending to it; onFinished
     * sets it back to false after every request.
     */
    private boolean isClear;
    private SharedPreferencesUtil mPreferencesUtil;
    @ViewInject(R.id.tv_tip)
    private ImageView tvTip;

    /**
     * The tab position travels in the arguments Bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static MyOrderFragment newInstance(int position) {
        MyOrderFragment mainFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments type keeps its default of 0.
            intType(getArguments().getInt("position"));
        }
    }

    //将标签位置映射为订单查询类型
    private void intType(int position) {
        // Positions 0 to 2 map to the same numbers and position 3 maps to 11; any other position
        // leaves type unchanged.
        switch (position) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 11;
                break;
        }
    }

    /**
     * Changes the query type right away and also writes the new position into the existing
     * arguments, so a recreated fragment keeps it; callers must call loadData themselves to show
     * the new kind.
     */
    public void updateArguments(int position) {
        intType(position);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("position", position);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_talent_common_msg;
    }

    @Override
    public void initFragmentView(View fragmentRootView) {
        // Guarded because initFragmentView can run again on the same instance, and registering
        // twice with EventBus would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mUserInfoLogic = new UserInfoLogic(getActivity());
        mPreferencesUtil = SharedPreferencesUtil.newInstance(getActivity());

        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mMyOrderAdapter = new MyOrderAdapter(getActivity(), mOrderList);
        mMyOrderAdapter.setmOnOrderClickListener(this);
        mListView.setAdapter(mMyOrderAdapter);

        tvTip.setImageResource(R.mipmap.icon_no_order);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The dialog is dismissed in onFinished, so the dialog has to be shown before each request
        // starts.
        showLoadingDialog();
        loadingData();
    }

    public void loadingData() {
        // Uses whatever type, page and psize hold at call time, so callers set page and isClear
        // before calling it.
        mUserInfoLogic.getOrderList(type, page, psize, onResponseListener);
    }

    private ResponseListener<List<MyOrderInfo>> onResponseListener = new ResponseListener<List<MyOrderInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int totalSize, List<MyOrderInfo> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mOrderList.clear();
            }
            // An empty or null page hides the list and shows the empty-state image, even on a
            // pull-up that only returned nothing new.
            if (data != null && data.size() > 0) {
                mOrderList.addAll(data);
                tvTip.setVisibility(View.GONE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.GONE);
            }
            mMyOrderAdapter.notifyDataSetChanged();

        }

        @Override
        public void onFailed(String message) {
            // A failed pull-up steps page back; a reload from page 1 needs no rollback.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(message);
        }

        @Override
        public void onFinished() {
            // Runs on success and on failure, so the refresh indicator and dialog always close and
            // isClear never carries over to a later pull-up.
            onRefreshComplete();
            isClear = false;
            dismissDialog();
        }
    };

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // The completion is posted 300 ms later and the view is checked again inside, because
            // the view may be gone by the time the Runnable runs.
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
        // Setting isClear and page 1 before loading makes onSuccess replace the list.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Example: with 25 orders and page 2, 25 <= 20 is false, so page 3 is requested; on page
        // 3, 25 <= 30 is true and the no-more-data toast is shown.
        if (mTotalSize <= (psize * page)) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            // The page is advanced before the request. If the request fails, onFailed steps it
            // back, so the next pull-up asks for the same page again.
            page++;
            loadData();
        }
    }

    @Override
    public void onCancelClick(String orderId, String orderNo, final int position) {
        // A successful cancel reloads from page 1, so the changed order state comes from the
        // server, not from a local edit.
        mUserInfoLogic.cancelOrder(orderId, orderNo, cancelResponseListener);
    }

    private ResponseListener<Object> cancelResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object data) {
            isClear = true;
            page = 1;
            loadData();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void onPaymentClick(String orderNo, int position) {
        // Asks the server for fresh payment parameters for this order; the reply goes to
        // payResponseListener.
        mUserInfoLogic.courseBuyAgain(orderNo, payResponseListener);
    }

    private ResponseListener<WeiXinPayBean2> payResponseListener = new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int i, WeiXinPayBean2 weiXinPayBean) {
            // A null reply does nothing, with no toast.
            if (weiXinPayBean != null) {
                weChatPay(weiXinPayBean);
            }
        }

        @Override
        public void onFailed(String s) {
            showToast(s);
        }
    };

    private void weChatPay(WeiXinPayBean2 weiPayBean) {
        // The WeChat API is created and registered with the app id from the server reply on every
        // payment, not once per fragment.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp(weiPayBean.getAppid());
        PayReq req = new PayReq();

        // These preference values are written before the request is sent; payPosition records the
        // current query type.
        mPreferencesUtil.putString("myAppId", weiPayBean.getAppid());
        mPreferencesUtil.putObject("buyCourse", null);
        mPreferencesUtil.putBoolean("isPayment", true);
        mPreferencesUtil.putString("myOrderNo", weiPayBean.getOrderNo());
        mPreferencesUtil.putInt("payPosition", type);

        // The sign is computed over the same six values that go into the PayReq below, so any
        // change to one field has to be made in both places.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", weiPayBean.getAppid());
        map.put("noncestr", weiPayBean.getNonceStr());
        map.put("package", "Sign=WXPay");
        map.put("partnerid", weiPayBean.getPartnerid());
        map.put("prepayid", weiPayBean.getPrepay_id());
        map.put("timestamp", weiPayBean.getTimeStamp());
        String sign = PayUtil.getSign(map);

        req.appId = weiPayBean.getAppid();
        req.partnerId = weiPayBean.getPartnerid();
        req.packageValue = "Sign=WXPay";
        req.prepayId = weiPayBean.getPrepay_id();
        req.nonceStr = weiPayBean.getNonceStr();
        req.timeStamp = weiPayBean.getTimeStamp();
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * EventBus 支付结果回调
     */
    public void onEventMainThread(PaymentEvent paymentEvent) {
        // Reloads from page 1 without the loading dialog, because loadingData is called instead of
        // loadData.
        if (paymentEvent != null) {
            isClear = true;
            page = 1;
            loadingData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initFragmentView so EventBus no longer holds this fragment
        // after destroy.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
