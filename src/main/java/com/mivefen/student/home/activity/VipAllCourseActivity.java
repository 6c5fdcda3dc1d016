/*
 * Lists the courses open to members in a paged pull-to-refresh list, and lets the user start a
 * WeChat payment for membership. initView wires the views, fetches page 1 and attaches the
 * listeners. The shared fields page, isClear and mTotalSize carry the state of a refresh or
 * load-more gesture into the request callback, which then decides whether to replace or append
 * rows and which spinner to stop. Buying runs from the dialog to loadPayData, then to a server
 * order, then to weChatPay, which signs the request and sends it. A VipBuyEvent re-reads the
 * profile, and onResume redraws the bottom purchase bar from the stored user record.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.VipAllCourseAdapter;
import com.mivefen.student.home.model.VipBuyEvent;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.VipEnquity;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.ToastCompat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多课程
 */
public class VipAllCourseActivity extends BaseActivity {
    @ViewInject(R.id.rv_course)
    RecyclerView rv_course;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private VipAllCourseAdapter vipAllCourseAdapter;
    @ViewInject(R.id.pull_refresh)
    private SmartRefreshLayout pullRefresh;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.tv_open)
    TextView tv_open;
    private PayLogic mPayLogic;
    private SharedPreferencesUtil mPreferencesUtil;

    /**
     * 1-based page index sent to the server. onRefresh resets it to 1 and onLoadMore increments
     * it; a failed load-more decrements it so the same page is requested again.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Server-reported row total from the last successful page, compared with page * psize to
     * decide whether more pages exist; it stays 0 until the first response arrives.
     */
    private int mTotalSize;
    /**
     * True when the pending request should replace the list (first load or pull-to-refresh) and
     * false for load-more; the callbacks read it when they run, not when the request was sent.
     */
    private boolean isClear = true;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Membership price from the "price" intent extra, 0 when the extra is missing; it is shown in
     * tv_price and passed as text to the pay dialog.
     */
    private int txAllmoney;

    @Override
    public void initView() {
        // Must run before getCourcesByVip and initListener, because it creates mUserInfoLogic, the
        // adapter and the refresh layout settings those two use.
        initDate();
        getCourcesByVip();
        initListener();
    }

    private void initDate() {
        // Guarded so a repeated call does not register twice; onDestroy unregisters behind the
        // same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("会员免费课");
        mPayLogic = new PayLogic(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        mUserInfoLogic = new UserInfoLogic(this);
        txAllmoney = getIntent().getIntExtra("price", 0);
        tv_price.setText(txAllmoney + "");
        rv_course.setLayoutManager(new LinearLayoutManager(this));
        vipAllCourseAdapter = new VipAllCourseAdapter(this);
        rv_course.setAdapter(vipAllCourseAdapter);

        // Header and footer supply the pull-down and pull-up indicators; auto load-more lets the
        // footer fire onLoadMore when the list is scrolled to its end.
        pullRefresh.setEnableRefresh(true);
        pullRefresh.setRefreshHeader(new ClassicsHeader(this));
        pullRefresh.setRefreshFooter(new ClassicsFooter(this));
        pullRefresh.setEnableAutoLoadMore(true);
    }

    private void initListener() {
        pullRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once the pages already requested cover the total. Example with total 25
                // and psize 10: page 1 checks 25 <= 10, false, so it loads page 2; page 2 checks
                // 25 <= 20, false, so it loads page 3; page 3 checks 25 <= 30, true, so the footer
                // is closed and the no-more-data toast is shown. A total of 0 stops on the first
                // pull-up.
                if (mTotalSize <= page * psize) {
                    pullRefresh.finishLoadMore();
                    showToast(R.string.pull_to_refresh_no_more_data);
                    return;
                }
                // Set before the request so onSuccess appends and onFinished closes the footer
                // rather than the header.
                isClear = false;
                page++;
                getCourcesByVip();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again from page 1 with isClear true makes onSuccess replace the adapter
                // data instead of appending to it.
                isClear = true;
                page = 1;
                getCourcesByVip();
            }
        });

        vipAllCourseAdapter.setOnItemClickListener(new VipAllCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WikeClass wc) {
                if (wc != null) {
                    DBFactory.getInstance().getUserInfoDb().findUserInfo();

                    if (wc != null) {
                        // getIsWike picks the detail screen: 0, 3 and 4 each open a different
                        // detail activity with the same two extras, title and id; any other value
                        // opens nothing.
                        if (wc.getIsWike() == 0) {
                            Intent intent = new Intent(VipAllCourseActivity.this, CourseDetailActivity.class);
                            intent.putExtra("course_name", wc.getcTitle());
                            intent.putExtra("course_id", wc.getCId());
                            startActivity(intent);
                        } else if (wc.getIsWike() == 3) {
                            Intent intent = new Intent(VipAllCourseActivity.this, ImageTextDetailActivity.class);
                            intent.putExtra("course_name", wc.getcTitle());
                            intent.putExtra("course_id", wc.getCId());
                            startActivity(intent);
                        } else if (wc.getIsWike() == 4) {
                            Intent intent = new Intent(VipAllCourseActivity.this, VoiceDetailActivity.class);
                            intent.putExtra("course_name", wc.getcTitle());
                            intent.putExtra("course_id", wc.getCId());
                            startActivity(intent);
                        }

                    }
                }
            }
        });
    }
    /**
     * The pay row and the open button share one path; the back icon just closes the screen.
     */
    @OnClick({R.id.iv_back,R.id.ll_zhifu,R.id.tv_open})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zhifu:
            case R.id.tv_open:
                // Shows the payment dialog in mode 2 with the price as text; only a choice at
                // position 0 starts the order request, and other positions do nothing here.
                new CommonDialogUtils().showPayDialog(VipAllCourseActivity.this, 2, String.valueOf(txAllmoney), new CommonDialogUtils.OnDialogItemClickListener() {
                    @Override
                    public void onItemClickPositon(int position) {
                        if (position == 0) {
                            loadPayData();
                        }
                    }
                });
                break;
        }
    }

    private void loadPayData() {
        // Asks the server to create a membership order. The reply arrives in mResponseListener,
        // which hands a non-null result to weChatPay or shows the server message as a toast on
        // failure.
        mPayLogic.getVipBuy(mResponseListener);
    }

    private ResponseListener<WeiXinPayBean2> mResponseListener = new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int rowTotal, WeiXinPayBean2 weiXinPayBean) {
            if (weiXinPayBean != null) {
                weChatPay(weiXinPayBean);
            }
        }

        @Override
        public void onFailed(String msg) {
            ToastCompat.show(mContext, msg, Toast.LENGTH_SHORT);
        }
    };

    private void weChatPay(WeiXinPayBean2 weiXinPayBean) {
        // 用服务端返回的支付数据向微信发起支付请求
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mContext, null);
        // The app id from the server reply is registered with the SDK before sendReq, binding the
        // request to that id.
        mIWXAPI.registerApp(weiXinPayBean.getAppid());
        // 拿到服务端返回的数据后 先创建微信的支付请求
        PayReq request = new PayReq();
        // App id, order number and the isVipBuy flag are saved to shared preferences before the
        // request is sent; nothing in this class reads them back.
        mPreferencesUtil.putString("myAppId", weiXinPayBean.getAppid());
        mPreferencesUtil.putBoolean("isVipBuy", true);
        mPreferencesUtil.putString("myOrderNo", weiXinPayBean.getOrderNo());
        // The six fields go into a map only to compute the signature. The same six values are then
        // copied into the PayReq, so a change on one side must be made on the other or the
        // signature will not match the request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appid", weiXinPayBean.getAppid());
        params.put("noncestr", weiXinPayBean.getNonceStr());
        params.put("package", "Sign=WXPay");
        params.put("partnerid", weiXinPayBean.getPartnerid());
        params.put("prepayid", weiXinPayBean.getPrepay_id());
        params.put("timestamp", weiXinPayBean.getTimeStamp());
        String sign = PayUtil.getSign(params);
        request.appId = weiXinPayBean.getAppid();
        request.partnerId = weiXinPayBean.getPartnerid();
        request.packageValue = "Sign=WXPay";
        request.prepayId = weiXinPayBean.getPrepay_id();
        request.nonceStr = weiXinPayBean.getNonceStr();
        request.timeStamp = weiXinPayBean.getTimeStamp();
        request.sign = sign;
        mIWXAPI.sendReq(request);
    }

    private void getCourcesByVip() {
        // Result handling depends on isClear as it stands when the callback runs; the server row
        // total is kept in mTotalSize for the next onLoadMore check.
        mUserInfoLogic.getCourcesByVip(page, psize, new ResponseListener<List<WikeClass>>() {
            @Override
            public void onSuccess(int rowTotal, List<WikeClass> mClassList) {
                super.onSuccess(rowTotal, mClassList);
                mTotalSize = rowTotal;
                if (isClear) {
                    vipAllCourseAdapter.setDate(mClassList);
                } else {
                    vipAllCourseAdapter.addAllDate(mClassList);
                }
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // Rolls back the increment from onLoadMore so the next pull-up asks for the same
                // page; a failed refresh leaves page at 1.
                if (!isClear && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops whichever indicator the current gesture started, after success and failure
                // alike.
                if (isClear) {
                    pullRefresh.finishRefresh();
                } else {
                    pullRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Called by the event bus on the main thread, by method name, once registered in initDate; a
     * VipBuyEvent causes the profile to be fetched again from the server.
     */
    public void onEventMainThread(VipBuyEvent utils) {
        if (utils != null) {
            getProfile();

        }
    }

    public void getProfile() {

        // On success, copies membership status and expiry into the stored user record when one
        // exists. It then shows the bottom bar only for status 0; any other status, 2 included,
        // hides it here, and the button text is left unchanged.
        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            @Override
            public void onSuccess(int rowTotal, Profile profile) {
                super.onSuccess(rowTotal, profile);
                if (profile != null) {
                    UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    if (userInfo != null) {
                        userInfo.setRechargeVip(profile.getRechargeVip());
                        userInfo.setRechargeExpriedDate(profile.getRechargeExpriedDate());
                        DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                    }
                    if (profile.getRechargeVip() == 0) {
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the bar reflects whatever the stored user record
        // holds at that moment.
        upBottomDate();
    }

    public void upBottomDate() {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null) {
            // Status 0 and status 2 both show the bar, each with a different button text; any
            // other value hides it. With no stored user, the bar keeps its previous state.
            if (userInfo.getRechargeVip() == 0) {
                ll_bottom.setVisibility(View.VISIBLE);
                tv_open.setText("立即开通");
            } else if (userInfo.getRechargeVip() == 2) {
                ll_bottom.setVisibility(View.VISIBLE);
                tv_open.setText("立即续费");
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void loadVipEquity() {
        mUserInfoLogic.vipDetail(new ResponseListener<VipEnquity>() {

            @Override
            public void onSuccess(int rowsTotal, VipEnquity vipEnquity) {
                super.onSuccess(rowsTotal, vipEnquity);
                if (vipEnquity != null) {
                    vipEnquity.getEquitys();

                }
            }

        });

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_vip_all_course;
    }
}
