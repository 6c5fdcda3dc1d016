/*
 * Binds Course items into a shared home-screen card showing a rounded cover image, a title, a hot
 * count and a colored type label. The view holder sizes the picture and its container once, at
 * creation, from the screen width. bind then fills each row. The tag passed to the constructor
 * decides for all rows whether the count is shown, and each course's isWike value picks the label
 * text and background.
 */
package com.mivefen.student.home.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;

import org.xutils.common.util.DensityUtil;

/**
 * 热门课程 /现役招生/ 近期直播 /版块的公用Adapter
 */
public class HomeNewCourseAdapter extends RecyclerViewAdapter<Course> {
    private int tag;//为2时隐藏人数

    public HomeNewCourseAdapter(int tag) {
        this.tag = tag;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_course_common_item;
    }

    public class HomeNewCourseItemViewHolde extends RecyclerViewAdapter<Course>.DefaultRecyclerViewBodyViewHolder<Course> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;
        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;
        @ViewInject(R.id.tv_eye)
        TextView mTvEye;
        @ViewInject(R.id.tv_course_type)
        private TextView tv_course_type;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
            // Two fifths of the screen width less a 29dp margin, divided before multiplying so the
            // fifth truncates first; on a 1080 px screen at density 3, (1080 - 87) / 5 * 2 = 396,
            // and the 16:9 height is 222.
            int width = (org.xutils.common.util.DensityUtil.getScreenWidth() - DensityUtil.dip2px(29)) / 5 * 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,(int)(width * 9f / 16));
            ivPic.setLayoutParams(params);
            int width2 = (org.xutils.common.util.DensityUtil.getScreenWidth() - DensityUtil.dip2px(29)) / 5 * 2;
            // The container gets the same width and is 30dp taller than the picture: in the
            // example above, 222 + 90 = 312 px.
            int height = (int) (width2 * 9f / 16) + DensityUtil.dip2px(30);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width2, height);
            mRlCourseCommon.setLayoutParams(params2);
        }

        @Override
        public void bind(View view, Course data, int pposition) {
            DBFactory.getInstance().getUserInfoDb().findUserInfo();
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, data.getcImage(), R.mipmap.icon_default,
                    R.mipmap.icon_default, 5);
            mTvDesc.setText(data.getcTitle());

            // Concatenating with an empty string turns the count into a String; passing the int
            // alone to setText would make Android read it as a resource id.
            mTvEye.setText("" + data.getHots());
            // tag is fixed per adapter, so every row takes the same branch, and the text is still
            // set even when the view is hidden.
            if (tag == 2) {
                mTvEye.setVisibility(View.GONE);
            } else {
                mTvEye.setVisibility(View.VISIBLE);
            }
            // Codes 5 and 6 get their own label and color; every other value, unknown ones
            // included, shows the course label on a green background.
            int isWike = data.getIsWike();
            if(isWike == 5){//知识点
                tv_course_type.setText("知识点");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(),
                        R.drawable.course_yellow_bg));
            }else if(isWike == 6){//活动访谈
                tv_course_type.setText("活动访谈");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(),
                        R.drawable.course_blue_bg));
            }else{//课程
                tv_course_type.setText("课程");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(),
                        R.drawable.course_green_bg));
            }
        }
    }

}
