/*
 * Supplies the study-history list rows for the project's generic Adapter base class. That base
 * gets a new BrowseHistoryHolder from getHolder and the row layout from getContentViewId. The
 * holder's fields carry xUtils @ViewInject ids for the row's views, and bind writes one Course
 * into them. When isEdit is set, each row shows a checkbox whose state is saved on the Course and
 * reported to the listener. setEdit only flips the flag, so rows change only when they are bound
 * again.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class StudyHistoryAdapter extends Adapter<Course> {

    /**
     * Read on every bind; it decides whether the selection checkbox is shown and wired.
     */
    private boolean isEdit;

    OnCourseStatusChanageListener onCourseStatusChanageListener;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnCourseStatusChanageListener(
            OnCourseStatusChanageListener onCourseStatusChanageListener) {
        this.onCourseStatusChanageListener = onCourseStatusChanageListener;
    }

    public StudyHistoryAdapter(Context context, List<Course> mDatas) {
        super(context, mDatas);
    }

    @Override
    public IHolder<Course> getHolder() {
        return new BrowseHistoryHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.browse_history_item;
    }

    private class BrowseHistoryHolder implements IHolder<Course> {

        @ViewInject(R.id.cb_selected)
        private CheckBox cbSelected;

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

        @Override
        public void bind(View view, final Course t, int position) {
            if (isEdit) {
                cbSelected.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked. Otherwise, restoring the saved
                // state on a recycled row would fire a change for the Course that row showed
                // earlier.
                cbSelected.setOnCheckedChangeListener(null);
                cbSelected.setChecked(t.isSelected());
                // The Course rides in the tag, so the listener below updates whichever Course the
                // row shows when it is tapped.
                cbSelected.setTag(t);
                cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The selection is stored on the Course itself, so it survives scrolling
                        // and rebinding.
                        Course course = (Course) buttonView.getTag();
                        course.setSelected(isChecked);
                        if (onCourseStatusChanageListener != null) {
                            onCourseStatusChanageListener.onCourseStatusChanage(buttonView,
                                    course, isChecked);
                        }
                    }
                });
            } else {
                cbSelected.setVisibility(View.GONE);
            }

            FrescoImagetUtil.imageViewLoaderList2(simpleDraweeView, t.getcImage());
            tvTitlt.setText(t.getcTitle());
            // For example, hots of 120 gives the teacher's name followed by " · 120人看过".
            tvBrowerTime.setText(t.getTeacher() + " · " + String.valueOf(t.getHots()) + "人看过");

            // getIsWike picks how the row is labelled. 0, 3 and 4 show the course label and lesson
            // count, and 3 shows no percentage. 6 and 5 show a duration when it is above 0. 2
            // hides both the count and the progress.
            int type = t.getIsWike();
            // Reset to visible first, because branches 6, 5 and 2 may have hidden this view on an
            // earlier use of this recycled row.
            mTvNum.setVisibility(View.VISIBLE);
            if (type == 0) {
                //若是课程
                tv_type.setText("课程");
                mTvNum.setText(t.getLessons() + "节课");
                tvProgress.setText("已学 " + String.valueOf(t.getProgress()) + "%");
            } else if (type == 3) {
                tv_type.setText("课程");
                mTvNum.setText(t.getLessons() + "节课");
                tvProgress.setText("已学 --");
            } else if (type == 4) {
                tv_type.setText("课程");
                mTvNum.setText(t.getLessons() + "节课");
                tvProgress.setText("已学 " + String.valueOf(t.getProgress()) + "%");
            } else if (type == 6) {
                tv_type.setText("活动访谈");
                if (t.getDuration() > 0) {
                    // The duration is multiplied by 1000 and cast to int before DateUtil.format2;
                    // for example, 90 is passed as 90000.
                    String time = DateUtil.format2((int) (t.getDuration() * 1000));
                    mTvNum.setText(time);
                    mTvNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNum.setVisibility(View.GONE);
                }
                tvProgress.setText("已学 " + String.valueOf(t.getProgress()) + "%");
            } else if (type == 5) {
                if (t.getDuration() > 0) {
                    String time = DateUtil.format2((int) (t.getDuration() * 1000));
                    mTvNum.setText(time);
                    mTvNum.setVisibility(View.VISIBLE);
                } else {
                    mTvNum.setVisibility(View.GONE);
                }
                tv_type.setText("知识点");
                tvProgress.setText("已学 " + String.valueOf(t.getProgress()) + "%");
            } else if (type == 2) {
                tv_type.setText("直播");
                mTvNum.setVisibility(View.GONE);
                tvProgress.setText("");
            }
        }
    }

    /**
     * Receives the toggled checkbox, the Course it belongs to (already updated), and the new
     * checked state.
     */
    public interface OnCourseStatusChanageListener {
        void onCourseStatusChanage(CompoundButton checkBox, Course c, boolean isChecked);
    }
}
