/*
 * Shows each sub-category of a course category as a grid cell holding only its category name; the
 * base Adapter gets a new AllCourseHolder from getHolder for every cell inflated from
 * getContentViewId, and bind writes the name into the view bound by @ViewInject.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.AllCourseCategoriesBean;

import java.util.List;

public class AllCourseGridAdapter extends Adapter<AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean> {
    public AllCourseGridAdapter(Context context, List<AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean> items) {
        super(context, items);
    }

    @Override
    public IHolder<AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_all_course_grid_item;
    }

    class AllCourseHolder implements IHolder<AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean> {
        @ViewInject(R.id.tv_item)
        private TextView tvItem;

        public AllCourseHolder() {}

        @Override
        public void bind(View view, AllCourseCategoriesBean.CategoriesBean.SubCategoriesBean data, int position) {
            // The name is set exactly as the item returns it.
            tvItem.setText(data.getCategoryName());
        }
    }
}
