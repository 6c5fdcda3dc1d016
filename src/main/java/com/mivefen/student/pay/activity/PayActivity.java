/*
 * Checkout screen for the Order passed in the "order" extra: it shows the order's credits and
 * amount, lets the user pick Alipay or WeChat Pay, and asks PayLogic for payment data for the
 * order number. An Alipay reply is a string kept in orderStr and handed to the Alipay PayTask on a
 * worker thread, whose result comes back through mHandler. A WeChat reply becomes a signed PayReq
 * sent through the WeChat API. The chosen method is held in the tags of iv1 and iv2, which
 * sureClick reads.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.alipay.PayResult;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.model.InterestEvent;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.pay.model.WeiXinPayBean;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.tv_shibi)
    private TextView tvShiBi;

    @ViewInject(R.id.tv_money)
    private TextView tvMoney;

    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;

    /**
     * Set by the two method clicks and sent with both payment requests; weChatPay also saves it.
     * It is 0 until a method is picked.
     */
    private int payType;
    /**
     * 微信
     */
    public static final int WXPAY = 1;
    /**
     * 支付宝
     */
    public static final int ALIPAY = 2;

    private PayLogic mPayLogic;
    private Order mOrder;
    private SharedPreferencesUtil mPreferencesUtil;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        tvTitle.setText("支付收银台");
        // The extra is required: the order is dereferenced immediately below, so a missing extra
        // throws here.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        tvShiBi.setText(mOrder.getCredits()+"(饰币)");
        tvMoney.setText(mOrder.getAmount()+"元");
        mPayLogic = new PayLogic(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        // Tag 2 on both icons means nothing has been picked yet, which sureClick answers with a
        // prompt.
        iv1.setTag(2);
        iv2.setTag(2);
    }

    @OnClick(R.id.img_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.pay_way_alipay)
    public void alipayClick(View v) {
        iv1.setEnabled(false);
        iv2.setEnabled(true);
        payType = PayActivity.ALIPAY;
        // The tag pair (1, 0) marks Alipay and wxClick sets (0, 1) for WeChat; the enabled flags
        // of the two icons are likewise set opposite each other.
        iv1.setTag(1);
        iv2.setTag(0);
    }

    @OnClick(R.id.pay_way_wechat)
    public void wxClick(View v) {
        iv1.setEnabled(true);
        iv2.setEnabled(false);
        payType = PayActivity.WXPAY;
        iv1.setTag(0);
        iv2.setTag(1);
    }

    @OnClick(R.id.btn_pay)
    public void sureClick(View v) {
       int tag1 = (int)iv1.getTag();
        int tag2 = (int)iv2.getTag();
        // The tags are checked rather than payType, so the initial state with both tags at 2 falls
        // through to the prompt.
        if (tag1==1 &&tag2==0){
            mPayLogic.alipay(payType, mOrder.getOrderNumber(), mResponseListener);
        }else if (tag1 ==0 && tag2 ==1){
            mPayLogic.wechatPay(payType,mOrder.getOrderNumber(),responseListener);
        }else{
            showToast("请选择支付方式");
        }
    }

    /**
     * Filled by mResponseListener just before alipay() runs, and read by the worker thread that
     * alipay() starts.
     */
    private String orderStr="";

    private ResponseListener<String> mResponseListener = new ResponseListener<String>() {
        @Override
        public void onSuccess(int totalSize, String object) {
            orderStr = object;
            alipay();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };


    private ResponseListener<WeiXinPayBean> responseListener = new ResponseListener<WeiXinPayBean>() {
        @Override
        public void onSuccess(int totalSize, WeiXinPayBean object) {
            // A null body does nothing and shows no message.
            if (object != null) {
                weChatPay(object);
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };


    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(PayActivity.this,PaySuccessActivity.class);
                        // On success the user is sent to PaySuccessActivity and an InterestEvent
                        // is posted; this screen is not finished and stays behind it.
                        PayActivity.this.startActivity(intent);
                        EventBus.getDefault().post(new InterestEvent());
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Any status other than the two checked values ends up in the failure
                            // toast.
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void alipay() {
        // The result string is wrapped in an SDK_PAY_FLAG message so that all UI work happens in
        // mHandler rather than on the worker thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weChatPay(WeiXinPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        String production_wx_app_key = getString(R.string.production_wx_app_key);
        api.registerApp(production_wx_app_key);

        PayReq request = new PayReq();
        // The app id and payType are written to shared preferences before the request is sent.
        mPreferencesUtil.putString("myAppId", production_wx_app_key);
        mPreferencesUtil.putInt("payType", payType);

        // The signed map and the PayReq fields below must carry the same six values, or the sign
        // computed from this map will not match the request that is sent.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("appid", production_wx_app_key);
        params.put("noncestr", bean.getNoncestr());
        params.put("package", "Sign=WXPay");
        params.put("partnerid", bean.getPartnerid());
        params.put("prepayid", bean.getPrepayid());
        params.put("timestamp", bean.getTimestamp());

        String sign = PayUtil.getSign(params);

        request.appId = production_wx_app_key;

        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = sign;
        api.sendReq(request);
    }
}
