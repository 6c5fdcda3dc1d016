/*
 * Binds one list-item bean to a row of image, name and commission views, and forwards the row's
 * edit, share and delete taps to a listener supplied by the adapter. The constructor looks up the
 * child views once. On each bind, setDate is called with the list, the position and the listener,
 * and it installs fresh click handlers that capture the bean at that position.
 */
package com.mivefen.student.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class ZhuanKeBottomAdapterHolder extends RecyclerView.ViewHolder {
    final ImageView iv_image;
    final TextView tv_name;
    final TextView tv_price_yongjin;
    private final ImageView iv_edite;
    private final ImageView iv_delete;
    private final ImageView iv_share;
    final View ll_edite;
    final View ll_look;
    final View ll_delete;

    public ZhuanKeBottomAdapterHolder(@NonNull View itemView) {
        super(itemView);
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_price_yongjin = (TextView) itemView.findViewById(R.id.tv_price_yongjin);
        iv_edite = (ImageView) itemView.findViewById(R.id.iv_edite);
        iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
        ll_edite = itemView.findViewById(R.id.ll_edite);
        ll_look = itemView.findViewById(R.id.ll_look);
        ll_delete = itemView.findViewById(R.id.ll_delete);

    }

    /**
     * Reads the bean at position, so position must be a valid index into newTypeBeans. The bean is
     * held in a final local, so each click handler reports the item this row showed when it was
     * last bound, not a later one.
     */
    public void setDate(final List<JdQingDanBean> newTypeBeans, final int position, final ZhuanKeRecycleAdapter.OnItemClickListener onItemClickListener) {
        final JdQingDanBean jdQingDanBean = newTypeBeans.get(position);
        tv_name.setText(jdQingDanBean.getConceptualName());

        // A blank commission clears the text, so a recycled row never keeps the previous item's
        // amount. Otherwise the string is parsed as a double, which throws NumberFormatException
        // for non-numeric text, and is formatted by StringUtils.getMoneyTowDot.
        if (!StringUtils.isBlank(jdQingDanBean.getCommission())) {
            tv_price_yongjin.setText(StringUtils.getMoneyTowDot(Double.parseDouble(jdQingDanBean.getCommission())));
        } else {
            tv_price_yongjin.setText("");
        }

        GlideUtils.loadRoundImg(itemView.getContext(), iv_image, jdQingDanBean.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 2);
        // Each handler checks the listener for null when the tap happens, so a row bound without a
        // listener ignores taps.
        iv_edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onEditeClick(jdQingDanBean);
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick(jdQingDanBean);
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(jdQingDanBean);
                }
            }
        });
    }
}
