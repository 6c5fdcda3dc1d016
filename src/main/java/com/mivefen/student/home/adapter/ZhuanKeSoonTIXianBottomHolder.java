/*
 * Binds one JdCommissionOrder into a row: its image, its name, the number of goods in its list
 * followed by a fixed suffix, and its commission as text. The constructor finds the four views
 * once, so each setDate call only sets values.
 */
package com.mivefen.student.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdCommissionOrder;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class ZhuanKeSoonTIXianBottomHolder extends RecyclerView.ViewHolder {
    private final ImageView iv_image;
    private final TextView tv_name;
    private final TextView tv_content;
    private final TextView tv_yongjing;


    public ZhuanKeSoonTIXianBottomHolder(@NonNull View itemView) {
        super(itemView);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_yongjing = itemView.findViewById(R.id.tv_yongjing);
    }

    /**
     * Reads the order at position, so position must be a valid index, and getList must be non-null
     * for the goods count.
     */
    public void setDate(List<JdCommissionOrder> jdCommissionOrders, int position, JdSoonListRecycleAdapter.OnItemClickListener onItemClickListener) {
        JdCommissionOrder jdCommissionOrder = jdCommissionOrders.get(position);
        GlideUtils.loadImg(itemView.getContext(),iv_image,jdCommissionOrder.getFaceUrl(),R.mipmap.icon_default,R.mipmap.icon_default);
        tv_name.setText(jdCommissionOrder.getConceptualName());
        tv_content.setText(jdCommissionOrder.getList().size()+"件商品");
        tv_yongjing.setText(""+jdCommissionOrder.getCommission());
    }
}
