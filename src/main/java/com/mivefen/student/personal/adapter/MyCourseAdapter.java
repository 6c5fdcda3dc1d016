/*
 * Shows the learner's course list. For each Course, bind loads the cover image through
 * FrescoImagetUtil and sets the title and a "teacher · views" line. getIsWike then chooses the
 * type label, the lesson-count or duration text, and the progress text. isMust can be set from
 * outside and is read at the start of each bind.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class MyCourseAdapter extends Adapter<Course> {

    /**
     * Starts as true; setMust replaces it and isMust reports the current value.
     */
    private boolean isMust = true;

    public MyCourseAdapter(Context context, List<Course> list) {
        super(context, list);
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    @Override
    public IHolder<Course> getHolder() {
        // Each call builds a fresh holder and passes it the base adapter's mContext.
        return new MyCourseHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_course_list_item2;
    }

    class MyCourseHolder implements IHolder<Course> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_course_title)
        private TextView tvTitlt;

        @ViewInject(R.id.tv_brower_time)
        private TextView tvBrowerTime;

        @ViewInject(R.id.tv_progress)
        private TextView tvProgress;

        @ViewInject(R.id.tv_num)
        TextView mTvNum;

        @ViewInject(R.id.tv_type)
        TextView tv_type;

        public MyCourseHolder(Context context) {
        }

        @Override
        public void bind(View rootView, Course data, int position) {
            boolean must = isMust();

            // bind has no null check, so a null Course throws here.
            FrescoImagetUtil.imageViewLoaderList2(simpleDraweeView, data.getcImage());
            tvTitlt.setText(data.getcTitle());
            // The view count is appended after the teacher name, so hots 120 gives "<teacher> ·
            // 120人看过".
            tvBrowerTime.setText(data.getTeacher() + " · " + String.valueOf(data.getHots()) + "人看过");
            // Types 0 and 4 are courses with a lesson count and percent progress, such as "已学
            // 40%". Type 3 is a course whose progress shows "--". Type 6 is labelled an interview
            // and type 5 a knowledge point, and both show a duration in place of a lesson count.
            // Any other type leaves all three views unchanged.
            int type = data.getIsWike();

            if(type == 0) {
                tv_type.setText("课程");
                mTvNum.setText(data.getLessons() + "节课");
                mTvNum.setVisibility(View.VISIBLE);
                tvProgress.setText("已学 " + String.valueOf(data.getProgress()) + "%");
            } else if(type == 3) {
                tv_type.setText("课程");
                mTvNum.setText(data.getLessons() + "节课");
                mTvNum.setVisibility(View.VISIBLE);
                tvProgress.setText("已学 --");
            } else if(type == 4) {
                tv_type.setText("课程");
                mTvNum.setText(data.getLessons() + "节课");
                mTvNum.setVisibility(View.VISIBLE);
                tvProgress.setText("已学 " + String.valueOf(data.getProgress()) + "%");
            } else if(type == 6){
                tv_type.setText("活动访谈");
                // The duration is multiplied by 1000 and cast to int before DateUtil.format2, so
                // 90 becomes 90000. Products above Integer.MAX_VALUE clamp to that value under
                // Java's narrowing rules. A duration of zero or less hides the count view.
                if(data.getDuration() > 0) {
                    String time = DateUtil.format2((int) (data.getDuration() * 1000));
                    mTvNum.setText(time);
                    mTvNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNum.setVisibility(View.GONE);
                }
                tvProgress.setText("已学 " + String.valueOf(data.getProgress()) + "%");
            } else if(type == 5) {
                if(data.getDuration() > 0) {
                    String time = DateUtil.format2((int) (data.getDuration() * 1000));
                    mTvNum.setText(time);
                    mTvNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNum.setVisibility(View.GONE);
                }
                tv_type.setText("知识点");
                tvProgress.setText("已学 " + String.valueOf(data.getProgress()) + "%");

            }

        }
    }
}
