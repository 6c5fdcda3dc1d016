/*
 * Binds a list of strings into rows that all use one fixed layout, and each row shows its string
 * as the space name. The row's edit field, add icon and goods container are injected into the
 * holder, but bind does not touch them.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;

public class AddGoodListAdapter extends RecyclerViewAdapter<String> {

    private final Context context;

    public AddGoodListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        // Every view type gets the same holder, which matches the single layout returned below.
        return new HomeNewCourseItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int position) {
        return R.layout.item_add_good_list_footer;
    }

    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<String> {
        @ViewInject(R.id.tv_space_name)
        TextView tv_space_name;
        @ViewInject(R.id.et_space_name)
        EditText et_space_name;
        @ViewInject(R.id.iv_add_space)
        private ImageView iv_add_space;
        @ViewInject(R.id.ll_sec_goods)
        LinearLayout ll_sec_goods;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View itemView, String string, int itemPosition) {
            // Only the name text is set per item; the other injected views keep whatever state
            // they already have.
            tv_space_name.setText(string);
        }

    }
}
