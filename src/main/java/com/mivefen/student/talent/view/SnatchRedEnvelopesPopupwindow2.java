/*
 * A popup that shows the avatar and nickname of a DynamicInfo's poster, with one button that opens
 * the red packet detail screen. The constructor inflates the layout, binds the annotated fields
 * and handlers through ViewUtils.inject and dims the host activity window to alpha 0.5. Then it
 * loads the avatar as a circle, or falls back to the default icon. dismiss restores the alpha and
 * posts an InterestEvent, so each way of closing notifies EventBus subscribers. The Context passed
 * in has to be an Activity.
 */
package com.mivefen.student.talent.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.home.model.InterestEvent;
import com.mivefen.student.talent.activity.RedPacketDetailActivity;
import com.mivefen.student.talent.model.DynamicInfo;

import io.rong.eventbus.EventBus;

/**
 * 抢红包的弹出
 */

public class SnatchRedEnvelopesPopupwindow2 extends PopupWindow {
    Context mContext;
    View mView;
    /**
     * Filled by ViewUtils.inject; null until the constructor has run that call.
     */
    @ViewInject(R.id.iv_header)
    public ImageView iv_header;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;

    /**
     * Holds the avatar URL, the nickname and the ids sent to the detail screen.
     */
    private DynamicInfo dynamicInfo;

    public SnatchRedEnvelopesPopupwindow2(Context context, DynamicInfo dynamicInfo) {
        super(context);
        this.mContext = context;
        this.dynamicInfo = dynamicInfo;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_snatch_red_envelops, null);
        // Injection comes before setContentView and before any field access, because the
        // @ViewInject fields are null until it runs.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        setFocusable(true);
        // Dims the host activity while the popup is open; the dim is undone in dismiss.
        setBackgroundAlpha(0.5f);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // An empty or null URL goes straight to the default avatar resource, with no Glide
        // request.
        if (!TextUtils.isEmpty(dynamicInfo.getFaceUrl())) {
            iv_header.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_user_header);
            Glide.with(context)
                    .asBitmap()
                    .load(dynamicInfo.getFaceUrl())
                    .apply(RequestOptions.centerCropTransform())
                    .apply(options)
                    .into(new BitmapImageViewTarget(iv_header) {
                        // Each loaded bitmap is made circular before it is set, after the
                        // centre-crop transform has been applied.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv_header.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            iv_header.setImageResource(R.mipmap.icon_user_header);
        }

       tv_name.setText(dynamicInfo.getNickName());
    }

    /**
     * Writes the alpha into the host activity window's attributes. It throws ClassCastException
     * when mContext is not an Activity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @OnClick(2131296849)
    public void cancleClick(View view) {
        dismiss();
    }

    /**
     * Starts the detail activity with "redPacketId" and "dynamicId" extras in a new task, then
     * closes the popup.
     */
    @OnClick(R.id.tv_withdrawRed)
    public void withdrawClick(View view) {
        Intent intent = new Intent(mContext, RedPacketDetailActivity.class);
        intent.putExtra("redPacketId", dynamicInfo.getRedpackageId());
        intent.putExtra("dynamicId", dynamicInfo.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        dismiss();
    }

    /**
     * Restores full window opacity, closes the popup and then broadcasts InterestEvent. Both
     * buttons lead here.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        super.dismiss();
        EventBus.getDefault().post(new InterestEvent());
    }
}
