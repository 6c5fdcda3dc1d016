/*
 * Shows a pending purchase's amount, title and order number, lists the payment channels, and
 * starts a BeeCloud payment for the tapped channel. initView reads the product type and either a
 * Quota or an Order from the intent. From it, it derives the order id and the amount in hundredths
 * that the requests send. onItemClick records the channel in mPayType and passes bcCallback to the
 * request. The callback forwards the outcome, the channel and the same quota or order to
 * PayResultActivity, unless the user cancelled. onDestroy clears the shared fields, so a late
 * callback does nothing.
 */
package com.mivefen.student.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.baidu.paysdk.ui.PayResultActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.pay.adapter.PaymentAdapter;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.pay.model.Payment;
import com.mivefen.student.pay.model.Quota;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.tv_amount)
	private TextView tvAmount;

	@ViewInject(R.id.tv_product_name)
	private TextView tvProductName;

	@ViewInject(R.id.tv_order_number)
	private TextView tvOrderId;

	@ViewInject(R.id.lv_payment)
	private ListView lvPayment;

	@ViewInject(R.id.tv_credits)
	private TextView tvCredits;

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	private Order mOrder;
	private Quota mQuota;
	private ProductType mType;

	private String mPayType;
	private String mOrderId;
	private int mAmount;

	/**
	 * Shared by both channels; done may arrive off the UI thread, so all handling, including the
	 * toast and starting the next activity, is posted through runOnUiThread.
	 */
	private BCCallback bcCallback = new BCCallback() {

		@Override
		public void done(BCResult bcResult) {
			final BCPayResult bcPayResult;
			bcPayResult = (BCPayResult) bcResult;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// mType is nulled in onDestroy, so a result that arrives after the screen is
					// gone is dropped here instead of opening a result screen.
					if (mType == null) {
						return;
					}
					String result = bcPayResult.getResult(); // 支付结果
					// A cancel only shows a toast and keeps this screen open so another channel
					// can be tried; every other result, success or failure, goes to the result
					// screen.
					if (result.equals("CANCEL")) {
						showToast("用户取消支付");
						return;
					}
					Intent intent = new Intent(mContext, PayResultActivity.class);
					intent.putExtra("result", result);
					intent.putExtra("reson", bcPayResult.getErrMsg());
					intent.putExtra("payType", mPayType);
					// The extra holds whichever model initView loaded for this type, and the
					// "type" extra tells which class it is.
					intent.putExtra("order", mType == ProductType.BUY_QUOTA ? (Serializable) mQuota : (Serializable) mOrder);
					intent.putExtra("payTitle", getPayTitle());
					intent.putExtra("type", mType.getValue());
					startActivity(intent);
					finish();
				}
			});
		}

	};

	@Override
	public void initView() {
		tvTitle.setText("请选择支付方式");
		// 输入应用信息并初始化
		BeeCloud.setAppIdAndSecret(getString(R.string.production_beeclound_app_key), getString(R.string.production_beeclound_app_secret));
		// 不使用沙箱环境
		BeeCloud.setSandbox(false);

		// 发起微信支付前先指定微信AppID
		BCPay.initWechatPay(mContext, this.getString(R.string.production_wx_app_key));
		mType = ProductType.valueOf(getIntent().getIntExtra("productType", 1));
		String paymentAmount = getString(R.string.pay_ment_amount);
		if (mType == ProductType.BUY_QUOTA) {
			mQuota = (Quota) getIntent().getSerializableExtra("quota");
			if (mQuota != null) {
				mOrderId = mQuota.getOrderNumber();
				// Amounts are sent in hundredths of the displayed unit: a quota amount of 12.5
				// becomes 1250, while the label below still shows 12.5.
				mAmount = (int) (mQuota.getAmount() * 100);

				tvAmount.setText(paymentAmount.replace("#pay_ment_amount#", String.valueOf(mQuota.getAmount())));
				tvCredits.setText(String.format(getResources().getString(R.string.quota_count), String.valueOf(mQuota.getMemberCount())));
			}
		} else {
			mOrder = (Order) getIntent().getSerializableExtra("order");
			if (mOrder != null) {
				mOrderId = mOrder.getOrderNumber();
				// An order amount of 30 becomes 3000 for the request. If neither extra is present,
				// mOrderId stays null and mAmount stays 0.
				mAmount = mOrder.getAmount() * 100;

				tvCredits.setText(String.format(getResources().getString(R.string.credits_count), String.valueOf(mOrder.getCredits())));
				tvAmount.setText(paymentAmount.replace("#pay_ment_amount#", String.valueOf(mOrder.getAmount())));
			}
		}
		tvProductName.setText(getPayTitle());
		tvOrderId.setText(mOrderId);
		lvPayment.setAdapter(new PaymentAdapter(mContext, initPayment()));
	}

	@OnClick(R.id.iv_back)
	public void backClick(View view) {
		this.finish();
	}

	@Override
	public void loadData() {
		// Item clicks are wired only if the network is up when this runs; otherwise taps on the
		// list do nothing.
		lvPayment.setOnItemClickListener(isNetworkConnected() ? this : null);
	}

	/**
	 * Builds one entry per icon name and reads the title and description at the same index, so
	 * both of those arrays need at least as many entries as the icons. Each icon name is resolved
	 * as a mipmap resource. The array order fixes the positions that onItemClick maps to channels.
	 */
	private List<Payment> initPayment() {
		List<Payment> paymentList = new ArrayList<Payment>();
		String[] icons = getResources().getStringArray(R.array.payment_icon);
		String[] titles = getResources().getStringArray(R.array.payment_title);
		String[] descs = getResources().getStringArray(R.array.payment_desc);
		for (int i = 0; i < icons.length; i++) {
			Payment payment = new Payment();
			payment.setIcon(getResources().getIdentifier(icons[i], "mipmap", getPackageName()));
			payment.setTitle(titles[i]);
			payment.setDesc(descs[i]);
			paymentList.add(payment);
		}
		return paymentList;
	}

	private String getPayTitle() {
		String title;
		// Serves both as the header text and as the payment subject sent with each request; types
		// without a case here fall back to the student credits title.
		switch (mType) {
			case STUDENT_BUY_CREDITS:
				title = "学员购买学币";
				break;
			case STUDENT_BUY_VIP:
				title = "学员购买会员（续费）";
				break;
			case ORG_BUY_CREDITS:
				title = "机构购买学币";
				break;
			case ORG_BUY_VIP:
				title = "机构购买会员（续费）";
				break;
			case ORG_RELATION:
				title = "机构关联交费";
				break;
			case BUY_QUOTA:
				title = "购买名额";
				break;
			default:
				title = "学员购买学币";
				break;
		}
		return title;
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_payment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is Alipay and 1 is WeChat, matching the resource array order. mPayType is set
		// before the request so the callback can report which channel ran; other positions do
		// nothing.
		switch (position) {
			case 0:
				mPayType = BCReqParams.BCChannelTypes.ALI_APP.name();
				BCPay.getInstance(this).reqAliPaymentAsync(getPayTitle(), this.mAmount, this.mOrderId, null, bcCallback);
				break;
			case 1:
				// Without WeChat installed and able to pay, only a toast is shown and no request
				// is made.
				if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
					mPayType = BCReqParams.BCChannelTypes.WX_APP.name();
					BCPay.getInstance(this).reqWXPaymentAsync(getPayTitle(), this.mAmount, this.mOrderId, null, bcCallback);
				} else {
					showToast(R.string.wenxi_no_payt);
				}
				break;
		}
	}
@Override
protected void onDestroy() {
	super.onDestroy();
	this.bcCallback=null;
	this.mOrder=null;
	this.mOrderId=null;
	this.mPayType=null;
	this.mQuota=null;
	this.mType=null;
	this.tvAmount=null;
	this.tvCredits=null;
	this.tvOrderId=null;
	this.tvProductName=null;
	this.lvPayment=null;
}
}
