/*
 * Renders a ranked list of organisations; each row shows the rank number, name, selection count,
 * score and a progress bar with a percentage. Rows for the signed-in user's organisation get a
 * tinted background, and the first three positions get gold, silver and copper cup icons. Rank is
 * taken from the row's position in the list, so the list must already be sorted in rank order.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.statistics.model.CompusoryListBean;

import java.util.List;

public class CompusoryListAdapter extends Adapter<CompusoryListBean> {


    public CompusoryListAdapter(Context context, List<CompusoryListBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<CompusoryListBean> getHolder() {
        return new CompusoryListHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_compusory_list_item;
    }

    class CompusoryListHolder implements IHolder<CompusoryListBean> {

        @ViewInject(R.id.tv_name)
        private TextView tvName;
        @ViewInject(R.id.tv_score)
        private TextView tvScore;
        @ViewInject(R.id.tv_choose_num)
        private TextView tvChooseNum;
        @ViewInject(R.id.progressBar)
        private ProgressBar pb;
        @ViewInject(R.id.tv_progress)
        private TextView tvProgress;
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.rl_item)
        private RelativeLayout rlItem;

        public CompusoryListHolder(Context context) {
        }

        @Override
        public void bind(View view, final CompusoryListBean compusoryListBean, int position) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // Both branches set a colour, so a rebound row never keeps an earlier tint; 0 is fully
            // transparent. The org id comparison is textual: the bean's org id is turned into a
            // string before being compared.
            if(userInfo != null && userInfo.getOrgId().equals(String.valueOf(compusoryListBean.getOrgId()))){
                rlItem.setBackgroundColor(Color.parseColor("#c7eee7"));
            }else{
                rlItem.setBackgroundColor(0);
            }
            // Position is zero-based. Position 0 gets the gold cup and the label "1", position 2
            // gets the copper cup and the label "3", and from position 3 on the cup is hidden.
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
            tvName.setText(compusoryListBean.getOrgName());
            tvChooseNum.setText(String.valueOf(compusoryListBean.getSelects()));
            tvScore.setText(String.valueOf(compusoryListBean.getScore()));
            // The cast drops any fraction for the bar, e.g. a progress of 66.7 fills the bar to 66
            // while the label reads "66.7%".
            pb.setProgress((int)(compusoryListBean.getProgress()));
            tvProgress.setText(compusoryListBean.getProgress()+"%");
        }
    }
}
