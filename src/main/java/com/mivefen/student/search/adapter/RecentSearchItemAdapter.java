/*
 * Binds recent-search rows, each holding only the keyword text taken from searchKeys; every view
 * type uses the same layout and RecentSearchItemHolder.
 */
package com.mivefen.student.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.material.model.SearchKey;

public class RecentSearchItemAdapter extends RecyclerViewAdapter<SearchKey> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {

        return new RecentSearchItemHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_recent_search_item;
    }

    /**
     * Unlike the hot-list holder, this holder shows no rank and sets no colors.
     */
    public class RecentSearchItemHolder extends DefaultRecyclerViewBodyViewHolder<SearchKey> {

        @ViewInject(R.id.tv_key)
        private TextView tvKey;

        public RecentSearchItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View convertView, SearchKey data, int position) {
            // 设置item数据

            tvKey.setText(data.searchKeys);

        }
    }
}
