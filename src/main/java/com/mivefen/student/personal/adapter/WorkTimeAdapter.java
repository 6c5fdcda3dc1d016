/*
 * Shows a list of class time strings, one per row, each row built from layout_work_time_item by a
 * PresentViewHolder whose bind writes the string into its title view.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;

/**
 * 上课时间
 */
public class WorkTimeAdapter extends RecyclerViewAdapter<String> {

    private Context context;

    public WorkTimeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View inflate, int viewType) {
        return new PresentViewHolder(inflate);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_work_time_item;
    }


    class PresentViewHolder extends RecyclerViewAdapter<String>.DefaultRecyclerViewBodyViewHolder<String> {


        @ViewInject(R.id.tc_title)
        private TextView tc_title;


        public PresentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * tc_title must already be injected from the row view; a null item sets empty text in the
         * TextView.
         */
        @Override
        public void bind(View inflate, String item, int position) {
            tc_title.setText(item);
        }


    }

}
