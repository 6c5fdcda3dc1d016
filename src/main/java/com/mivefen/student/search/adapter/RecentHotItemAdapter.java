/*
 * Binds the hot-search keyword list: each row shows its 1-based rank and the keyword text, and the
 * top three ranks are drawn in their own colors.
 */
package com.mivefen.student.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.material.model.SearchKey;

public class RecentHotItemAdapter extends RecyclerViewAdapter<SearchKey> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {

        // Every view type gets the same holder and the same layout.
        return new HotSearchItemHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_hot_search_item;
    }


    public class HotSearchItemHolder extends DefaultRecyclerViewBodyViewHolder<SearchKey> {

        @ViewInject(R.id.tv_num)
        private TextView tvNum;
        @ViewInject(R.id.tv_key)
        private TextView tvKey;

        public HotSearchItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View convertView, SearchKey data, int position) {
            // 设置item数据

            tvNum.setText(String.valueOf(position + 1));

            // Ranks 1 to 3 get white text on color_list1, color_list2 and color_list3; every later
            // rank uses color_other_text_color on color_list4. Position 0 shows "1" in white on
            // color_list1, and position 5 shows "6" in the default colors. Both colors are set in
            // each branch because recycled rows keep whatever the previous binding set.
            if (position == 0) {
                // Colors are read from the application's resources, the only context this holder
                // uses.
                tvNum.setTextColor(SoftApplication.newInstance().getResources().getColor(R.color.color_white));
                tvNum.setBackgroundColor(SoftApplication.newInstance().getResources().getColor(R.color.color_list1));
            } else if (position == 1) {
                tvNum.setTextColor(SoftApplication.newInstance().getResources().getColor(R.color.color_white));
                tvNum.setBackgroundColor(SoftApplication.newInstance().getResources().getColor(R.color.color_list2));
            } else if (position == 2) {
                tvNum.setTextColor(SoftApplication.newInstance().getResources().getColor(R.color.color_white));
                tvNum.setBackgroundColor(SoftApplication.newInstance().getResources().getColor(R.color.color_list3));
            } else {
                tvNum.setTextColor(SoftApplication.newInstance().getResources().getColor(R.color.color_other_text_color));
                tvNum.setBackgroundColor(SoftApplication.newInstance().getResources().getColor(R.color.color_list4));
            }
            tvKey.setText(data.searchKeys);
        }
    }
}
