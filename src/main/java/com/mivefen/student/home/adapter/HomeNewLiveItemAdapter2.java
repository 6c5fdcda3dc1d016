/*
 * Binds LiveTopics entries as rounded cover images only. The holder fixes the picture height once
 * from the screen width, and bind just loads the face URL through GlideUtils, with the default
 * icon as placeholder and error image.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.model.LiveTopics;
import com.mivefen.student.home.view.GlideUtils;

import org.xutils.common.util.DensityUtil;

/**
 * 首页直播三个展示专题
 */
public class HomeNewLiveItemAdapter2 extends RecyclerViewAdapter<LiveTopics> {
    private Context context;
    public HomeNewLiveItemAdapter2(Context context) {
        this.context = context;
    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_new_course_common_item;
    }

    public class HomeNewCourseItemViewHolde extends RecyclerViewAdapter<LiveTopics>.DefaultRecyclerViewBodyViewHolder<LiveTopics> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
            // The height is 10:16 of half the screen less 10dp, while the width fills the parent:
            // on a 1080 px screen at density 3, (1080 - 30) / 2 = 525 and 525 * 10 / 16 = 328 px.
            int width = (org.xutils.common.util.DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
            int height = (int) (width*10f/16);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            ivPic.setLayoutParams(params);
        }

        @Override
        public void bind(View view, LiveTopics data, int pposition) {
            GlideUtils.loadRoundImg(context, ivPic, data.getFaceUrl(), R.mipmap.icon_default,
                    R.mipmap.icon_default, 5);
        }
    }

}
