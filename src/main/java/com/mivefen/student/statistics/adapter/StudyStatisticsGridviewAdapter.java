/*
 * Fills a grid of icon-and-caption cells from plain maps, one map per cell, through a holder whose
 * two views xUtils injects by id.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;

import java.util.List;
import java.util.Map;

public class StudyStatisticsGridviewAdapter extends Adapter<Map<String,Object>> {

    public StudyStatisticsGridviewAdapter(Context mContext, List<Map<String,Object>> mDatas) {
        super(mContext, mDatas);
    }


    @Override
    public IHolder<Map<String,Object>> getHolder() {
        return new ViewHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.statistics_home_gradview_item;
    }

    class ViewHolder implements IHolder<Map<String,Object>> {
        @ViewInject(R.id.iv_icon)
        private ImageView ivIcon;
        @ViewInject(R.id.tv_name)
        private TextView tvName;

        public ViewHolder() {

        }

        @Override
        public void bind(View convertView, final Map<String,Object> mData, int position) {
            // Each map needs key "img" holding a drawable resource Integer and key "text" holding
            // a String. A missing "img" fails when the null is unboxed, and other value types fail
            // the casts with ClassCastException.
            ivIcon.setImageResource((Integer) mData.get("img"));
            tvName.setText((String)mData.get("text"));

        }
    }
}
