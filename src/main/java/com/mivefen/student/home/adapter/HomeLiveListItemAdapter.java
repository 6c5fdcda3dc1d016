/*
 * Binds generic live class cards. The constructor sizes the cover to half the screen width minus
 * 10dp at 16:10, and makes the card 40dp taller than the cover. bind loads the rounded cover
 * through the application context, then sets the title, the raw enrollment number and a status
 * icon.
 */
package com.mivefen.student.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;

import org.xutils.common.util.DensityUtil;

public class HomeLiveListItemAdapter extends RecyclerViewAdapter<WikeClass> {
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

            // With a 1080px screen and density 3 the width is (1080-30)/2 = 525, the picture is
            // 328 tall, and the card is 328 + 120 = 448.
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
            int height = (int) (10f * width / 16);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            ivPic.setLayoutParams(layoutParams);

            int width1 = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
            int height1 = (int) (10f * width1 / 16) + DensityUtil.dip2px(40);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width1, height1);
            mRlCourseCommon.setLayoutParams(layoutParams1);
        }

        @Override
        public void bind(View view, WikeClass wc, int position) {

            GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, wc.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            mTvDesc.setText(wc.getCTitle());
            // Appending "" turns the count into text, because TextView.setText with a bare int
            // treats it as a string resource id.
            tv_hots.setText(wc.getStudents() + "");

            // Only statuses 1 to 3 set an icon; other values keep a recycled view's icon.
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
