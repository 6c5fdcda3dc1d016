/*
 * Binds CourseTopics records into cards sized in code to two thirds of the screen width, each
 * showing a cover image, the topic name and the click count. Two adapter-level flags, isMust and
 * isGone, both true by default, are read inside bind. Changing them through their setters
 * therefore affects only rows bound afterwards. The layout's type tag is hidden on every bind.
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
import com.mivefen.student.course.model.CourseTopics;
import com.mivefen.student.home.view.GlideUtils;

import org.xutils.common.util.DensityUtil;

public class HomeChooseTopicAdapter extends RecyclerViewAdapter<CourseTopics> {

    /**
     * When false, bind hides both the topic name and the click count.
     */
    private boolean isMust = true;
    /**
     * When false, bind hides the click count even if isMust is true, so the count shows only when
     * both flags are true.
     */
    private boolean isGone = true;

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }


    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new HomeChooseTopicItemViewHolde(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_course_common_item;
    }


    public class HomeChooseTopicItemViewHolde extends DefaultRecyclerViewBodyViewHolder<CourseTopics> {
        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;
        @ViewInject(R.id.tv_eye)
        TextView mTvEye;
        @ViewInject(R.id.tv_course_type)
        TextView tv_course_type;

        public HomeChooseTopicItemViewHolde(View itemView) {
            super(itemView);
            // item spans two thirds of the screen, cover image in 16:9
            int width = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/3*2;
            int height = (int)(width*9/16f);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,height);
            ivPic.setLayoutParams(lp);

            int width1 = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/3*2;
            // The card adds 30 dp under the image for the title, so at density 3 its height is 372
            // + 90 = 462 px.
            int height1 = (int)(width1*9/16f)+DensityUtil.dip2px(30);
            RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(width1,height1);
            mRlCourseCommon.setLayoutParams(lp1);


        }

        @Override
        public void bind(View itemView, CourseTopics model, int position) {
            tv_course_type.setVisibility(View.GONE);
            GlideUtils.loadRoundImg(SoftApplication.newInstance(),ivPic,model.topicImage,R.mipmap.icon_default,R.mipmap.icon_default,5);
            mTvDesc.setText(model.topicName);
            mTvEye.setText(model.clickNumber + "");
            // Visibility is set explicitly in both branches because holders are reused. The isGone
            // check runs last so that it can override the count shown here.
            if (isMust) {
                mTvEye.setVisibility(View.VISIBLE);
                mTvDesc.setVisibility(View.VISIBLE);
            } else {
                mTvEye.setVisibility(View.GONE);
                mTvDesc.setVisibility(View.GONE);
            }
            if (!isGone){
                mTvEye.setVisibility(View.GONE);
            }
        }

    }

}
