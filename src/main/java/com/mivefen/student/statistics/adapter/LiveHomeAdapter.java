/*
 * Ranks organisations for live sessions; each row shows a cup, the rank, the organisation name and
 * the entry count, and the signed-in user's organisation is tinted. Unlike the position-based
 * ranking adapters, rank here comes from the bean's one-based getRank. List order therefore does
 * not decide the label or the cup.
 */
package com.mivefen.student.statistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.statistics.model.LiveHomeBean;

import java.util.List;

public class LiveHomeAdapter extends Adapter<LiveHomeBean> {


    public LiveHomeAdapter(Context context, List<LiveHomeBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<LiveHomeBean> getHolder() {
        return new LiveHomeHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_live_home_list_item;
    }

    class LiveHomeHolder implements IHolder<LiveHomeBean> {

        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_member)
        TextView tvMember;
        @ViewInject(R.id.ll_item)
        private LinearLayout llItem;

        public LiveHomeHolder(Context context) {
        }

        @Override
        public void bind(View view, final LiveHomeBean liveHomeBean, int position) {
            // The user record is read from the local database on each bind. If the record is
            // missing, or its org id differs textually from String.valueOf(orgId), the row is set
            // to transparent (colour 0).
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if(userInfo != null && userInfo.getOrgId().equals(String.valueOf(liveHomeBean.getOrgId()))){
                llItem.setBackgroundColor(Color.parseColor("#c7eee7"));
            }else{
                llItem.setBackgroundColor(0);
            }

            // Ranks 1, 2 and 3 select gold, silver and copper; any other value, including 0 or a
            // negative rank, hides the cup. The number label shows the rank itself, e.g. rank 3
            // shows "3".
            if(liveHomeBean.getRank() == 1){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            }else if(liveHomeBean.getRank() ==2){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            }else if(liveHomeBean.getRank() ==3){
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            }else{
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(String.valueOf(liveHomeBean.getRank()));
            tvType.setText(liveHomeBean.getOrgName());
            // The entry number is passed to setText exactly as the bean returns it, without
            // String.valueOf.
            tvMember.setText(liveHomeBean.getEntryNum());
        }
    }
}
