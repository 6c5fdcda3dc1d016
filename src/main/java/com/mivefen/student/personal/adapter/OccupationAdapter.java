/*
 * Lists OccupationInfo items with one layout_work_time_item row each, and binds only the item's
 * title into tc_title. The base RecyclerViewAdapter creates rows through getViewHolder and calls
 * bind with each item.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.model.OccupationInfo;

public class OccupationAdapter extends RecyclerViewAdapter<OccupationInfo> {
    private Context context;



    public OccupationAdapter(Context context   ) {
        this.context = context ;

    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new PresentViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_work_time_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<OccupationInfo> {
        @ViewInject(R.id.tc_title)
        private TextView tc_title   ;


        public PresentViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(View itemView, final OccupationInfo info, int position) {
            tc_title.setText(info.getTitle());

        }
    }
}
