/*
 * Shows a money amount in a row view, parsing the string as a double and formatting it through
 * StringUtils.getMoneyTowDot.
 */
package com.mivefen.student.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.utils.StringUtils;

public class ZhuanKeSoonTiXianTopAdapterHolder extends RecyclerView.ViewHolder {
    private final TextView tv_money;

    public ZhuanKeSoonTiXianTopAdapterHolder(@NonNull View itemView) {
        super(itemView);
        tv_money=itemView.findViewById(R.id.tv_money);
    }

    public void setDate(String money) {
        // A blank amount leaves the previous text in place; a non-blank one must parse as a
        // number.
        if (!StringUtils.isBlank(money)){
            tv_money.setText(StringUtils.getMoneyTowDot(Double.parseDouble(money)));
        }

    }
}
