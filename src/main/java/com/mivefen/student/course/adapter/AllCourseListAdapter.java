/*
 * Fills the rows of a course list from CourseDetail items: a rounded cover image, a coloured type
 * badge, the title and the teacher. The base Adapter gets a new AllCourseHolder from getHolder for
 * each row inflated from getContentViewId, then calls bind with that row's item. bind picks the
 * badge text and background from the item's getIsWike value.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.CourseDetail;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class AllCourseListAdapter extends Adapter<CourseDetail> {
    public AllCourseListAdapter(Context context, List<CourseDetail> items) {
        super(context, items);
    }

    @Override
    public IHolder<CourseDetail> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_all_course_list_item;
    }

    class AllCourseHolder implements IHolder<CourseDetail> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.tv_course_type)
        private TextView tv_course_type;

        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.tv_teacher)
        TextView tv_teacher;

        public AllCourseHolder() {}

        @Override
        public void bind(View view, CourseDetail data, int position) {
            // The cover is loaded through Glide only when an image URL is present. With a null or
            // empty URL no load starts, and icon_default, which is the placeholder and the error
            // image, applies only to loads that do start.
            if (!TextUtils.isEmpty(data.getcImage())) {
                GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, data.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            }
            // Badge rule: 5 gives the yellow badge and 6 the blue one. Every other value, 0
            // included, falls through to the green course badge.
            int type = data.getIsWike();
            if (type == 5) {
                tv_course_type.setText("知识点");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(), R.drawable.course_yellow_bg));
            } else if (type == 6) {
                tv_course_type.setText("活动访谈");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(), R.drawable.course_blue_bg));
            } else {
                tv_course_type.setText("课程");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(), R.drawable.course_green_bg));
            }

            tv_title.setText(data.getcTitle());
            tv_teacher.setText(data.getTeacher());

        }
    }
}
