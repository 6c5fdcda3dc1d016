/*
 * Shows FamousBean entries as three-per-row portrait cards with an image, the teacher name and the
 * title. The image is loaded through GlideUtils with the Context given to the constructor. The
 * holder's constructor sizes the image and the title text to the same column width.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.model.FamousBean;
import com.mivefen.student.home.view.GlideUtils;

import org.xutils.common.util.DensityUtil;

public class HomeFamousAdapter extends RecyclerViewAdapter<FamousBean> {
    /**
     * This Context is used only for image loading in bind.
     */
    private Context context;

    public HomeFamousAdapter(Context context){
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new HomeNewCourseItemViewHolde(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_famous_item2;
    }


    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<FamousBean> {
        @ViewInject(R.id.rl_course_common1)
        LinearLayout mRlCourseCommon;
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_name)
        TextView mTvName;
        @ViewInject(R.id.tv_job)
        TextView mTvJob;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
            // three items per row, portrait image in 9:11.5
            int width = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(22))/3;
            // At 1080 px and density 3, the width is (1080 - 66) / 3 = 338 px and the height is
            // (int)(338 * 11.5f / 9) = 431 px, so the image is taller than it is wide.
            int height = (int)(width*11.5f/9);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,height);
            ivPic.setLayoutParams(lp);

            int width1 = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(22))/3;
            // The title view gets the image's width with a wrap-content height, so long titles
            // wrap within the column instead of widening it.
            LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(width1,LinearLayout.LayoutParams.WRAP_CONTENT);
            mTvJob.setLayoutParams(lp1);


        }

        @Override
        public void bind(View itemView, FamousBean model, int position) {
            // Bind overwrites all three views on each call, so recycled holders keep nothing from
            // earlier rows.
            GlideUtils.loadRoundImg(context,ivPic,model.getTopicImage(),R.mipmap.icon_default,R.mipmap.icon_default,5);
            mTvName.setText(model.getTopicTeacher());
            mTvJob.setText(model.getTopicTitle());
        }

    }

}
