/*
 * Lists popular courses by rank; each row shows a cup icon for the top three positions, the rank
 * number, the course name and the member count from a HotRankBean.ListBean. The adapter holds the
 * nested list items, not HotRankBean itself, so callers pass the bean's inner list.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.statistics.model.HotRankBean;

import java.util.List;

public class HotRankAdapter extends Adapter<HotRankBean.ListBean> {


    public HotRankAdapter(Context context, List<HotRankBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<HotRankBean.ListBean> getHolder() {
        return new HotRankHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_hot_rank_list_item;
    }

    class HotRankHolder implements IHolder<HotRankBean.ListBean> {

        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_member)
        TextView tvMember;

        public HotRankHolder(Context context) {
        }

        @Override
        public void bind(View view, final HotRankBean.ListBean hotRankBean, int position) {
            // Positions 0, 1 and 2 map to gold, silver and copper cups, and every later row hides
            // the cup. The shown rank is position + 1, e.g. position 0 displays "1". Because rank
            // comes from position, the list order is the ranking.
            if(position == 0){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            }else if(position == 1){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            }else if(position == 2){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            }else{
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(String.valueOf(position+1));
            tvType.setText(hotRankBean.getCourseName());
            // The count is converted with String.valueOf so setText receives the digits as text
            // rather than an int.
            tvMember.setText(String.valueOf(hotRankBean.getNumbers()));
        }
    }
}
