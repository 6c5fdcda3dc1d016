/*
 * Popup for paying a dynamic red packet through WeChat Pay. The constructor converts the yuan
 * string to fen, shows the amount and dims the host Activity. Pay sends type, number and fen
 * amount to PayLogic.clipRedPacket. A returned payment bean becomes a signed PayReq after its app
 * id, order number and a flag are saved to preferences. The context must be an Activity.
 */
package com.mivefen.student.talent.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.widget.ToastCompat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class DynamicRedPacketPopupwindow extends PopupWindow {
    Context mContext;
    String mTxAllmoney;
    int mNumber,mType;
    private PayLogic mPayLogic;
    private SharedPreferencesUtil mPreferencesUtil;
    int mTxMoney; //分为单位
    @ViewInject(R.id.tv_mianfei)
    private TextView tv_price;

    View mView;

    public DynamicRedPacketPopupwindow(Context context, String txAllmoney, int number,int type) {
        super(context);
        mContext = context;
        mTxAllmoney=txAllmoney;
        mNumber=number;
        mType=type;
        // Amount is turned from yuan into fen, e.g. "12.5" gives 1250. It is rounded to the nearest
        // fen, and an unparsable string throws here.
        mTxMoney = (int)Math.round(Double.parseDouble(mTxAllmoney)*100);
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_dynamic_red_packet, null);
        // xUtils binds tv_price and the @OnClick methods from mView. This must run before
        // tv_price.setText below, or that field is still null.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        setFocusable(true);
        // Dims the whole host window to half opacity while the popup is up, and dismiss() restores
        // it to 1.
        setBackgroundAlpha(0.5f);
        ColorDrawable drawable = new ColorDrawable(0xFFFFFFFF);
        setBackgroundDrawable(drawable);
        tv_price.setText("￥"+txAllmoney);
        mPayLogic = new PayLogic(mContext);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(mContext);
    }

    /**
     * Every dismissal made through this method, from cancel or a successful reply, also undoes the
     * dimming.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Casting mContext means a non-Activity context throws ClassCastException. The alpha applies
     * to the Activity's entire window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(attributes);
    }

    @OnClick(R.id.tv_cancel)
    public void cancleClick(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_pay)
    public void payClick(View view) {
        loadData();
    }

    private void loadData() {
        // The fen amount travels as a whole-number string, next to the unchanged type and number.
        mPayLogic.clipRedPacket(mType, mNumber, String.valueOf(mTxMoney), mResponseListener);
    }

    private ResponseListener<WeiXinPayBean2> mResponseListener = new ResponseListener<WeiXinPayBean2>() {

        @Override
        public void onSuccess(int state, WeiXinPayBean2 weiXinPayBean) {
            if (weiXinPayBean != null) {
                weChatPay(weiXinPayBean);
            }
            dismiss();
        }

        @Override
        public void onFailed(String msg) {
            ToastCompat.show(mContext, msg, 1500);
        }
    };

    /**
     * 微信支付
     */
    private void weChatPay(WeiXinPayBean2 wxPayBean) {
        // The API is created with a null app id, and the id from the server reply is registered
        // before sendReq.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, null); //初始化微信api
        //发起支付请求前将APPID注册到微信
        iwxapi.registerApp(wxPayBean.getAppid());
        PayReq payReq = new PayReq();
        // These preference entries are written before the request is sent, so they already exist
        // when the payment result comes back.
        mPreferencesUtil.putString("myAppId", wxPayBean.getAppid());
        mPreferencesUtil.putBoolean("isDynamicRedPacket", true);
        mPreferencesUtil.putString("myOrderNo", wxPayBean.getOrderNo());

        Map<String, Object> params = new HashMap<>();
        params.put("appid", wxPayBean.getAppid());
        params.put("noncestr", wxPayBean.getNonceStr());
        // The six map values must match the PayReq fields below, since the signature computed from
        // the map is sent with them.
        params.put("package", "Sign=WXPay");
        params.put("partnerid", wxPayBean.getPartnerid());
        params.put("prepayid", wxPayBean.getPrepay_id());
        params.put("timestamp", wxPayBean.getTimeStamp());
        String sign = PayUtil.getSign(params);
        payReq.appId = wxPayBean.getAppid();                    //应用id
        payReq.partnerId = wxPayBean.getPartnerid();            //商户id
        payReq.packageValue = "Sign=WXPay";                     //扩展字段
        payReq.prepayId = wxPayBean.getPrepay_id();             //订单id
        payReq.nonceStr = wxPayBean.getNonceStr();              //随机字符串
        payReq.timeStamp = wxPayBean.getTimeStamp();            //时间戳
        payReq.sign = sign;                                     //签名
        iwxapi.sendReq(payReq); //发起请求
    }

}
