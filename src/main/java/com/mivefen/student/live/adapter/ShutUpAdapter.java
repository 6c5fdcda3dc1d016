/*
 * Binds the student list of the mute dialog to rows. It gives the base Adapter the row layout id
 * and a ShutUpHolder, whose ViewInject fields name the two text views each row fills.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.live.model.StudentBean;

import java.util.List;

/**
 * 禁言窗口的学员列表：昵称，已禁言的学员标出“已禁言”
 */
public class ShutUpAdapter extends Adapter<StudentBean> {

    public ShutUpAdapter(Context context, List<StudentBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<StudentBean> getHolder() {
        return new ShutUpHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_shut_up_item;
    }

    class ShutUpHolder implements IHolder<StudentBean> {
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_status)
        TextView tvStatus;

        @Override
        public void bind(View convertView, StudentBean studentBean, int position) {
            tvName.setText(studentBean.getNickname());
            // 状态 1 为已禁言
            tvStatus.setVisibility(studentBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
