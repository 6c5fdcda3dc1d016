/*
 * Order confirmation for an item passed in as a YouXueBeanBean. It shows the item's price, a
 * quantity selector for items whose trainType is not 2, and the running total, and it offers
 * WeChat or Alipay. The choice is stored in payType and in the tag pair on iv1 and iv2, which
 * sureClick reads. For WeChat, sureClick asks PayLogic for the order, and responseListener hands
 * the returned parameters to weChatPay. weChatPay signs them, saves the app id and order number to
 * preferences, sends the request to the WeChat app, and the screen then closes. For Alipay,
 * mResponseListener stores the order string and alipay() runs the payment on a worker thread,
 * handing the result to mHandler.
 */
package com.mivefen.student.pay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.alipay.PayResult;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.personal.params.YouXueBeanBean;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.AmountView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单（路演购买、认证购买）
 *
 */
public class TravelBuyActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private YouXueBeanBean youxueBean;
    @ViewInject(R.id.tc_title)
    private TextView tc_title;
    @ViewInject(R.id.simpleDraweeView)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_sale_price)
    private TextView tv_sale_price;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.amount_view)
    private AmountView mAmountView;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.rl_count)
    private RelativeLayout rl_count;

    /**
     * Both come from the intent and are sent unchanged with either order request.
     */
    private String phoneValue,nameValue;//手机号码,真实姓名
    /**
     * price is the special price per unit; dePrice is the per-unit saving against the guidance
     * price and stays 0 when trainType is 2.
     */
    private double price,dePrice;//活动价格
    private String orderStr = "";
    /**
     * Quantity from the AmountView, starting at 1; only travelBuy sends it.
     */
    private int mAcount = 1;
    private int payType;//支付方式；微信支付=1;支付包支付=2

    private static final int SDK_PAY_FLAG = 1;

    private PayLogic mPayLogic;
    private SharedPreferencesUtil mPreferencesUtil;
    /**
     * 网上购票支付
     */
    public static final int WXPAY = 1; // 微信支付
    public static final int ALIPAY = 2; // 支付宝支付

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success screen is started without finishing this activity.
                        Intent intent = new Intent(TravelBuyActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // resultStatus 为8000表示支付结果确认中
                        showToast("支付结果确认中");

                    } else {
                        showToast("支付失败");

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    private ResponseListener<String> mResponseListener = new ResponseListener<String>() {

        @Override
        public void onSuccess(int httpCode, String data) {
            orderStr=data;
            alipay();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

    };
    private ResponseListener<WeiXinPayBean2> responseListener = new ResponseListener<WeiXinPayBean2>() {

        @Override
        public void onSuccess(int code, WeiXinPayBean2 weiXinPayBean) {
            // A null body is skipped, but the screen still closes on every successful response, so
            // the purchase then ends without any message.
            if (null != weiXinPayBean) {
                weChatPay(weiXinPayBean);
            }
            finish();
        }

        @Override
        public void onFailed(String error) {
            showToast(error);
        }
    };

    private void weChatPay(WeiXinPayBean2 weiXinPayBean) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // registerApp(appId)到微信
        msgApi.registerApp(weiXinPayBean.getAppid());
        PayReq req = new PayReq();
        // These values are saved before the request is sent because this activity finishes right
        // after weChatPay returns. isTravel is 2 when trainType is 2 and 1 otherwise.
        mPreferencesUtil.putString("myAppId", weiXinPayBean.getAppid());
        mPreferencesUtil.putString("myOrderNo", weiXinPayBean.getOrderNo());
        mPreferencesUtil.putInt("isTravel", youxueBean.getTrainType() != 2 ? 1 : 2);
        String nonceStr = weiXinPayBean.getNonceStr();
        // The map carries the same six values as the request below, under the names used for
        // signing. The two must change together, or the signature will not correspond to what is
        // sent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appid", weiXinPayBean.getAppid());
        map.put("noncestr", weiXinPayBean.getNonceStr());
        map.put("package", "Sign=WXPay");
        map.put("partnerid", weiXinPayBean.getPartnerid());
        map.put("prepayid", weiXinPayBean.getPrepay_id());
        map.put("timestamp", weiXinPayBean.getTimeStamp());

        String sign = PayUtil.getSign(map);
        req.appId = weiXinPayBean.getAppid();// 注册应用id
        req.partnerId = weiXinPayBean.getPartnerid();// 注册微信商户号
        req.packageValue = "Sign=WXPay";
        req.prepayId = weiXinPayBean.getPrepay_id();
        req.nonceStr = nonceStr;
        req.timeStamp = weiXinPayBean.getTimeStamp(); // 时间戳
        req.sign = sign;

        msgApi.sendReq(req);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_trave_buy;
    }

    @Override
    public void initView() {
        tvTitle.setText("确认订单");
        mPayLogic = new PayLogic(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);

        phoneValue= getIntent().getStringExtra("phone");
        nameValue= getIntent().getStringExtra("username");
        youxueBean = (YouXueBeanBean) getIntent().getSerializableExtra("youxue");
        if(youxueBean!=null) {
            tc_title.setText(youxueBean.getTrainName());
            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, youxueBean.getFaceImage());

            // Both labels start at the single-unit price; the AmountView listener below updates
            // them as the quantity changes.
            price=youxueBean.getSpecialPrice();
            tv_name.setText("¥"+StringUtils.getPriceStr(price));
            tv_total_price.setText("合计¥"+StringUtils.getPriceStr(price));


            // trainType 2 hides the discount label and the quantity row.
            if(youxueBean.getTrainType()==2){//认证购买
                this.tv_sale_price.setVisibility(View.INVISIBLE);
                rl_count.setVisibility(View.GONE);
            }else {//路演购买
                // A guidance price of 120 and a special price of 99 give a saving of 21, which is
                // shown; a zero or negative difference hides the label.
                dePrice=youxueBean.getGuidancePrice()-youxueBean.getSpecialPrice();
                if(dePrice>0){
                    this.tv_sale_price.setVisibility(View.VISIBLE);

                    tv_sale_price.setText("已优惠"+StringUtils.getPriceStr(dePrice)+"元");
                }else {

                    this.tv_sale_price.setVisibility(View.INVISIBLE);
                }

                rl_count.setVisibility(View.VISIBLE);
            }

            // Starts on WeChat, with the same enabled flags and tag pair (0,1) that wxClick sets.
            this.iv1.setEnabled(true);
            this.iv2.setEnabled(false);
            payType=WXPAY;
            iv1.setTag(0);
            iv2.setTag(1);
            mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    mAcount=amount;
                    // Totals scale with quantity: a price of 99 with 3 units shows 297, and a
                    // per-unit saving of 21 shows 63.
                    tv_total_price.setText("合计¥"+StringUtils.getPriceStr(price* mAcount));
                    if(dePrice>0){
                        tv_sale_price.setText("已优惠"+StringUtils.getPriceStr(dePrice*mAcount)+"元");
                    }
                }
            });



        }
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.rl_ali_pay)
    public void alipayClick(View view) {

        iv1.setEnabled(false);
        iv2.setEnabled(true);
        payType=ALIPAY;
        // The tag pair (1,0) marks Alipay for sureClick, and the enabled flags flip with it.
        iv1.setTag(1);
        iv2.setTag(0);
    }

    @OnClick(R.id.rl_wx_pay)
    public void wxClick(View view) {
        iv1.setEnabled(true);
        iv2.setEnabled(false);
        payType=WXPAY;
        iv1.setTag(0);
        iv2.setTag(1);
    }

    /**
     * 确认购买
     * @param view
     */
    @OnClick(R.id.tv_sure)
    public void sureClick(View view) {
        // Taps only act when NoDoubleClickUtils.isIntervalPassed(3000) allows them.
        if (NoDoubleClickUtils.isIntervalPassed(3000)) {
            int iv1Tag=(int)iv1.getTag();
            int iv2Tag=(int)iv2.getTag();

            // The selection is read from the tag pair, not from payType. (1,0) returns without a
            // request, (0,1) creates the order, and any other pair shows the choose-a-method
            // toast.
            if(iv1Tag==1&&iv2Tag==0){//支付宝支付
                return;
            }else if (iv1Tag==0&&iv2Tag==1){//微信支付

                if(youxueBean!=null) {
                    if(youxueBean.getTrainType()==2) {//认证
                        // Items with trainType 2 go through renZhengBuy without a quantity; the
                        // rest send mAcount through travelBuy. Both report to responseListener.
                        mPayLogic.renZhengBuy(youxueBean.getId(),0, nameValue,phoneValue, responseListener);

                    }
                    else {//路演
                        mPayLogic.travelBuy( youxueBean.getId(),nameValue,phoneValue,mAcount, responseListener);
                    }
                }
                return;
            }else {
                showToast("请选择支付方式");
            }
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
     * string is wrapped in an SDK_PAY_FLAG message for mHandler to parse. The order string used is
     * orderStr, which mResponseListener sets just before calling this.
     */
    public void alipay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TravelBuyActivity.this);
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
