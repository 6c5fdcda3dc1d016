/*
 * Binds the header of the earn list. setDate wires the commission entry to the shared click
 * listener. When data is given, it refills the flipper with one avatar-and-name view per earner
 * and starts it flipping every two seconds.
 */
package com.mivefen.student.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mivefen.student.R;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

/**
 * Header row of the earn list: the recent commission earners scroll in a flipper, and the
 * commission entry reports onYongJinClick.
 */
public class ZhuanKeTopAdapterHolder extends RecyclerView.ViewHolder {
    private final ViewFlipper view_flipper;
    private final View ll_yongjin;

    public ZhuanKeTopAdapterHolder(@NonNull View itemView) {
        super(itemView);
        view_flipper = (ViewFlipper) itemView.findViewById(R.id.view_flipper);
        ll_yongjin = itemView.findViewById(R.id.ll_yongjin);
    }

    /**
     * A null list leaves the flipper as it was; count is in cents, shown in yuan.
     */
    public void setDate(List<JdBrowseDetail> jdBrowseDetails, final ZhuanKeRecycleAdapter.OnItemClickListener onItemClickListener) {
        // This is set on every bind, before the null check, so the entry responds even when no
        // earner data has arrived; a null listener makes the click do nothing.
        ll_yongjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onYongJinClick();
                }
            }
        });
        if (jdBrowseDetails == null) {
            return;
        }
        // Old views are cleared first so a rebind does not stack duplicate entries; an empty list
        // leaves the flipper empty but still started.
        view_flipper.removeAllViews();
        for (int i = 0; i < jdBrowseDetails.size(); i++) {
            // Inflated with the flipper as parent but not attached, so its layout params apply;
            // addView then attaches it.
            View notice = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_filpper_zhuanke, view_flipper, false);
            view_flipper.addView(notice);
            ImageView iv_header = notice.findViewById(R.id.iv_header);
            TextView tv_name = notice.findViewById(R.id.tv_name);
            GlideUtils.loadImg(itemView.getContext(), iv_header, jdBrowseDetails.get(i).getFaceUrl(),
                    R.mipmap.icon_user_header, R.mipmap.icon_user_header);
            // Dividing by 100.0 gives a double, so count 1250 shows as 12.5 and count 100 shows as
            // 1.0.
            tv_name.setText(jdBrowseDetails.get(i).getNickName() + "获得了" + jdBrowseDetails.get(i).getCount() / 100.0 + "元");
        }
        // 2000 ms between flips; startFlipping runs again on every bind with a non-null list.
        view_flipper.setFlipInterval(2000);
        view_flipper.startFlipping();
    }
}
