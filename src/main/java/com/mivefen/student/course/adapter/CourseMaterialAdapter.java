/*
 * Fills course material rows for the base Adapter, which gets the row layout from getContentViewId
 * and a new CourseMaterialHolder from getHolder. The holder's bind writes each CourseMaterial's
 * name and type into two injected labels.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.CourseMaterial;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class CourseMaterialAdapter extends Adapter<CourseMaterial> {

    public CourseMaterialAdapter(Context context, List<CourseMaterial> datas) {
        super(context, datas);
    }

    @Override
    public IHolder<CourseMaterial> getHolder() {
        return new CourseMaterialHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_course_material_item;
    }

    class CourseMaterialHolder implements IHolder<CourseMaterial>{

        @ViewInject(R.id.tv_course_material_title)
        private TextView tvCourseMaterialTitle;

        @ViewInject(R.id.tv_course_material_type)
        private TextView tvCourseMaterialType;

        @Override
        public void bind(View view, CourseMaterial data, int position) {
            // The name is wrapped in book-title brackets, so a material named Algebra shows as
            // 《Algebra》.
            tvCourseMaterialTitle.setText("《"+data.getName()+"》");
            // StringUtils.getMaterialStringType turns the attach type into the label text; the raw
            // value is never shown.
            tvCourseMaterialType.setText(StringUtils.getMaterialStringType(data.getAttachType()));
        }
    }
}
