/*
 * Binds HomeTopTabEntity entries into fixed-size tab cells with an icon and a label. The holder
 * sizes the root once, making each cell one fifth of the screen width. bind sets the text and
 * loads the icon with Glide through the application context, with no placeholder or error image.
 */
package com.mivefen.student.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.model.HomeTopTabEntity;

import org.xutils.common.util.DensityUtil;

/**
 * 首页顶部tab
 */
public class HomeTopTabAdapter extends RecyclerViewAdapter<HomeTopTabEntity> {
@Override
public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
    return new HomeTopTabItemViewHolde(view);
}

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_top_tab_item;
    }

    public class HomeTopTabItemViewHolde extends RecyclerViewAdapter<HomeTopTabEntity>.DefaultRecyclerViewBodyViewHolder<HomeTopTabEntity> {

        @ViewInject(R.id.rl_root)
        RelativeLayout mRoot;
        @ViewInject(R.id.iv_tab)
        ImageView mIvTab;
        @ViewInject(R.id.tv_tab)
        TextView mTvTab;

        public HomeTopTabItemViewHolde(View itemView) {
            super(itemView);
            // A fifth of the screen width, with a height of 2/7 of that width plus 40dp: on a 1080
            // px screen at density 3, the width is 216 and the height is 61 + 120 = 181 px.
            int width = org.xutils.common.util.DensityUtil.getScreenWidth() /5;
            int height = (int)(width * 2f/7) + DensityUtil.dip2px(40);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            mRoot.setLayoutParams(params);
        }

        @Override
        public void bind(View view, HomeTopTabEntity tab, int pposition) {
            mTvTab.setText(tab.getText());
            Glide.with(SoftApplication.newInstance()).load(tab.getIcon()).into(mIvTab);
        }
    }

}
