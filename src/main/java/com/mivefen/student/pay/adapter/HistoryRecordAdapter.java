/*
 * Binds recharge order rows: the credits bought, the order time formatted with the format_date3
 * string resource, the amount, and a status text with its colour.
 */
package com.mivefen.student.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.pay.model.Order;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class HistoryRecordAdapter extends Adapter<Order> {

    /**
     * The format only places its one argument, so the formatted date is shown unchanged.
     */
    private String mOrderTime = "%1$s";

    public HistoryRecordAdapter(Context context, List<Order> list) {
        super(context, list);
    }

    @Override
    public IHolder<Order> getHolder() {
        return new HistoryHolder();
    }

    class HistoryHolder implements IHolder<Order> {

        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.tv_buy)
        private TextView tvBuy;
        @ViewInject(R.id.tv_num)
        private TextView tvNum;
        @ViewInject(R.id.tv_state)
        private TextView tvState;

        @Override
        public void bind(View view, Order o, int position) {
            tvBuy.setText("购买" + o.getCredits() + "学币");
            tvTime.setText(String.format(mOrderTime, DateUtil.formatDateToString(o.orderTime, mContext.getResources().getString(R.string.format_date3))));

            // The amount is shown as returned, with no division or unit added.
            tvNum.setText(String.valueOf(o.getAmount()));
            int status = o.getStatus(); // 状态：1 未付款 2 已付款

            // Only statuses 1 and 2 set the text and colour; any other value leaves tvState as it
            // was before this bind.
            if (status == 1) {
                tvState.setText("未付款");
                tvState.setTextColor(Color.parseColor("#d64444"));
            } else if (status == 2) {
                tvState.setText("充值成功");
                tvState.setTextColor(Color.parseColor("#a8a8a8"));
            }

        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_history_record_item;
    }


}
