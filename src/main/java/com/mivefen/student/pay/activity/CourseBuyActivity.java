/*
 * Confirms a course order: it shows the course with a price chosen by VIP state, loads the
 * course's usable coupons, and lets the user pick a coupon and a payment method before ordering.
 * The course comes from the "course" extra or, when that is absent, is fetched by the "cId" extra,
 * and initOrderData fills the view once it is present. Coupon picks return from UseCouponsActivity
 * as CouponEvent posts on the default EventBus, registered for in initView and dropped in
 * onDestroy. The WeChat path signs the server's prepay data into a PayReq, while alipay() runs
 * PayTask on a worker thread and reports to mHandler.
 */
package com.mivefen.student.pay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.alipay.PayResult;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.logic.CourseLogic;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.activity.UseCouponsActivity;
import com.mivefen.student.personal.model.CouponEvent;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBuyActivity extends BaseActivity {
    /**
     * WXPAY and ALIPAY are the values the two payment-method clicks store in payType.
     */
    public static final int WXPAY = 1;
    public static final int ALIPAY = 2;
    private static final int SDK_PAY_FLAG = 1;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tc_title)
    private TextView tc_title;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.tv_sale_price)
    private TextView tv_sale_price;
    @ViewInject(R.id.simpleDraweeView)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.tv_coupon)
    private TextView tv_coupon;


    private PayLogic mPayLogic;
    private int payType;
    /**
     * Sent with the course order; it stays empty until a CouponEvent arrives, then holds that
     * event's coupon id as text.
     */
    private String couponId = "";
    private int couponPrice = 0;
    /**
     * Order string from the server; alipay() hands it to PayTask, so it has to be set before
     * alipay() runs.
     */
    private String orderStr = "";
    private String cId;
    /**
     * Passed to the coupon screen; once coupons load, its first entry is the "no coupon"
     * placeholder.
     */
    private ArrayList<MyCouponsInfo> mCouponList = new ArrayList<>();
    private Course mCourse;
    private int mTotalSize;
    /**
     * Base order price: the VIP or normal course price set in initOrderData, also passed to the
     * coupon screen and used for the discounted total.
     */
    private int price;
    private SharedPreferencesUtil mPreferencesUtil;
    private CourseLogic courseLogic;
    private ResponseListener<String> mResponseListener = new ResponseListener<String>() {

        @Override
        public void onSuccess(int rs, String data) {
            orderStr = data;
            alipay();
        }

        @Override
        public void onFailed(String result) {
            showToast(result);
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(CourseBuyActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        }

        ;
    };
    /**
     * Handles the WeChat order: a non-null reply is turned into a client payment request by
     * weChatPay, and the activity finishes after any successful reply.
     */
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {

        @Override
        public void onSuccess(int rs, WeiXinPayBean2 data) {
            if (data != null) {
                weChatPay(data);
            }
            finish();
        }

        @Override
        public void onFailed(String result) {
            showToast(result);
        }
    };
    /**
     * Used only when no course was passed in; the fetched detail replaces mCourse and fills the
     * order view, while a failure leaves the view unfilled.
     */
    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {

        @Override
        public void onSuccess(int rs, CourseDetail data) {
            if (data != null) {
                mCourse = data;
                initOrderData();
            }

        }

        @Override
        public void onFailed(String result) {


        }
    };

    /**
     * Builds the WeChat payment request from the server's prepay fields, saves the app id, course
     * and order number to shared preferences, then sends the request.
     */
    private void weChatPay(WeiXinPayBean2 weixinPayBean2) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(weixinPayBean2.getAppid());
        PayReq req = new PayReq();
        mPreferencesUtil.putString("myAppId", weixinPayBean2.getAppid());
        mPreferencesUtil.putObject("buyCourse", mCourse);
        mPreferencesUtil.putString("myOrderNo", weixinPayBean2.getOrderNo());
        // The signature is computed over these six pairs and the same values are copied into the
        // PayReq below, so a change here has to be matched there or the signature no longer fits
        // the request.
        Map<String, Object> params = new HashMap<>();
        params.put("appid", weixinPayBean2.getAppid());
        params.put("noncestr", weixinPayBean2.getNonceStr());
        params.put("package", "Sign=WXPay");
        params.put("partnerid", weixinPayBean2.getPartnerid());
        params.put("prepayid", weixinPayBean2.getPrepay_id());
        params.put("timestamp", weixinPayBean2.getTimeStamp());
        String sign = PayUtil.getSign(params);
        req.appId = weixinPayBean2.getAppid();
        req.partnerId = weixinPayBean2.getPartnerid();
        req.packageValue = "Sign=WXPay";
        req.prepayId = weixinPayBean2.getPrepay_id();
        req.nonceStr = weixinPayBean2.getNonceStr();
        req.timeStamp = weixinPayBean2.getTimeStamp();
        req.sign = sign;
        api.sendReq(req);
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle.setText("确认订单");
        mPayLogic = new PayLogic(this);
        courseLogic = new CourseLogic(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        // A passed-in Course lets the order view be filled at once; otherwise only the id is known
        // and initOrderData is called from onResponseListener after the fetch.
        mCourse = ((Course) getIntent().getSerializableExtra("course"));
        if (mCourse != null){
            cId = String.valueOf(mCourse.getcId());
            initOrderData();
        }else {
            cId = getIntent().getStringExtra("cId");
            courseLogic.getCourseDetail(cId, onResponseListener);
        }


        // Tag 2 on both icons means no method chosen yet; sureClick treats any pair other than
        // (1,0) or (0,1) as unchosen and asks the user to pick one.
        iv1.setTag(2);
        iv2.setTag(2);

    }

    /**
     * Needs mCourse set. With a stored user that has an org id, price is the VIP or normal price
     * by VIP state and is shown in tv_name unless the course type is 2 for a VIP, the type is 1,
     * or the price is 0. Without such a user, price is set and shown only when the normal price is
     * non-zero; otherwise it keeps its earlier value, 0 at first.
     */
    public void initOrderData() {
        tc_title.setText(mCourse.getcTitle());
        UserInfo userBean = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userBean != null && userBean.getOrgId() != null) {
            if (VerifyUtils.isVip()){
                price = mCourse.getVipPrice();
            }else {
                price = mCourse.getPrice();
            }
            if (mCourse.getCourseType() == 2 && VerifyUtils.isVip()) {

            } else if (mCourse.getCourseType() == 1) {

            } else if (price != 0) {
                tv_name.setText("¥" + price);
            }
        } else {
            if (mCourse.getPrice() != 0) {
                price = mCourse.getPrice();
                tv_name.setText("¥" + price);
            }
        }
        FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, mCourse.getcImage());
        tv_total_price.setText("合计¥" + price);
    }

    @Override
    public void loadData() {
        super.loadData();

        // Depends on cId having been set by initView; Integer.parseInt throws
        // NumberFormatException if it is null or not an integer.
        mPayLogic.getCoursecoupons(Integer.parseInt(cId), couponsResponseListener);
    }

    /**
     * The coupon screen gets the loaded list and the current price; its choice comes back as a
     * CouponEvent, not as an activity result.
     */
    @OnClick(R.id.manouc)
    public void couponClick(View view) {
        Intent intent = new Intent(this, UseCouponsActivity.class);
        intent.putExtra("couponList", mCouponList);
        intent.putExtra("price", price);
        startActivity(intent);

    }

    @OnClick(R.id.iv_next)
    public void nextClick(View view) {
        Intent intent = new Intent(this, UseCouponsActivity.class);
        intent.putExtra("couponList", mCouponList);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void backClick(View view) {
        finish();
    }

    /**
     * Disables the chosen method's icon and enables the other, and writes the tag pair (1,0) for
     * Alipay or (0,1) for WeChat that sureClick checks.
     */
    @OnClick(R.id.alpay)
    public void alipayClick(View view) {
        iv1.setEnabled(false);
        iv2.setEnabled(true);
        payType = ALIPAY;
        iv1.setTag(1);
        iv2.setTag(0);
    }

    @OnClick(R.id.wxpay)
    public void wxClick(View view) {
        iv1.setEnabled(true);
        iv2.setEnabled(false);
        payType = WXPAY;
        iv1.setTag(0);
        iv2.setTag(1);

    }

    @OnClick(R.id.rl_ok)
    public void sureClick(View view) {
        if (NoDoubleClickUtils.isIntervalPassed(3000)) {

            int flag1 = (int) iv1.getTag();
            int flag2 = (int) iv2.getTag();
            if (flag1 == 1 && flag2 == 0) {
            } else if (flag1 == 0 && flag2 == 1) {
                // The WeChat pair sends the order with couponId, which is the empty string when no
                // coupon was picked.
                mPayLogic.courseBuy(mCourse.getcId(), couponId, responseListener);
            } else {
                showToast("请选择支付方式");
            }
        }
    }

    /**
     * PayTask.pay is called on a new thread rather than the main one; its raw result string goes
     * to mHandler as an SDK_PAY_FLAG message, where the status decides which screen or message
     * follows.
     */
    public void alipay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CourseBuyActivity.this);
                String result = alipay.pay(orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private ResponseListener<List<MyCouponsInfo>> couponsResponseListener = new ResponseListener<List<MyCouponsInfo>>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            dismissDialog();
        }

        @Override
        public void onSuccess(int rs, List<MyCouponsInfo> data) {

            // The count comes from the server list before the placeholder is added, so the
            // placeholder is not counted: 3 coupons show "3张可用" and give a list of 4.
            tv_coupon.setText(data.size() + "张可用");
            mCouponList.clear();
            MyCouponsInfo info = new MyCouponsInfo();
            info.setCouponName("不使用优惠劵");
            mCouponList.add(0, info);
            mCouponList.addAll(data);
        }

        @Override
        public void onFailed(String result) {
            showToast(result);
        }


    };

    /**
     * Called by EventBus on the main thread for each posted CouponEvent. A non-zero coupon updates
     * the discount line and the total, which never drops below 0.01: price 30 with coupon 50 shows
     * 0.01, with coupon 10 shows 20. A zero coupon updates only the id and the coupon label.
     */
    public void onEventMainThread(CouponEvent event) {
        if (event != null) {
            couponPrice = event.price;
            couponId = String.valueOf(event.couponId);
            tv_coupon.setText("- ¥" + couponPrice);
            if (couponPrice != 0) {
                tv_sale_price.setVisibility(View.VISIBLE);
                tv_sale_price.setText("已优惠¥" + couponPrice);
                if (price - couponPrice <= 0) {
                    tv_total_price.setText("合计¥" + 0.01);
                } else {
                    tv_total_price.setText("合计¥" + (price - couponPrice));
                }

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

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_course_buy;
    }

}
