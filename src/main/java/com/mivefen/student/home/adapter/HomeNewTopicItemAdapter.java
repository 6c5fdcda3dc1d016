/*
 * Binds CourseNewTopics carousel items into the shared rounded-image card. Each item's style picks
 * the source. Style 1 loads pictureUrl through GlideUtils at the layout's own size. Any other
 * style resizes the picture and loads posterUrl with Glide directly, with the default icon as
 * placeholder, as error image and as a rounded thumbnail.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.CourseNewTopics;
import com.mivefen.student.home.view.GlideRoundTransform;
import com.mivefen.student.home.view.GlideUtils;

import org.xutils.common.util.DensityUtil;

/**
 * 首页轮播的图片
 */
public class HomeNewTopicItemAdapter extends RecyclerViewAdapter<CourseNewTopics> {
    private Context context;

    public HomeNewTopicItemAdapter(Context context) {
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

    public class HomeNewCourseItemViewHolde extends RecyclerViewAdapter<CourseNewTopics>.DefaultRecyclerViewBodyViewHolder<CourseNewTopics> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, CourseNewTopics data, int pposition) {
            if (data.style == 1) {//style为1时用pictureUrl，否则用posterUrl并设置高度
                GlideUtils.loadRoundImg(context, ivPic, data.pictureUrl, R.mipmap.icon_default
                        , R.mipmap.icon_default, 5);
            } else {
                // Half the screen less 10dp at a 10:16 ratio, so a 1080 px screen at density 3
                // gives 525 px and a height of 328 px; only the height is used, since the width
                // stays MATCH_PARENT.
                int width = (org.xutils.common.util.DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
                int height = (int) (width * 10f / 16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                ivPic.setLayoutParams(params);
                // Rounding comes from GlideRoundTransform, applied in the same options that carry
                // the placeholder and error image.
                RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, 5))
                        .error(R.mipmap.icon_default)
                        .placeholder(R.mipmap.icon_default);
                // The request uses the application context, so it is not cancelled along with an
                // activity; the thumbnail request shows the rounded default icon until the poster
                // arrives.
                Glide.with(SoftApplication.newInstance()).load(data.posterUrl).apply(options).
                        thumbnail(GlideUtils.loadTransform(context, R.mipmap.icon_default
                                , 5)).into(ivPic);
            }
        }
    }
}
