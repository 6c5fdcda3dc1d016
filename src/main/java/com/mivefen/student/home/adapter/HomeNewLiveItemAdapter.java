/*
 * Binds WikeClass live sessions into wide banner rows: a rounded cover sized in the holder
 * constructor, plus an overlay with a status icon and a count. The status code picks both the icon
 * and which counter is shown, sign-ups or hots.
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

/**
 * 首页直播三个展示专题
 */
public class HomeNewLiveItemAdapter extends RecyclerViewAdapter<WikeClass> {
    private int realWidth,realHeight;
    private Context context;
    public HomeNewLiveItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_new_course_common_item1;
    }

    public class HomeNewCourseItemViewHolde extends RecyclerViewAdapter<WikeClass>.DefaultRecyclerViewBodyViewHolder<WikeClass> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.type_layout)
        private RelativeLayout type_layout;
        @ViewInject(R.id.iv_type)
        private ImageView iv_type;
        @ViewInject(R.id.tv_num)
        private TextView tv_num;

        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
            // The cover spans the screen less 30dp and keeps a 480:1080 ratio; in integer math the
            // multiplication comes first, so a 990 px width (1080 px screen at density 3) gives
            // 990 * 480 / 1080 = 440 px.
            int  width = org.xutils.common.util.DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
            int height = width*480/1080;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            ivPic.setLayoutParams(params);
            // FIT_XY stretches the image to fill these exact bounds, ignoring its own aspect
            // ratio.
            ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void bind(View view, WikeClass data, int pposition) {
            GlideUtils.loadRoundImg(context, ivPic, data.getFaceUrl(), R.mipmap.icon_default,
                    R.mipmap.icon_default, 5);
            // Status 1 shows the student count with a sign-up suffix, and 2 and 3 show hots with
            // live or watched wording; for any other status, this call sets neither the icon nor
            // the text.
            type_layout.setVisibility(View.VISIBLE);

            if (data.getStatus() == 1) {
                iv_type.setImageResource(R.mipmap.icon_begin_living);
                tv_num.setText(data.getStudents() + "报名");
            } else if (data.getStatus() == 2) {
                iv_type.setImageResource(R.mipmap.icon_is_living);
                tv_num.setText(data.getHots() + "在看");
            } else if (data.getStatus() == 3) {
                iv_type.setImageResource(R.mipmap.icon_look_back);
                tv_num.setText(data.getHots() + "看过");
            }
        }
    }
}
