/*
 * Binds each course topic into one cell of the home topic grid: a rounded cover image, the topic
 * name and its course count. The cover size is fixed once per holder from the screen width, so
 * every cover keeps the same aspect in the two-column layout.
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

public class HomeTopicListItemAdapter extends RecyclerViewAdapter<CourseTopics> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_course_common_item;
    }


    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<CourseTopics>{
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_eye)
        TextView mTvEye;
        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;
        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;
        @ViewInject(R.id.tv_course_type)
        TextView tv_course_type;
        public HomeNewCourseItemViewHolde(View view) {
            super(view);
            // Half the screen width less 10 dp, which matches two columns plus the 10 dp gap the
            // outer grid adds. The height is 10/16 of that width: a 1080 px screen at density 3
            // gives (1080 - 30) / 2 = 525 px wide and 328 px high.
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * 10f / 16));
            ivPic.setLayoutParams(params);
        }

        @Override
        public void bind(View view, CourseTopics model, int position) {
            // Set to hidden on every bind, so topic cells never show the course type label.
            tv_course_type.setVisibility(View.GONE);
            GlideUtils.loadRoundImg(SoftApplication.newInstance(),ivPic, model.topicImage,R.mipmap.icon_default,R.mipmap.icon_default,5);
            mTvDesc.setText(model.topicName);
            // The count is followed by a fixed text suffix.
            mTvEye.setText(model.courseNumber +"门课");
        }
    }
}
