/*
 * Lets the user send a red packet of money to the class teacher from a popup, paid through WeChat
 * or Alipay. An amount is filled in at random, can be doubled, and is checked by typedAmount
 * before either pay button calls WikeLogic.sendRedPacket. When that succeeds, a response listener
 * asks PayLogic for the payment data, and alipay() or weChatPay() passes it to the payment SDK.
 * Alipay results return through mHandler and WeChat results through an EventBus WXPaySuccessEvent;
 * on success both pass a message to OnSendRedPacketClickListener and close the popup one second
 * later. The popup registers with EventBus in its constructor and unregisters in dismiss.
 */
package com.mivefen.student.live.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.alipay.PayResult;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.logic.WikeLogic;
import com.mivefen.student.live.model.SendRedPacketBean;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WXPaySuccessEvent;
import com.mivefen.student.pay.model.WeiXinPayBean;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.ToastCompat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Random;

public class RedPacketPopupwindow extends PopupWindow {

    /**
     * Message.what tag for Alipay results that the payment thread posts to mHandler.
     */
    private final static int SDK_PAY_FLAG = 1;
    Context mContext;
    WikeClass mWikeClass;
    InputMethodManager imm;
    /**
     * The amount from the latest pay click, written by the ResponseListener1 and ResponseListener2
     * constructors and read when a payment succeeds to build the listener message.
     */
    float sendMoney;
    @ViewInject(R.id.edt_amount)
    EditText edtAmount;
    @ViewInject(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_random)
    TextView tvRandom;
    WikeLogic mWikeLogic;
    View mView;
    /**
     * Order string from PayLogic.alipay; it is stored before alipay() starts the worker thread
     * that reads it.
     */
    private String orderStr = "";
    private OnSendRedPacketClickListener mSendRedPacketClickListener;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string returned by PayTask.pay, which PayResult
                    // splits into a status and result text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastCompat.show(mContext, "\u652f\u4ed8\u6210\u529f", 1500);
                        // Uses the sendMoney field, so the message reports the amount from the
                        // most recent pay click.
                        mSendRedPacketClickListener.OnSendRedPacketClick("\u7ed9\u8001\u5e08\u53d1\u9001\u4e86\u4e00\u4e2a" + sendMoney + "\u5143\u7684\u7ea2\u5305");
                        // Closes the popup one second after the success toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 1000);
                    } else {
                        // "8000" means the result is still being confirmed
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastCompat.show(mContext, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", 1500);

                        } else {
                            ToastCompat.show(mContext, "\u652f\u4ed8\u5931\u8d25", 1500);

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private ResponseListener<String> mResponseListener =new ResponseListener<String>() {

        @Override
        public void onSuccess(int code,String payDes) {
            // The order string is stored before alipay() runs because the payment thread reads the
            // field, not the argument.
            orderStr = payDes;
            alipay();
        }

        @Override
        public void onFailed(String errMsg) {

            ToastCompat.show(mContext, errMsg, 1500);
        }
    };
    /**
     * 1 for WeChat and 2 for Alipay in PayLogic calls; sendRedPacket uses its own codes, 1 and 0.
     */
    private int payType;
    private ResponseListener<WeiXinPayBean> responseListener =  new ResponseListener<WeiXinPayBean>() {

        @Override
        public void onSuccess(int code, WeiXinPayBean payDes) {
            // A null WeChat order is skipped without a message.
            if (payDes != null)
                weChatPay(payDes);
        }

        @Override
        public void onFailed(String errMsg) {

            ToastCompat.show(mContext, errMsg, 1500);
        }
    };

    private PayLogic mPayLogic;
    private SharedPreferencesUtil mPreferencesUtil;

    public RedPacketPopupwindow(final Context context, final WikeClass wikeClass) {
        super(context);
        mContext = context;
        mWikeClass = wikeClass;
        mWikeLogic = new WikeLogic(mContext);
        mPayLogic = new PayLogic(context);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(context);
        // Registers only once so that onEventMainThread receives WXPaySuccessEvent; dismiss undoes
        // this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_red_packet, null);
        // Injection fills edtAmount, simpleDraweeView and tvRandom and binds the @OnClick methods,
        // so it must come before any of them is used.
        ViewUtils.inject(this, mView);

        this.setContentView(mView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(dw);

        FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, mWikeClass.getTeacherUrl());
        // performClick runs getRandom through its @OnClick binding, so the amount field starts
        // with a random value.
        tvRandom.performClick();
        // Configures BeeCloud for production (sandbox off) and sets up WeChat pay for the BCPay
        // path.
        BeeCloud.setAppIdAndSecret(mContext.getString(R.string.production_beeclound_app_key), mContext.getString(R.string.production_beeclound_app_secret));
        BeeCloud.setSandbox(false);
        BCPay.initWechatPay(mContext,mContext.getString(R.string.production_wx_app_key));
    }

    @Override
    public void dismiss() {
        // Every way of closing passes through here, including dismissClick and the delayed closes
        // after payment, so the EventBus registration always ends when the popup closes.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @OnClick(R.id.ll_sendGift)
    public void dismissClick(View view) {
        dismiss();
    }

    /**
     * Fills in a random amount between 1 and 10.
     */
    @OnClick(R.id.tv_random)
    public void getRandom(View view) {
        Random rand = new Random();
        // nextDouble gives a value in [0,1), scaled to [0,10); anything up to 1 becomes 1, and
        // flooring to cents keeps the result between 1.00 and 9.99. Example: 0.42 becomes 1.00;
        // 7.3389 becomes 7.33.
        double i = rand.nextDouble() * 10;
        if (i <= 1) {
            i = 1;
        }
        i = Math.floor(i * 100) / 100;
        edtAmount.setText(decimalFormat(i));
    }

    /**
     * Doubles the entered amount unless it would exceed the limit.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(R.id.tv_double)
    public void getDouble(View view) {
        // Unparseable text is ignored. A doubled value over 200 shows the limit toast and leaves
        // the field as it is: 120 would become 240 and is refused, while 60 becomes 120.00.
        if (!TextUtils.isEmpty(edtAmount.getText())) {
            double amount;
            try {
                amount = Double.parseDouble(edtAmount.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (amount * 2 > 200) {
                ToastCompat.show(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit), 1500);
            } else {
                edtAmount.setText(decimalFormat(amount * 2));
            }
        }
    }

    /**
     * Formats the amount with two decimal places.
     */
    private String decimalFormat(Double d) {
        // At least one integer digit and exactly two decimals, so 5 becomes "5.00" and 7.333
        // becomes "7.33"; DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format(d);
    }


    /**
     * Sets the transparency of the hosting activity's window.
     */
    public void setBackgroundAlpha(float alpha) {
        // The cast requires the popup to be created with an Activity context; alpha runs from 0 to
        // 1 over the whole window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * The typed amount when both pay buttons may send it: a number from 1 to 200 with at most two
     * decimals. Otherwise null, after a toast telling why (nothing for an empty field). Example:
     * "12.345" passes the range checks but has three decimals and is rejected.
     */
    private Float typedAmount() {
        if (TextUtils.isEmpty(edtAmount.getText())) {
            return null;
        }
        // This local shadows the sendMoney field; the field is set later by the constructor of the
        // chosen response listener.
        float sendMoney;
        try {
            sendMoney = Float.parseFloat(edtAmount.getText().toString());
        } catch (NumberFormatException e) {
            ToastCompat.show(mContext, mContext.getString(R.string.live_red_packet_under_least), 1500);
            return null;
        }
        if (sendMoney > 200) {
            ToastCompat.show(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit), 1500);
            return null;
        }
        if (sendMoney < 1) {
            ToastCompat.show(mContext, mContext.getString(R.string.live_red_packet_under_least), 1500);
            return null;
        }
        // Counts the characters after the first dot: "12.5" gives 1, "12" gives 0, and "12.345"
        // gives 3.
        int dot = edtAmount.getText().toString().indexOf(".");
        int point = dot < 0 ? 0 : edtAmount.getText().toString().length() - dot - 1;
        if (point > 2) {
            ToastCompat.show(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit_point), 1500);
            return null;
        }
        return sendMoney;
    }

    /**
     * Sends the red packet paid with WeChat.
     */
    @OnClick(R.id.ll_wx_pay)
    public void wechatPayClick(View view) {

        // A tap that NoDoubleClickUtils counts as a repeat is ignored before any validation or
        // request.
        if(NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        Float sendMoney = typedAmount();
        if (sendMoney == null) {
            return;
        }
        // Pay type 1 is sent to sendRedPacket here; ResponseListener2 records the amount and, on
        // success, requests WeChat payment data for the returned pay number.
        mWikeLogic.sendRedPacket(String.valueOf(mWikeClass.getCId()),1,sendMoney,String.valueOf(mWikeClass.getTeacherId()), new ResponseListener2(sendMoney));

    }

    /**
     * Sends the red packet paid with Alipay.
     */
    @OnClick(R.id.ll_ali_pay)
    public void aliPayClick(View view) {
        if(NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        Float sendMoney = typedAmount();
        if (sendMoney == null) {
            return;
        }
        // Pay type 0 here; ResponseListener1 then requests the Alipay order string, which
        // mResponseListener passes to alipay().
        mWikeLogic.sendRedPacket(String.valueOf(mWikeClass.getCId()),0,sendMoney,String.valueOf(mWikeClass.getTeacherId()), new ResponseListener1(sendMoney));
    }

    /**
     * Runs the Alipay SDK payment on a background thread and posts the result to the handler.
     */
    public void alipay() {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and
                // mHandler returns the result to the thread that created the popup.
                PayTask alipay = new PayTask((Activity) mContext);

                String result = alipay.pay(orderStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Starts the WeChat payment with the prepaid order.
     *
     * @param bean
     */
    private void weChatPay(WeiXinPayBean bean) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // The app id and a red-packet flag are written to shared preferences before the request is
        // sent.
        msgApi.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        mPreferencesUtil.putString("myAppId", bean.getAppid());
        mPreferencesUtil.putBoolean("isSendRedPork", true);
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getPaySign();
        msgApi.sendReq(request);

    }

    /**
     * EventBus calls this on the main thread for WXPaySuccessEvent; only a non-null event with
     * isSuccess set notifies the listener and closes the popup one second later.
     */
    public void onEventMainThread(WXPaySuccessEvent event){
         if(event!=null&&event.isSuccess){
             mSendRedPacketClickListener.OnSendRedPacketClick("\u7ed9\u8001\u5e08\u53d1\u9001\u4e86\u4e00\u4e2a"+sendMoney+"\u5143\u7684\u7ea2\u5305");
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     dismiss();
                 }
             }, 1000);
         }
    }

    private void aliPay(String order, float money) {
        // Converts the amount to cents through two-decimal formatting: 12.5 becomes "12.50", then
        // "1250", then 1250.
        int totalFee = Integer.parseInt(decimalFormat((double) money).replace(".", ""));
        BCPay.getInstance(mContext).reqAliPaymentAsync("\u7ea2\u5305\u652f\u4ed8",
                totalFee,
                order, null,
                new BcCallback(money));

    }

    private void wechat(String order, float money) {
        int totalFee = Integer.parseInt(decimalFormat((double) money).replace(".", ""));
        // The payment is requested only when the WeChat app is installed and supports pay;
        // otherwise a toast is shown.
        if (BCPay.isWXAppInstalledAndSupported() &&
                BCPay.isWXPaySupported()) {
            BCPay.getInstance(mContext).reqWXPaymentAsync("\u7ea2\u5305\u652f\u4ed8",
                    totalFee,
                    order, null,
                    new BcCallback(money));

        } else {
            ToastCompat.show(mContext, mContext.getString(R.string.wenxi_no_payt), 1500);
        }
    }

    /**
     * Holds the amount for the message because the result arrives later.
     */
    private class BcCallback implements BCCallback {

        float money;

        public BcCallback(float money){

            this.money = money;

        }

        @Override
        public void done(final BCResult bcResult) {
            // The handling is posted to the activity's UI thread because it shows toasts and
            // dismisses the popup; the cast requires an Activity context.
            final BCPayResult bcPayResult = (BCPayResult) bcResult;

            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    String result = bcPayResult.getResult();

                    // CANCEL and FAIL only show a toast; SUCCESS also notifies the listener and
                    // closes the popup after one second; any other result does nothing.
                    if(result.equals("CANCEL")){
                        ToastCompat.show(mContext, "\u7528\u6237\u53d6\u6d88\u652f\u4ed8", 1500);
                    } else if(result.equals("FAIL")){
                        ToastCompat.show(mContext, "\u7528\u6237\u652f\u4ed8\u5931\u8d25", 1500);
                    }else if (result.equals("SUCCESS")) {
                        ToastCompat.show(mContext, "\u7528\u6237\u652f\u4ed8\u6210\u529f", 1500);

                        mSendRedPacketClickListener.OnSendRedPacketClick("\u7ed9\u8001\u5e08\u53d1\u9001\u4e86\u4e00\u4e2a"+money+"\u5143\u7684\u7ea2\u5305");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 1000);

                    }
                }
            });
        }
    }

    /**
     * WeChat path: the constructor writes the amount into the outer sendMoney field when the
     * request is made, so the later success handlers read that value.
     */
    private class ResponseListener2 extends ResponseListener<SendRedPacketBean> {

        public ResponseListener2(float sendMoney) {
            RedPacketPopupwindow.this.sendMoney = sendMoney;
        }
        @Override
        public void onSuccess(int code,SendRedPacketBean bean) {
            payType = 1;
            // The pay number returned by sendRedPacket is exchanged for WeChat prepay data, which
            // responseListener passes to weChatPay.
            mPayLogic.wechatPay(payType,bean.getPayNo(), responseListener );
        }

        @Override
        public void onFailed(String message) {
            ToastCompat.show(mContext, message, 1500);
        }

        @Override
        public void onStart() {
            super.onStart();
        }
    }

    /**
     * Alipay path; like ResponseListener2, it records the amount in the outer field when it is
     * created.
     */
    private class ResponseListener1 extends ResponseListener<SendRedPacketBean> {
        public ResponseListener1(float sendMoney) {
            RedPacketPopupwindow.this.sendMoney = sendMoney;
        }

        @Override
        public void onSuccess(int code,SendRedPacketBean bean ) {
            payType = 2;
            // mResponseListener stores the returned order string and starts alipay().
            mPayLogic.alipay(payType,bean.getPayNo(), mResponseListener );
        }

        @Override
        public void onFailed(String message) {
            ToastCompat.show(mContext, message, 1500);
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

    }

    /**
     * Must be set before any payment succeeds, because every success path calls it without a null
     * check.
     */
    public void setOnSendRedPacketClickListener(OnSendRedPacketClickListener listener) {
        this.mSendRedPacketClickListener = listener;
    }

    /**
     * Receives the message text that is built after each successful payment.
     */
    public interface OnSendRedPacketClickListener {
        void OnSendRedPacketClick(String msg);
    }
}
