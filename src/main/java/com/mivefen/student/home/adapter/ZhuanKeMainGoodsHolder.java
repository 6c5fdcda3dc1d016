/*
 * Binds one goods item from a list into a row view: image, name, current and reference price, and
 * commission. setDate looks up the item by position and wires three click targets. Taps on the
 * whole row and on the add/delete icon go to a listener of ZhuanKeGoodListMainAdapter, while taps
 * on view_click are absorbed. The constructor finds the child views once, so each bind only sets
 * values and listeners.
 */
package com.mivefen.student.home.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class ZhuanKeMainGoodsHolder extends RecyclerView.ViewHolder {
    private final TextView tv_name;
    private final TextView tv_price_new;
    private final TextView tv_price_old;
    private final ImageView iv_image;
    private final View view_click;
    private final ImageView iv_add_delete;


    private final TextView tv_price_yongjin;


    public ZhuanKeMainGoodsHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_price_new = itemView.findViewById(R.id.tv_price_new);
        tv_price_old = itemView.findViewById(R.id.tv_price_old);
        tv_price_yongjin = itemView.findViewById(R.id.tv_price_yongjin);
        iv_image = itemView.findViewById(R.id.iv_nodate);
        iv_add_delete = itemView.findViewById(R.id.iv_add_delete);
        view_click = itemView.findViewById(R.id.view_click);
    }


    /**
     * Needs a valid position in the list and an item whose image list has at least one entry,
     * because the first image URL is read with get(0). With a null listener every tap does
     * nothing.
     */
    public void setDate(final List<JdGoodsBean> jdGoodsBeans, final int position, final ZhuanKeGoodListMainAdapter.OnItemClickListener onItemClickListener) {
        final JdGoodsBean jdGoodsBean = jdGoodsBeans.get(position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemGoodClick(jdGoodsBean);
                }
            }
        });
        //這個不用點擊
        view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        iv_add_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnAddOrDeleteClick(iv_add_delete,jdGoodsBean);
                }
            }
        });
        GlideUtils.loadRoundImg(SoftApplication.newInstance(), iv_image, jdGoodsBean.getImageInfo().getImageList().get(0).getUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
        tv_name.setText(jdGoodsBean.getSkuName());
        // Concatenating with an empty string turns the price value into text before setText.
        tv_price_new.setText("" + jdGoodsBean.getPriceInfo().getLowestPrice());
        // The struck-through old price shows the reference price.
        tv_price_old.setText("" + jdGoodsBean.getPriceInfo().getPrice());
        tv_price_yongjin.setText(""+jdGoodsBean.getCommissionInfo().getCommission());
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
    }
}
