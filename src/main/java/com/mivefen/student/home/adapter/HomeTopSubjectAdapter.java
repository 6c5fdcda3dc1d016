/*
 * Binds DatasourceBean entries into home top tab cells that show an icon and a text label. Each
 * bind loads the icon URL with Glide through the application context, falling back to icon_engine
 * on error, and then sets the label text.
 */
package com.mivefen.student.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.home.model.DatasourceBean;

/**
 * 首页顶部tab
 */
public class HomeTopSubjectAdapter extends RecyclerViewAdapter<DatasourceBean> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeSubjectItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_top_subject_item;
    }

    public class HomeSubjectItemViewHolde extends RecyclerViewAdapter<DatasourceBean>.DefaultRecyclerViewBodyViewHolder<DatasourceBean> {
        @ViewInject(R.id.iv_tab)
        ImageView mIvTab;
        @ViewInject(R.id.tv_tab)//用文字表示tab
        TextView mTvTab;

        public HomeSubjectItemViewHolde(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, DatasourceBean tab, int pposition) {
            // No placeholder is set; icon_engine appears only if the load fails, for example when
            // the URL is null or cannot be fetched.
            RequestOptions options = new RequestOptions().error(R.mipmap.icon_engine);
            Glide.with(SoftApplication.newInstance()).load(tab.getIcon()).apply(options).into(mIvTab);
            mTvTab.setText(tab.getText());
        }
    }

}
