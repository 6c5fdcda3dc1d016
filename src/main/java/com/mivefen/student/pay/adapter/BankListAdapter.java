/*
 * Binds bank rows showing a name and an icon, and passes the BankBean of a tapped row to the
 * listener given through setOnItemClickListener.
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
import com.mivefen.student.pay.model.BankBean;
import com.mivefen.student.utils.FrescoImagetUtil;

import java.util.List;

public class BankListAdapter extends Adapter<BankBean> {


    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null; it
     * is read at tap time, so setting it after rows are bound still takes effect.
     */
    OnItemClickListener mItemClickListener;
    public BankListAdapter(Context context, List<BankBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<BankBean> getHolder() {
        return new BankBeanIHolder();
    }


    class BankBeanIHolder implements IHolder<BankBean> {
        @ViewInject(R.id.tv_bankname)
        TextView mTvBankname;
        @ViewInject(R.id.sdv_bankicon)
        SimpleDraweeView mSdvBankicon;

        @Override
        public void bind(View view, final BankBean bean, int position) {
            mTvBankname.setText(bean.getBankName());
            FrescoImagetUtil.imageViewLoaderSearch(mSdvBankicon,bean.getBankUrl());
            // A new click listener is attached on every bind and captures that bind's bean, so a
            // row view bound again reports the bank it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListener!=null){
                        mItemClickListener.OnItemClickListener(bean);
                    }
                }
            });
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_wallet_banklist_item;
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
    public interface OnItemClickListener {
        /**
         * The only method shares the interface's name and receives the tapped row's bean.
         */
        void OnItemClickListener(BankBean bean);
    }

}
