/*
 * Binds WikeClass items into RecyclerView rows that show a cover image sized from the screen
 * width, a title, the teacher name with a round avatar, and a label and count that depend on
 * status. The base RecyclerViewAdapter gets the row layout from getContentViewLayoutResouceId and
 * wraps each inflated view with getViewHolder. LiveListHolder's bind then fills the row for each
 * position. The Context given to the constructor is shared by every holder for Glide loads,
 * resources and drawables.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.FrescoImagetUtil;

import org.xutils.common.util.DensityUtil;

public class LiveRecyclerAdapter extends RecyclerViewAdapter<WikeClass> {

    /**
     * Held for the adapter's lifetime and read by every bind for the Glide request, the circular
     * drawable's resources and the label backgrounds.
     */
    private Context mContext;
    private int mWikeType;

    public LiveRecyclerAdapter(Context context, int wikeType) {
        mContext = context;
        mWikeType = wikeType;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        // viewType is ignored here and in the layout lookup, so every row uses the same holder and
        // layout.
        return new LiveListHolder(itemView);
    }


    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_live_fragment_list_item;
    }

    class LiveListHolder extends DefaultRecyclerViewBodyViewHolder<WikeClass> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;
        @ViewInject(R.id.tv_num)
        private TextView tv_num;
        @ViewInject(R.id.tv_title)
        private TextView mTvTitle;
        @ViewInject(R.id.tv_type)
        private TextView mTvState;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;


        public LiveListHolder(View itemView) {
            super(itemView);
            // The cover is the screen width minus 20dp, with a 1080:480 aspect ratio; on a 1080px
            // screen at density 3 the width is 1080-60=1020 and the height is 1020*480/1080=453,
            // since integer division truncates 453.33.
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(20);
            int height = width * 480 / 1080;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            simpleDraweeView.setLayoutParams(layoutParams);
            // FIT_XY stretches the image to fill that fixed box exactly, with no letterboxing.
            simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);

        }

        @Override
        public void bind(View convertView, final WikeClass wikeClass, int position) {
            FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, wikeClass.getFaceUrl());
            mTvTitle.setText(wikeClass.getCTitle());
            tv_name.setText(wikeClass.getTeacher());
            // A null or empty teacher URL skips the network load and shows the default avatar
            // directly.
            if (!TextUtils.isEmpty(wikeClass.getTeacherUrl())) {
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.icon_user_header)
                        .placeholder(R.mipmap.icon_user_header);
                // centerCrop is applied first, then icon_user_header is set as both placeholder
                // and error image, so a slow or failed load still shows the default avatar.
                Glide.with(mContext).asBitmap().load(wikeClass.getTeacherUrl())
                        .apply(RequestOptions.centerCropTransform()).apply(requestOptions)
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // The default is set explicitly so that a reused row does not keep the avatar of
                // an earlier item.
                ivHeader.setImageResource(R.mipmap.icon_user_header);
            }
            // Status 1, 2 and 3 each set the label, count and background; any other status leaves
            // mTvState and tv_num as they were from the row's previous item.
            if (wikeClass.getStatus() == 1) {
                // For status 1, selected == 1 shows "已报名" and any other value shows "立即报名".
                if (wikeClass.getSelected() == 1) {
                    mTvState.setText("已报名");
                } else {
                    mTvState.setText("立即报名");
                }
                // The count is the raw number followed by a suffix, so 12 students gives "12报名".
                tv_num.setText(wikeClass.getStudents() + "报名");
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_green_round));
            } else if (wikeClass.getStatus() == 2) {
                mTvState.setText("进入直播");
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_green_round));
                tv_num.setText(wikeClass.getHots() + "在看");
            } else if (wikeClass.getStatus() == 3) {
                tv_num.setText(wikeClass.getHots() + "看过");
                mTvState.setText("查看回放");
                // Only status 3 uses the dark grey background; statuses 1 and 2 use the green one.
                mTvState.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_gray_dark_round));
            }

        }

    }

}
