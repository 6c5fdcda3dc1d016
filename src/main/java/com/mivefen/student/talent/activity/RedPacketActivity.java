/*
 * Collects a total amount and a count for a red packet, checks them, asks for confirmation in a
 * pay dialog, then requests a WeChat prepay order from PayLogic and launches WeChat payment.
 * Completion comes back as a DynamicRedPacketEvent on EventBus; the activity then posts a
 * RedPackEvent with the amount, count and order number, and finishes. txAllmoney and numEdit are
 * set in btnSureClick and read later by loadPayData and the event handler, so they must not change
 * in between.
 */
package com.mivefen.student.talent.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.pay.logic.PayLogic;
import com.mivefen.student.pay.model.WeiXinPayBean2;
import com.mivefen.student.pay.utils.PayUtil;
import com.mivefen.student.talent.model.DynamicRedPacketEvent;
import com.mivefen.student.talent.model.RedPackEvent;
import com.mivefen.student.talent.view.DynamicRedPacketPopupwindow;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.Toast;
import com.mivefen.student.widget.ToastCompat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RedPacketActivity extends BaseActivity {
    @ViewInject(R.id.edit_price)
    EditText edit_price;
    @ViewInject(R.id.edit_number)
    EditText edit_number;
    @ViewInject(R.id.tv_mianfei)
    private TextView tv_price;
    private DynamicRedPacketPopupwindow mTrendPopupwindow;
    private SharedPreferencesUtil mPreferencesUtil;
    private PayLogic mPayLogic;
    private String txAllmoney, numEdit;
    /**
     * Passed unchanged as the first argument of clipRedPacket.
     */
    private int type = 1;
    /**
     * Mirrors each valid numeric entry in the price field into tv_price and strips a leading zero.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNumber(s.toString())) {
                String edittext = s.toString();

                // Replacing text in the Editable inside afterTextChanged runs the watcher again,
                // so the zeros are removed one pass at a time, e.g. "007" becomes "07" and then
                // "7".
                if (s.toString().length() > 1) {
                    if (edittext.startsWith("0")) {
                        s.replace(0, 1, "");
                    }
                }
                tv_price.setText("￥" + s.toString());
            } else {
                if (s.length() > 0)
                    showToast("请输入正确的金额");
            }
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void initView() {
        mPayLogic = new PayLogic(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        // Registration is checked first so the activity is registered only once; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        edit_price.addTextChangedListener(watcher);

    }

    @SuppressLint("WrongConstant")
    @OnClick(R.id.btn_sure)
    public void btnSureClick(View v) {
        txAllmoney = edit_price.getText().toString();
        if (txAllmoney.trim().isEmpty()) {
            showToast("请输入金额");
            return;
        } else {
            if (!StringUtils.isNumber(txAllmoney)) {
                showToast("请输入正确的金额");
                return;
            }
        }
        // Allows at most two decimal places: for "12.345" the length is 6 and the dot is at index
        // 2, so 6 - 2 - 1 = 3 > 2 and the amount is rejected; "1.5" gives 1 and passes.
        if (txAllmoney.contains(".")) {
            if ((txAllmoney.length() - txAllmoney.indexOf(".")) - 1 > 2) {
                Toast.makeText(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit_point), 1500).show();
                return;
            }
        }
        if (Double.parseDouble(txAllmoney) > 2000) {
            showToast("最大的红包不得超过2000");
            return;
        }
        numEdit = edit_number.getText().toString();
        if (numEdit.trim().isEmpty()) {
            showToast("请输入个数");
            return;
        } else {
            if (!StringUtils.isInteger(numEdit)) {
                showToast("请输入正确的个数");
                return;
            }
        }
        // Each packet must get at least one hundredth of the amount: "0.05" becomes 5 hundredths,
        // so a count of 6 is rejected and a count of 5 passes.
        if ((int) Math.round(Double.parseDouble(txAllmoney) * 100) < Integer.parseInt(numEdit)) {
            showToast("已超出最大的红包个数");
            return;
        }
        CommonDialogUtils mCommonDialogUtils = new CommonDialogUtils();
        // Only position 0 of the pay dialog starts the payment request; any other choice does
        // nothing.
        mCommonDialogUtils.showPayDialog(this, 1, txAllmoney, new CommonDialogUtils.OnDialogItemClickListener() {
            @Override
            public void onItemClickPositon(int position) {
                if (position == 0) {
                    loadPayData();
                }
            }
        });
    }

    /*支付接口*/
    private void loadPayData() {
        // 金额换算为分，四舍五入避免浮点误差
        int money = (int) Math.round(Double.parseDouble(txAllmoney) * 100);
        // The amount goes to the server in hundredths as a string, e.g. "12.34" becomes "1234",
        // with the count as an int.
        mPayLogic.clipRedPacket(type, Integer.parseInt(numEdit), String.valueOf(money), mResponseListener);
    }


    /*微信支付*/
    private void weChatPay(WeiXinPayBean2 weiXinPayBean) {
        // The API is created without an app id and then registered with the app id returned by the
        // server.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(weiXinPayBean.getAppid());
        PayReq req = new PayReq();
        // The app id, a dynamic-red-packet flag and the order number are saved to shared
        // preferences under these keys before the request is sent.
        mPreferencesUtil.putString("myAppId", weiXinPayBean.getAppid());
        mPreferencesUtil.putBoolean("isDynamicRedPacket", true);
        String orderNo = weiXinPayBean.getOrderNo();
        mPreferencesUtil.putString("myOrderNo", orderNo);
        // The signed fields must carry the same values as the PayReq fields set below, including
        // the fixed "Sign=WXPay" package value, because the sign is computed over this map.
        Map<String, Object> signMap = new HashMap<String, Object>();
        signMap.put("appid", weiXinPayBean.getAppid());
        signMap.put("noncestr", weiXinPayBean.getNonceStr());
        signMap.put("package", "Sign=WXPay");
        signMap.put("partnerid", weiXinPayBean.getPartnerid());
        signMap.put("prepayid", weiXinPayBean.getPrepay_id());
        signMap.put("timestamp", weiXinPayBean.getTimeStamp());
        String sign = PayUtil.getSign(signMap);
        req.appId = weiXinPayBean.getAppid();
        req.partnerId = weiXinPayBean.getPartnerid();
        req.packageValue = "Sign=WXPay";
        req.prepayId = weiXinPayBean.getPrepay_id();
        req.nonceStr = weiXinPayBean.getNonceStr();
        req.timeStamp = weiXinPayBean.getTimeStamp();
        req.sign = sign;
        api.sendReq(req);
    }

    @OnClick(R.id.iv_back)
    public void btnBackClick(View view) {
        finish();
    }

    /**
     * With EventBus, a method named onEventMainThread runs on the main thread. The RedPackEvent
     * reuses the amount and count from the last confirmation, together with the order number from
     * the event.
     */
    public void onEventMainThread(DynamicRedPacketEvent event) {
        if (event != null) {
            EventBus.getDefault().post(new RedPackEvent(txAllmoney, numEdit, event.myOrderNo));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters after super.onDestroy so no further payment events reach this finished
        // activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private ResponseListener<WeiXinPayBean2> mResponseListener = new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int code, WeiXinPayBean2 weiXinPayBean) {
            // A null order response is ignored without a message; failures are shown as a toast
            // instead.
            if (weiXinPayBean != null) {
                weChatPay(weiXinPayBean);
            }
        }

        @Override
        public void onFailed(String message) {
            ToastCompat.show(mContext, message, 1500);
        }
    };
}
