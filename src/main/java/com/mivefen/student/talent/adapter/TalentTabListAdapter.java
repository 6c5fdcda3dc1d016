/*
 * Adapter for LvTabItem tabs built on the base RecyclerViewAdapter, using one holder class and one
 * row layout for every view type. Each row shows its title in one of two text views, chosen by the
 * isClicks flag list given to the constructor. That list is held by reference, so the caller can
 * change the flags and the next bind will reflect them.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.talent.model.LvTabItem;

import java.util.List;

public class TalentTabListAdapter extends RecyclerViewAdapter<LvTabItem> {

    private Context context;
    private List<Boolean> isClicks;



    public  TalentTabListAdapter(Context context,List<Boolean> isClicks)
    {
        this.context = context;
        this.isClicks=isClicks;

    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        // Every view type gets the same holder class, and the next method returns the same layout
        // for every type.
        return new TalentTabItemViewHolde(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_talent_tab_item;
    }



    public class TalentTabItemViewHolde extends DefaultRecyclerViewBodyViewHolder<LvTabItem> {

        @ViewInject(R.id.tab_name)
       TextView mTabName;
        @ViewInject(R.id.tv_name)
        TextView mTvName;
        public TalentTabItemViewHolde(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(View parent, LvTabItem data, int viewType) {
            // The flag is looked up by the viewType passed to bind, so isClicks must hold an entry
            // at that index or get throws. Example: with isClicks [true, false] and viewType 1,
            // the title goes to mTvName and mTabName is hidden.
            if (isClicks.get(viewType))
            {
                mTabName.setVisibility(View.VISIBLE);
                mTabName.setText(data.getTitle());
                mTvName.setVisibility(View.GONE);
            } else
            {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(data.getTitle());
                mTabName.setVisibility(View.GONE);
            }

        }
    }
}
