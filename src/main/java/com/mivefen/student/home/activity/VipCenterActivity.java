/*
 * Builds the membership centre screen: a four-column grid of benefits, a two-column grid of member
 * courses, the user's name and avatar, a membership note, and a bottom bar for buying or renewing
 * through WeChat pay. initView creates the adapters and listeners and fires three independent
 * server requests, whose callbacks fill the grids, set the price and write the note. upInfo
 * redraws the bar and note from the stored user record on every resume, and again after getProfile
 * saves fresh status, which a VipBuyEvent also triggers. Payment follows the dialog, order request
 * and signed WeChat request path.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.VipEquityAdapter;
import com.mivefen.student.home.model.VipBuyEvent;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.adapter.VipCourseAdapter;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.personal.model.VipEnquity;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.ToastCompat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心
 */
public class VipCenterActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.recycler_view_equity)
    public RecyclerView recycler_view_equity;

    @ViewInject(R.id.recycler_view_kecheng)
    public RecyclerView recycler_view_kecheng;

    @ViewInject(R.id.iv_head)
    public CircleImageView iv_head;

    @ViewInject(R.id.tv_name)
    public TextView tv_name;

    private VipEquityAdapter vipEquityAdapter;
    private VipCourseAdapter vipCourseAdapter;

    @ViewInject(R.id.tv_vip_say)
    public TextView tv_vip_say;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.tv_open)
    public TextView tv_open;
    private PayLogic mPayLogic;
    private SharedPreferencesUtil mPreferencesUtil;

    private int page = 1;
    private int psize = 10;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    private int mTotalSize;
    private boolean isClear = true;
    private UserInfoLogic mUserInfoLogic;
    /**
     * Membership price, 0 until loadVipEquity succeeds. The pay buttons ignore taps while it is 0,
     * and the more-courses link passes its current value as the "price" extra.
     */
    private int txAllmoney;

    @Override
    public void initView() {
        // initDate must come first because it creates mUserInfoLogic and both adapters, which
        // loadDate and initListener use.
        initDate();
        loadDate();
        initListener();
    }

    private void initDate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPayLogic = new PayLogic(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        tv_title.setText("会员中心");
        vipEquityAdapter = new VipEquityAdapter(this);
        // Benefits are laid out four per row and courses two per row.
        recycler_view_equity.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_view_equity.setAdapter(vipEquityAdapter);

        vipCourseAdapter = new VipCourseAdapter(this);
        recycler_view_kecheng.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view_kecheng.setAdapter(vipCourseAdapter);

        mUserInfoLogic = new UserInfoLogic(this);
        recycler_view_kecheng.setNestedScrollingEnabled(true);
    }

    private void initListener() {
        vipCourseAdapter.setOnItemClickListener(new VipCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WikeClass wc) {
                if (wc != null) {
                    // getIsWike picks the detail screen: 0, 3 and 4 each open a different detail
                    // activity with the course title and id; other values do nothing.
                    if (wc.getIsWike() == 0) {
                        Intent intent = new Intent(VipCenterActivity.this, CourseDetailActivity.class);
                        intent.putExtra("course_name", wc.getcTitle());
                        intent.putExtra("course_id", wc.getCId());
                        startActivity(intent);
                    } else if (wc.getIsWike() == 3) {
                        Intent intent = new Intent(VipCenterActivity.this, ImageTextDetailActivity.class);
                        intent.putExtra("course_name", wc.getcTitle());
                        intent.putExtra("course_id", wc.getCId());
                        startActivity(intent);
                    } else if (wc.getIsWike() == 4) {
                        Intent intent = new Intent(VipCenterActivity.this, VoiceDetailActivity.class);
                        intent.putExtra("course_name", wc.getcTitle());
                        intent.putExtra("course_id", wc.getCId());
                        startActivity(intent);
                    }
                }
            }
        });

        // The listener receives no item, so every benefit cell opens the same benefits detail
        // screen, as the ll_equity_info row does.
        vipEquityAdapter.setOnItemClickListener(new VipEquityAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick() {
                startActivity(new Intent(VipCenterActivity.this, VipEquityInfoActivity.class));

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_equity_info, R.id.tv_more_info, R.id.ll_zhifu,R.id.tv_open})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_equity_info:
                startActivity(new Intent(this, VipEquityInfoActivity.class));
                break;
            case R.id.tv_more_info:
                // Passes the price loaded here so the course list can show it and use it in its
                // own pay dialog; if the benefits request has not returned yet, the value sent is
                // 0.
                startActivity(new Intent(this, VipAllCourseActivity.class).putExtra("price", txAllmoney));
                break;
            case R.id.ll_zhifu:
            case R.id.tv_open:
                // Skips the dialog until a price has been loaded, so no order request can start
                // while the price is zero.
                if (txAllmoney != 0) {
                    new CommonDialogUtils().showPayDialog(VipCenterActivity.this, 2, String.valueOf(txAllmoney), new CommonDialogUtils.OnDialogItemClickListener() {
                        @Override
                        public void onItemClickPositon(int position) {
                            // Only position 0 starts the order request; other choices do nothing
                            // here.
                            if (position == 0) {
                                loadPayData();
                            }
                        }

                    });
                }
                break;
        }
    }

    private void loadPayData() {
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
        // Registers the app id from the server reply before sending, binding the request to that
        // id.
        mIWXAPI.registerApp(weiXinPayBean.getAppid());
        // 拿到服务端返回的数据后 先创建微信的支付请求
        PayReq request = new PayReq();
        // Order details and the isVipBuy flag are saved to shared preferences before the request
        // goes out; nothing in this class reads them back.
        mPreferencesUtil.putString("myAppId", weiXinPayBean.getAppid());
        mPreferencesUtil.putBoolean("isVipBuy", true);
        mPreferencesUtil.putString("myOrderNo", weiXinPayBean.getOrderNo());
        // The map exists only to compute the signature. The same six values are copied into the
        // PayReq below, so both sides must change together or the signature will not match.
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

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_vip_center;
    }

    private void loadDate() {
        // The three requests are independent and may finish in any order; loadVipEquity and upInfo
        // both write tv_vip_say, so whichever runs last decides its text.
        loadVipEquity();
        getProfile();
        getCourcesByVip();
    }

    private void loadVipEquity() {
        mUserInfoLogic.vipDetail(new ResponseListener<VipEnquity>() {

            @Override
            public void onSuccess(int rowsTotal, VipEnquity vipEnquity) {
                super.onSuccess(rowsTotal, vipEnquity);
                // Requires a non-null benefits list before touching any view, so a reply without
                // benefits also leaves the price and note unchanged.
                if (vipEnquity != null && vipEnquity.getEquitys() != null) {
                    vipEquityAdapter.setDate(vipEnquity.getEquitys());
                    txAllmoney = vipEnquity.getPrice();
                    tv_price.setText(txAllmoney + "");
                    // Turns the two-character sequence backslash-n in the server text into real
                    // line breaks.
                    tv_vip_say.setText(vipEnquity.getDetail().replace("\\n", "\n"));
                }
            }

        });
    }

    private void getCourcesByVip() {
        // Fetches only the first page of psize courses, which replaces the adapter contents; this
        // screen has no load-more.
        mUserInfoLogic.getCourcesByVip(page, psize, new ResponseListener<List<WikeClass>>() {
            @Override
            public void onSuccess(int rowTotal, List<WikeClass> mClassList) {
                super.onSuccess(rowTotal, mClassList);
                vipCourseAdapter.setDate(mClassList);
            }

        });
    }

    /**
     * Called by the event bus on the main thread, by method name, while registered between
     * initDate and onDestroy. A VipBuyEvent re-fetches the profile so the bar and note follow the
     * new membership state.
     */
    public void onEventMainThread(VipBuyEvent utils) {
        if (utils != null) {
            getProfile();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the stored user record on every return to the screen, for example after
        // coming back from another screen or app.
        upInfo();
    }

    private void upInfo() {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null) {
            tv_name.setText(userInfo.getNickname());
            GlideUtils.loadImg(VipCenterActivity.this, iv_head, userInfo.getFace(), R.mipmap.icon_user_header, R.mipmap.icon_user_header);

            // Status 0 shows the bar and leaves the note alone. Status 1 writes the expiry note
            // and hides the bar, and status 2 writes the expiry note, switches the button text and
            // shows the bar. Any other value changes neither.
            if (userInfo.getRechargeVip() == 0) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else if (userInfo.getRechargeVip() == 1) {
                if (!StringUtils.isBlank(userInfo.getRechargeExpriedDate())) {
                    // Takes the first ten characters of the stored expiry value and colours them
                    // with an HTML font tag rendered by Html.fromHtml; a blank value clears the
                    // note instead.
                    String VipMsg = "会员在" + "<font color='#FFD296'>" + userInfo.getRechargeExpriedDate().substring(0, 10) + "</font>" + "到期";
                    tv_vip_say.setText(Html.fromHtml(VipMsg));
                } else {
                    tv_vip_say.setText("");
                }
                ll_bottom.setVisibility(View.GONE);
            } else if (userInfo.getRechargeVip() == 2) {
                if (!StringUtils.isBlank(userInfo.getRechargeExpriedDate())) {
                    String VipMsg = "会员在" + "<font color='#FFD296'>" + userInfo.getRechargeExpriedDate().substring(0, 10) + "</font>" + "到期";
                    tv_vip_say.setText(Html.fromHtml(VipMsg));
                } else {
                    tv_vip_say.setText("");
                }
                tv_open.setText("立即续费");
                ll_bottom.setVisibility(View.VISIBLE);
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

    /**
     * 获取个人信息
     */
    public void getProfile() {
        // On success, copies status and expiry into the stored user record when one exists and
        // saves it, then calls upInfo so the screen is redrawn from that record; without a stored
        // record, upInfo changes nothing.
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
                    upInfo();
                }
            }
        });
    }
}
