/*
 * Shows NewPresentBean gifts as RecyclerView items, each with an icon, a name, a price in 学币 and a
 * marker for the selected item. getViewHolder wraps every item view in PresentViewHolder. The
 * holder computes the icon size once from the screen width, then applies it along with the item's
 * data on each bind.
 */
package com.mivefen.student.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.NewPresentBean;
import com.mivefen.student.utils.DisplayInfoUtils;

public class PresentAdapter2 extends RecyclerViewAdapter<NewPresentBean> {


    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new PresentViewHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_present2_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<NewPresentBean> {

        @ViewInject(R.id.simpleDraweeView)
        ImageView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_mianfei)
        TextView tvPrice;
        @ViewInject(R.id.present_select)
        ImageView present_select;
        int simpleDraweeViewWidth;
        @ViewInject(R.id.layout_present2_item)
        RelativeLayout ll_item;

        public PresentViewHolder(View itemView) {
            super(itemView);
            // The icon side is a fifth of the screen width minus 15px, so a 1080px screen gives
            // 216-15=201.
            simpleDraweeViewWidth = (DisplayInfoUtils.getWidth(itemView.getContext()) / 5) - 15;
        }

        @Override
        public void bind(View convertView, NewPresentBean present, int position) {
            // The cast assumes the icon's parent is a LinearLayout. The same params object is set
            // back after the minimum sizes change.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            simpleDraweeView.setMinimumHeight(simpleDraweeViewWidth);
            simpleDraweeView.setMinimumWidth(simpleDraweeViewWidth);
            simpleDraweeView.setLayoutParams(layoutParams);
            // The item is at least a quarter of the screen wide, for example 270px on a 1080px
            // screen.
            ll_item.setMinimumWidth(DisplayInfoUtils.getWidth(itemView.getContext())/4);
            GlideUtils.loadImg(itemView.getContext(), simpleDraweeView, present.getPresentIcon(),R.mipmap.icon_default,R.mipmap.icon_default);
            tvName.setText(present.getPresent());
            // The price is followed by the unit, so a price of 10 shows "10学币".
            tvPrice.setText(String.valueOf(present.getPrice()) + "学币");
            // INVISIBLE keeps the marker's space, so items keep the same layout whether they are
            // selected or not.
            if (present.isSelect()) {
                present_select.setVisibility(View.VISIBLE);
            } else {
                present_select.setVisibility(View.INVISIBLE);
            }

        }
    }

}
