/*
 * Ranks users within an organisation by selection count; each row shows a cup, the rank, the user
 * name and the number of selections from an OptOrgBean. The cup and the rank label come from the
 * bean's one-based rank, not from the list position.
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
import com.mivefen.student.statistics.model.OptOrgBean;

import java.util.List;

public class OptOrgAdapter extends Adapter<OptOrgBean> {


    public OptOrgAdapter(Context context, List<OptOrgBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<OptOrgBean> getHolder() {
        return new LiveHomeHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_opt_org_list_item;
    }

    class LiveHomeHolder implements IHolder<OptOrgBean> {

        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_member)
        TextView tvMember;

        public LiveHomeHolder(Context context) {
        }

        @Override
        public void bind(View view, final OptOrgBean optOrgBean, int position) {

            // Ranks 1, 2 and 3 map to gold, silver and copper, and any other rank hides the cup,
            // so a rebound row never keeps an old icon. The label then shows the rank, e.g. rank 4
            // shows "4" with no cup.
            if(optOrgBean.getRank() == 1){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            }else if(optOrgBean.getRank() ==2){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            }else if(optOrgBean.getRank() ==3){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            }else{
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(String.valueOf(optOrgBean.getRank()));
            tvType.setText(optOrgBean.getUserName());
            tvMember.setText(String.valueOf(optOrgBean.getSelects()));
        }
    }
}
