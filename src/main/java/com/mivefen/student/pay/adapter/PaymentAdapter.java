/*
 * Binds payment method rows from the layout_payment_item layout, showing each Payment's icon,
 * title and description.
 */
package com.mivefen.student.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.pay.model.Payment;

import java.util.List;

public class PaymentAdapter extends Adapter<Payment> {

    public PaymentAdapter(Context context, List<Payment> list) {
        super(context, list);
    }

    /**
     * Its public view fields are filled from the row layout through ViewInject.
     */
    class PaymentHolder implements IHolder<Payment> {

        @ViewInject(R.id.iv_icon)
        public ImageView icon;
        @ViewInject(R.id.tv_payment_name)
        public TextView title;
        @ViewInject(R.id.tv_payment_desc)
        public TextView desc;

        @Override
        public void bind(View view, Payment payment, int position) {
            // getIcon is used directly as a drawable resource id.
            icon.setImageResource(payment.getIcon());
            title.setText(payment.getTitle());
            desc.setText(payment.getDesc());
        }

    }

    @Override
    public IHolder<Payment> getHolder() {
        return new PaymentHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_payment_item;
    }

}
