/*
 * Binds narrower live class cards, sized to two-fifths of the screen width less 29dp with a 16:9
 * cover. The card is 30dp taller than the cover. Covers load through the context passed to the
 * constructor. bind sets the title and a status icon and always hides the enrollment count.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;

import org.xutils.common.util.DensityUtil;

public class HomeLiveWikeListAdapter extends RecyclerViewAdapter<WikeClass> {
    /**
     * Kept for the adapter's lifetime and used only to load cover images.
     */
    private Context context;

    public HomeLiveWikeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_live_common_item;
    }

    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<WikeClass> {

        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;

        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.tv_hots)
        TextView tv_hots;

        @ViewInject(R.id.iv_status)
        ImageView iv_status;

        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;

        public HomeNewCourseItemViewHolde(View view) {
            super(view);

            // Integer division happens before the doubling: on a 1080px screen at density 3 this
            // gives (1080-87)/5 = 198, then 198*2 = 396.
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(29)) / 5 * 2;

            // Continuing the example, (int)(9*396/16.0) = 222, so the card below is 222 + 90 = 312
            // tall.
            int height = (int) (9f * width / 16);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            ivPic.setLayoutParams(layoutParams);

            int width1 = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(29)) / 5 * 2;

            int height1 = (int) (9f * width1 / 16) + DensityUtil.dip2px(30);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width1, height1);
            mRlCourseCommon.setLayoutParams(layoutParams1);
        }

        @Override
        public void bind(View view, WikeClass wc, int position) {

            GlideUtils.loadRoundImg(context, ivPic, wc.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            mTvDesc.setText(wc.getCTitle());

            // The count view is hidden on every bind, so this list never shows enrollment numbers.
            tv_hots.setVisibility(View.GONE);

            // Statuses outside 1 to 3 leave the icon a recycled view last showed.
            if (wc.getStatus() == 1) {
                iv_status.setImageResource(R.mipmap.icon_startcourse);
            } else if (wc.getStatus() == 2) {
                iv_status.setImageResource(R.mipmap.icon_isliving);
            } else if (wc.getStatus() == 3) {
                iv_status.setImageResource(R.mipmap.icon_endcourse);
            }

        }
    }
}
