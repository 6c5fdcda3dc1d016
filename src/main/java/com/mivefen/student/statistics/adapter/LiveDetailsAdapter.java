/*
 * Lists live-session entries, one row per user with their name and entry time. The state column
 * shows the same fixed registered label no matter what the bean holds.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.statistics.model.LiveDetailsBean;

import java.util.List;

public class LiveDetailsAdapter extends Adapter<LiveDetailsBean> {


    public LiveDetailsAdapter(Context context, List<LiveDetailsBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<LiveDetailsBean> getHolder() {
        return new LiveDetailsHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_detail_list_item;
    }

    class LiveDetailsHolder implements IHolder<LiveDetailsBean> {

        @ViewInject(R.id.tv_name)
        private TextView tvName;
        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.tv_state)
        TextView mTvState;

        public LiveDetailsHolder(Context context) {
        }

        @Override
        public void bind(View view, final LiveDetailsBean compusoryStudentDetailsBean, int position) {
            tvName.setText(compusoryStudentDetailsBean.getUserName());
            // The entry time is shown exactly as the bean supplies it, with no date formatting
            // here.
            tvTime.setText(compusoryStudentDetailsBean.getEnterTime());
            // The state text is a constant rather than a value read from the bean, so every row
            // reads the same.
            mTvState.setText("已报名");
        }
    }
}
