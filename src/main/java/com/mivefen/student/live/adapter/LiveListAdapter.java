/*
 * Binds one live lecture (WikeClass) into a row of the live fragment list: a Fresco cover, title,
 * teacher name, a circular teacher avatar loaded with Glide, and a status button whose label,
 * background and count line depend on the lecture's status. getContentViewId gives the row layout,
 * and getHolder returns a new holder, carrying the type it was given, on each call.
 */
package com.mivefen.student.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class LiveListAdapter extends Adapter<WikeClass> {

    /**
     * Handed on to each holder that getHolder creates.
     */
    private int mWikeType;

    public LiveListAdapter(Context context, List<WikeClass> data, int wikeType) {
        super(context, data);
        this.mWikeType = wikeType;
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        return new LiveListHolder(mContext, mWikeType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_fragment_list_item;
    }

    class LiveListHolder implements IHolder<WikeClass> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_num)
        private TextView tv_num;
        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;
        @ViewInject(R.id.tv_type)
        private TextView mTvState;
        @ViewInject(R.id.rl_pic)
        private RelativeLayout rl_pic;
        private int wikeType;

        public LiveListHolder(Context mContext, int wikeType) {
            this.wikeType = wikeType;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(View itemView, WikeClass wikeClass, final int position) {
            // The cover is requested without an empty check, unlike the teacher avatar below.
            FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, wikeClass.getFaceUrl());
            mTvTitle.setText(wikeClass.getCTitle());
            tv_name.setText(wikeClass.getTeacher());
            // With a teacher URL, Glide loads a bitmap, center-crops it and uses icon_user_header
            // as both placeholder and error image. Without one, the default header is set
            // directly.
            if (!TextUtils.isEmpty(wikeClass.getTeacherUrl())) {
                // FIT_XY stretches whatever drawable is set to the view's bounds; the cropping
                // itself is done by Glide's centerCrop transform.
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().error(R.mipmap.icon_user_header).
                        placeholder(R.mipmap.icon_user_header);
                Glide.with(mContext).asBitmap().load(wikeClass.getTeacherUrl()).apply(RequestOptions.centerCropTransform()).apply(options).
                        into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(@Nullable Bitmap resource) {
                                // Overriding setResource replaces plain bitmap display with a
                                // circular RoundedBitmapDrawable built from the loaded bitmap.
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                roundedBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
            } else {
                ivHeader.setImageResource(R.mipmap.icon_user_header);
            }
            if (wikeClass.getStatus() == 1) {//未开始

                // Not started: a selected value of 1 shows "已报名" ("signed up"), and any other
                // value shows "立即报名" ("sign up now"). The count line then shows sign-ups, e.g. 35
                // gives "35报名".
                if (wikeClass.getSelected() == 1) {
                    mTvState.setText("已报名");
                } else {
                    mTvState.setText("立即报名");
                }
                tv_num.setText(wikeClass.getStudents() + "报名");//报名人数
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_green_round));
            } else if (wikeClass.getStatus() == 2) {//直播
                // Live: "进入直播" ("enter live") with the hots value as viewers, e.g. 128 gives
                // "128在看".
                mTvState.setText("进入直播");
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_green_round));
                tv_num.setText(wikeClass.getHots() + "在看");
            } else if (wikeClass.getStatus() == 3) {//回放
                // Replay: "看过" ("viewed") count and "查看回放" ("view replay") on the dark gray
                // background; any other status leaves the count, label and background as they
                // were.
                tv_num.setText(wikeClass.getHots() + "看过");
                mTvState.setText("查看回放");
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_gray_dark_round));
            }
        }
    }
}
