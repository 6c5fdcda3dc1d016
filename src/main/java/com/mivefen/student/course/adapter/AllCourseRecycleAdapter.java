/*
 * Draws the list of top-level course categories with one row highlighted as the selected tab. The
 * adapter keeps the selected row index in clickPosition. Each bind compares its own position with
 * it, painting that row white with dark text and every other row light grey with grey text.
 */
package com.mivefen.student.course.adapter;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.AllCourseCategoriesBean;

public class AllCourseRecycleAdapter extends RecyclerViewAdapter<AllCourseCategoriesBean.CategoriesBean> {
    /**
     * -1 matches no position, so no row is highlighted until a caller sets one.
     */
    private int clickPosition = -1;

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * This only stores the index. Rows keep their old colours until the list is rebound, so
     * callers must refresh the adapter after setting it.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new AllCourseViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_all_course_recycle_item;
    }

    class AllCourseViewHolder extends DefaultRecyclerViewBodyViewHolder<AllCourseCategoriesBean.CategoriesBean> {
        @ViewInject(R.id.tv_tab)
        private TextView tvTab;

        public AllCourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, AllCourseCategoriesBean.CategoriesBean data, int position) {
            tvTab.setText(data.getCategoryName());
            if (getClickPosition() == position) {
                tvTab.setBackgroundColor(SoftApplication.newInstance().getResources().getColor(R.color.color_white));
                tvTab.setTextColor(SoftApplication.newInstance().getResources().getColor(R.color.tab_black_color));
            } else {
                tvTab.setBackgroundColor(SoftApplication.newInstance().getResources().getColor(R.color.color_f5));
                tvTab.setTextColor(SoftApplication.newInstance().getResources().getColor(R.color.text_color_gray));
            }

        }
    }
}
