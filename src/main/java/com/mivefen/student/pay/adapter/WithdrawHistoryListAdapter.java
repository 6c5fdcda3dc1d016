/*
 * Binds withdrawal records, showing the bank icon, the creation time as month-day hour:minute, the
 * amount converted from cents to yuan with "元" added, and a status text chosen by code.
 */
package com.mivefen.student.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.pay.model.WithdrawHistoryBean;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class WithdrawHistoryListAdapter extends Adapter<WithdrawHistoryBean> {


    public WithdrawHistoryListAdapter(Context context, List<WithdrawHistoryBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<WithdrawHistoryBean> getHolder() {
        return new WithdrawHistoryBeanIHolder();
    }

    class WithdrawHistoryBeanIHolder implements IHolder<WithdrawHistoryBean> {
        @ViewInject(R.id.sdv_bankicon)
        SimpleDraweeView mSdvBankicon;
        @ViewInject(R.id.tv_bankname)
        TextView mTvBankname;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_money)
        TextView tv_money;
        @ViewInject(R.id.tv_status)
        TextView tv_status;

        @Override
        public void bind(View view, WithdrawHistoryBean bean, int position) {
            FrescoImagetUtil.imageViewLoaderSearch(mSdvBankicon, bean.getBankUrl());
            // The fixed pattern shows no year, for example 03-07 14:05.
            tv_time.setText(DateUtil.formatDateToString(bean.getCreateTime(), "MM-dd HH:mm"));
            // Amounts arrive in cents, so 50000 is formatted from 500.0 and then "元" is appended.
            double money = bean.getAmount() / 100d;
            tv_money.setText(StringUtils.getPriceStr(money) + "元");
            // Statuses 1, 2 and 3 map to the three texts; any other value leaves tv_status as it
            // was before this bind.
            if(bean.getStatus() == 1){
                tv_status.setText("转账中");
            }else if(bean.getStatus() == 2){
                tv_status.setText("已到账");
            }else if(bean.getStatus() == 3){
                tv_status.setText("转账失败");
            }

        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_wallet_withdrawhistorylist_item;
    }

}
