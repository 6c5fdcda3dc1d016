/*
 * Popup shown when a share pays out a red envelope: it inflates its layout, injects views and
 * click handlers with xUtils, dims the host window and shows a round avatar with fixed texts.
 * Cancel only closes it; withdraw opens RedPacketDetailActivity with the share flag and amount,
 * then closes it. Every dismiss restores full window opacity and posts an InterestEvent on the
 * EventBus.
 */
package com.mivefen.student.widget.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.home.model.InterestEvent;
import com.mivefen.student.talent.activity.RedPacketDetailActivity;

import io.rong.eventbus.EventBus;

/**
 * 分享后收到红包的弹窗
 */
public class ShareRedEnvelopesPopupwindow extends PopupWindow {

	Context mContext;
	View mView;
	@ViewInject(R.id.iv_header)
	public ImageView iv_header;
	@ViewInject(R.id.tv_name)
	public TextView tv_name;
	@ViewInject(R.id.tv_mianfei)
	public TextView tv_price;

	private int price;
	public ShareRedEnvelopesPopupwindow(Context context, int price) {
		super(context);
		this.mContext = context;
		this.price = price;
		mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_snatch_red_envelops2, null);
		// Injection must follow inflation and come before the setImageDrawable and setText calls
		// below, which would otherwise hit null fields.
		ViewUtils.inject(this,mView);
		setContentView(mView);

		setFocusable(true);
		// The host window dims as soon as the popup is built, not when it is shown; dismiss undoes
		// this.
		setBackgroundAlpha(0.5f);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		Bitmap datas = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.mipmap.push));
		RoundedBitmapDrawable roundtu = RoundedBitmapDrawableFactory.create(context.getResources(), datas);
		roundtu.setCircular(true); // 把图片变成圆形
		iv_header.setImageDrawable(roundtu);
		tv_price.setText("收到星河的红包");
		tv_name.setText("星河");

	}

	public void setBackgroundAlpha(float bgAlpha) {
		// The context is cast to Activity, so building this popup with any other context throws
		// ClassCastException.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	@OnClick(R.id.tv_cancle)
	public void cancleClick(View view){
		dismiss();
	}

	@OnClick(R.id.tv_withdraw)
	public void withdrawClick(View view){
		Intent intent=new Intent(mContext, RedPacketDetailActivity.class);
		intent.putExtra("isShare",true);
		// The int amount given to the constructor goes to the detail screen under the price key,
		// with isShare set to true.
		intent.putExtra("price",price);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		dismiss();
	}

	@Override
	public void dismiss() {
		// Opacity is restored before the window closes, and the event is posted afterwards on
		// every dismissal, including both button paths.
		setBackgroundAlpha(1f);
		super.dismiss();
		EventBus.getDefault().post(new InterestEvent());
	}
}
