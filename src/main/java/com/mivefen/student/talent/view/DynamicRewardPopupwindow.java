/*
 * Shows a reward panel where the user picks a preset amount (1, 5, 10 or 20) or types one, then
 * asks the server for a WeChat payment order and sends the pay request. Preset taps and the text
 * watcher share mTxAllmoney: a preset sets it, and any numeric edit clears it and the preset
 * highlight, so the typed value takes over. The pay button passes through
 * NoDoubleClickUtils.isIntervalPassed(3000) and then runs loadData. loadData turns the chosen
 * amount into cents and calls PayLogic.getReward. The response listener hands the order to
 * weChatPay, which saves order details to shared preferences and sends the signed request.
 */
package com.mivefen.student.talent.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.ToastCompat;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class DynamicRewardPopupwindow extends PopupWindow {
	View mView;
	Context mContext;
	/**
	 * Passed unchanged to getReward as the object being rewarded.
	 */
	int objectId;
	private SharedPreferencesUtil mPreferencesUtil;
	private PayLogic mPayLogic;
	/**
	 * Passed to getReward; weChatPay treats 1 as a video reward and any other value as a dynamic
	 * reward.
	 */
	int type;
	int teacherId;
	/**
	 * Preset amount in whole units, multiplied by 100 for cents; 0 means the text field decides
	 * the amount.
	 */
	int mTxAllmoney = 0;
	/**
	 * Amount in cents for the pending request; kept once set so a repeated tap resends the same
	 * value, and reset to 0 after any response.
	 */
	int mTotalMoney = 0;
	/**
	 * Null until ViewUtils.inject runs in the constructor.
	 */
	@ViewInject(R.id.edit_price)
	EditText edit_price;
	public DynamicRewardPopupwindow(Context mContext,int objectId,int type,int teacherId) {
		super(mContext);
		this.mContext = mContext;
		this.objectId=objectId;
		this.type = type;
		this.teacherId = teacherId;
		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		mView = inflater.inflate(R.layout.popup_window_dynamic_reward, null);
		// Must run before the watcher is attached below, because it fills edit_price and the four
		// preset TextViews.
		ViewUtils.inject(this, mView);
		this.setContentView(mView);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		edit_price.addTextChangedListener(watcher);
		mPayLogic = new PayLogic(mContext);
		mPreferencesUtil = SharedPreferencesUtil.newInstance(mContext);
	}

	private TextWatcher watcher=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// A numeric edit drops any preset so loadData reads the typed text; a non-numeric edit
			// only shows a toast and keeps the preset.
			if (StringUtils.isNumber(editable.toString())){
				initText();
				mTxAllmoney = 0;
			}else {
				ToastCompat.show(mContext,"请输入正确的金额",1500);
			}
		}
	};

	private void loadData() {
		// A chosen preset skips every text check below.
		if (mTxAllmoney != 0) {
			// For example, preset 5 sends 500 cents.
			if (mTotalMoney == 0)
				mTotalMoney = mTxAllmoney * 100;
			mPayLogic.getReward(objectId, type, mTotalMoney, teacherId, mResponseListener);
		} else {
			String totalMoney = edit_price.getText().toString();
			if (totalMoney.trim().isEmpty()) {
				ToastCompat.show(mContext, "请输入金额", 1500);
				return;
			}
			if (!StringUtils.isNumber(totalMoney)){
				ToastCompat.show(mContext,"请输入正确的金额",1500);
				return;
			}
			// Allows at most two decimals: "12.345" gives 6 - 2 - 1 = 3 and is rejected, while
			// "12.34" gives 2 and passes.
			if (totalMoney.contains(".") && totalMoney.length() - totalMoney.indexOf(".") - 1 > 2) {
				ToastCompat.show(mContext, mContext.getString(R.string.live_red_packet_beyond_the_limit_point), 1500);
				return;
			}
			double price = Double.parseDouble(totalMoney);
			// Checked before converting to cents, so exactly 20 is accepted.
			if (price > 20) {
				ToastCompat.show(mContext, "打赏金额不能超过20元", 1500);
				return;
			}
			if (mTotalMoney == 0) {
				// Rounding is needed because 0.29 * 100 is 28.999999999999996 as a double; a plain
				// cast would send 28 instead of 29.
				mTotalMoney = (int) Math.round(price * 100);
			}
			mPayLogic.getReward(objectId, type, mTotalMoney, teacherId, mResponseListener);
		}
	}
    private ResponseListener<WeiXinPayBean2> mResponseListener=new ResponseListener<WeiXinPayBean2>() {
        @Override
        public void onSuccess(int code, WeiXinPayBean2 weiXinPayBean) {
            // A null order skips the payment but still clears mTotalMoney below.
            if(weiXinPayBean!=null){
                weChatPay(weiXinPayBean);
            }
            mTotalMoney = 0;
        }
        @Override
        public void onFailed(String message) {
            ToastCompat.show(mContext,message,1500);
            mTotalMoney = 0;
        }
    };

	/**
	 * Builds the signing map from the same values later set on PayReq, so the signature covers
	 * exactly what is sent. The map keys are the lowercase field names that PayUtil.getSign
	 * receives.
	 */
	private void weChatPay(WeiXinPayBean2 weiXinPayBean){
		//1.注册微信appkey
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
		api.registerApp(weiXinPayBean.getAppid());
		PayReq request = new PayReq();
		String appKey=mContext.getString(R.string.production_wx_app_key);
		//缓存订单号和 appId
		mPreferencesUtil.putString("myAppId", appKey);
		// The two flags are always written as an opposite pair, so exactly one of them is true
		// after each payment.
		if (type == 1){
			mPreferencesUtil.putBoolean("isVideoReward",true);
			mPreferencesUtil.putBoolean("isDynamicReward",false);
		}else {
			mPreferencesUtil.putBoolean("isVideoReward",false);
			mPreferencesUtil.putBoolean("isDynamicReward",true);
		}
		// These preferences are written before sendReq, so they are already stored when the
		// request goes out.
		mPreferencesUtil.putString("myOrderNo", weiXinPayBean.getOrderNo());
		Map<String, Object> map = new HashMap<>();
		map.put("appid", appKey);
		map.put("noncestr", weiXinPayBean.getNonceStr());
		map.put("package", "Sign=WXPay");
		map.put("partnerid", "YOUR_PARTNER_ID");
		map.put("prepayid", weiXinPayBean.getPrepay_id());
		map.put("timestamp", weiXinPayBean.getTimeStamp());
		String sign = PayUtil.getSign(map);  //获取签名
		request.appId = appKey;
		request.partnerId = "YOUR_PARTNER_ID";
		request.packageValue = "Sign=WXPay";
		request.prepayId= weiXinPayBean.getPrepay_id();
		request.nonceStr= weiXinPayBean.getNonceStr();
		request.timeStamp= weiXinPayBean.getTimeStamp() ;
		request.sign= sign;
		api.sendReq(request);
	}
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * mContext must be an Activity, otherwise the cast throws ClassCastException. The alpha
     * applies to the whole host window.
     */
    public void setBackgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	@OnClick(R.id.tv_cancle)
 	public void cancleClick(View v){
		dismiss();
	}

    @OnClick(R.id.btn_pay)
    public void payClick(View v){
		// Taps that arrive before the interval has passed are ignored.
		if (NoDoubleClickUtils.isIntervalPassed(3000)) {
			loadData();
		}
    }
	@ViewInject(R.id.tv_one)
	private TextView tv_one;

	@ViewInject(R.id.tv_five)
	private TextView tv_five;

	@ViewInject(R.id.tv_ten)
	private TextView tv_ten;

	@ViewInject(R.id.tv_twenty)
	private TextView tv_twenty;

	@OnClick( R.id.tv_one)
	public void oneClick(View v){
		// Resets all four presets first, so only the tapped one stays highlighted.
		initText();
		mTxAllmoney = 1;
		tv_one.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
		tv_one.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_green_line_bg));
	}
	@OnClick(R.id.tv_five)
	public void fiveClick(View v){
		initText();
		mTxAllmoney = 5;
		tv_five.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
		tv_five.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_green_line_bg));
	}
	@OnClick(R.id.tv_ten)
	public void tenClick(View v){
		initText();
		mTxAllmoney = 10;
		tv_ten.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
		tv_ten.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_green_line_bg));
	}

	@OnClick(R.id.tv_twenty)
	public void twentyClick(View v){
		initText();
		mTxAllmoney = 20;
		tv_twenty.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
		tv_twenty.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_green_line_bg));
	}

	/**
	 * Puts the four preset labels back into the unselected style; used by every preset tap and by
	 * each numeric edit.
	 */
	private void initText(){
		tv_one.setTextColor(ContextCompat.getColor(mContext,R.color.tab_black_color));
		tv_one.setBackground( ContextCompat.getDrawable(mContext,R.drawable.gray_line_bg1));
		tv_five.setTextColor(ContextCompat.getColor(mContext,R.color.tab_black_color));
		tv_five.setBackground( ContextCompat.getDrawable(mContext,R.drawable.gray_line_bg1));
		tv_ten.setTextColor(ContextCompat.getColor(mContext,R.color.tab_black_color));
		tv_ten.setBackground( ContextCompat.getDrawable(mContext,R.drawable.gray_line_bg1));
		tv_twenty.setTextColor(ContextCompat.getColor(mContext,R.color.tab_black_color));
		tv_twenty.setBackground( ContextCompat.getDrawable(mContext,R.drawable.gray_line_bg1));
	}
}
