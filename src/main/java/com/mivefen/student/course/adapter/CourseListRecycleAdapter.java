/*
 * Turns a list of CourseSubBean items into tab rows that show each category name, and marks one
 * row as the chosen one by disabling its label. The chosen index is kept in clickPosition, which
 * the view holder reads on every bind. setClickPosition only stores the new value, so the list
 * must be bound again before the change shows.
 */
package com.mivefen.student.course.adapter;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.CourseSubBean;

public class CourseListRecycleAdapter extends RecyclerViewAdapter<CourseSubBean> {

    /**
     * Starts at 0, so the first row is the disabled one until another position is set.
     */
    private int clickPosition = 0;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view,int viewType) {
        return new AllCourseViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_course_list_recycle_item;
    }

    class AllCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseSubBean>{

        @ViewInject(R.id.tv_tab)
        private TextView tvTab;

        public AllCourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, CourseSubBean courseBean, int position) {
            String categoryName = courseBean.getCategoryName();
            tvTab.setText(categoryName);
            // Both states are set on every bind, which clears a reused view: with clickPosition 2,
            // only the row at position 2 is disabled.
            if (getClickPosition() == position){
                tvTab.setEnabled(false);
            }else {
                tvTab.setEnabled(true);
            }
        }

    }
}
