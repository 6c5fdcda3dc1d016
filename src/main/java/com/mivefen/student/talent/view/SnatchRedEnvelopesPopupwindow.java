/*
 * A popup that shows the avatar and nickname from a DynamicInfo above a fixed greeting. The
 * constructor inflates the layout and binds the annotated fields and click methods through
 * ViewUtils.inject. It then dims the host activity window to alpha 0.5 and loads the avatar. Each
 * close path goes through dismiss, which restores the alpha to 1 and then posts an InterestEvent
 * on the default EventBus. The Context must be an Activity, because setBackgroundAlpha casts it.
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

public class SnatchRedEnvelopesPopupwindow extends PopupWindow {
    Context mContext;
    View mView;
    /**
     * Filled by ViewUtils.inject in the constructor; null before that call.
     */
    @ViewInject(R.id.iv_header)
    public ImageView iv_header;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    /**
     * Although named for a price, this field is set to a fixed greeting string in the constructor.
     */
    @ViewInject(R.id.tv_mianfei)
    public TextView tv_price;

    /**
     * Supplies the avatar URL, the nickname and the two ids passed on to the detail screen.
     */
    private DynamicInfo dynamicInfo;

    public SnatchRedEnvelopesPopupwindow(Context context, DynamicInfo dynamicInfo) {
        super(context);
        this.mContext = context;
        this.dynamicInfo = dynamicInfo;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_snatch_red_envelops2, null);
        // Must run before any injected field is used below. It also wires the @OnClick methods to
        // their views.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        setFocusable(true);
        // Dims the whole host window while the popup is open; dismiss sets it back to 1.0.
        setBackgroundAlpha(0.5f);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // A null or empty URL skips the network load and shows the default avatar straight away.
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
                        // Wraps each decoded bitmap in a circular drawable, so the centre-cropped
                        // avatar appears as a circle.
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
        tv_price.setText("恭喜发财，大吉大利");
    }

    /**
     * Changes the alpha of the host activity's window: 0.5 dims it and 1.0 restores it. If
     * mContext is not an Activity, the cast throws ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Bound by view id during injection; it only closes the popup.
     */
    @OnClick(2131296849)
    public void cancleClick(View view) {
        dismiss();
    }

    /**
     * Opens the red packet detail screen with the packet id and the dynamic id.
     * FLAG_ACTIVITY_NEW_TASK is set on the intent, and the popup closes afterwards.
     */
    @OnClick(2131296943)
    public void withdrawClick(View view) {
        Intent intent = new Intent(mContext, RedPacketDetailActivity.class);
        intent.putExtra("redPacketId", dynamicInfo.getRedpackageId());
        intent.putExtra("dynamicId", dynamicInfo.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        dismiss();
    }

    /**
     * Every close runs in this order: restore the window alpha, close the popup, then post
     * InterestEvent. Cancel and the detail button both end here.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        super.dismiss();
        EventBus.getDefault().post(new InterestEvent());
    }
}
