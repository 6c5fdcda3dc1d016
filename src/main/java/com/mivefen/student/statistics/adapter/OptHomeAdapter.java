/*
 * Ranks organisations by an average count; each row shows a cup, the rank, the name and the
 * average, and the signed-in user's organisation is highlighted. The highlight is stored on the
 * bean through setShowBackground. A row therefore keeps its tint on later binds even if the user
 * lookup no longer matches. Rank is taken from the bean's one-based getRank.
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
import com.mivefen.student.statistics.model.OptHomeBean;

import java.util.List;

public class OptHomeAdapter extends Adapter<OptHomeBean> {


    public OptHomeAdapter(Context context, List<OptHomeBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<OptHomeBean> getHolder() {
        return new LiveHomeHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_opt_home_list_item;
    }

    class LiveHomeHolder implements IHolder<OptHomeBean> {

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
        public void bind(View view, final OptHomeBean liveHomeBean, int position) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // A match marks the bean and tints the row. The flag is only ever set to true here and
            // is never cleared.
            if(userInfo != null && userInfo.getOrgId().equals(String.valueOf(liveHomeBean.getOrgId()))){
                liveHomeBean.setShowBackground(true);
                llItem.setBackgroundColor(Color.parseColor("#c7eee7"));
            }
            // The row is cleared to colour 0 only for beans that are not flagged, so the result
            // rests on the stored flag rather than on this bind's lookup alone.
            if(!liveHomeBean.isShowBackground())
                llItem.setBackgroundColor(0);

            // Ranks 1 to 3 pick the gold, silver and copper cups, and other ranks hide the cup.
            // The label shows the rank as given.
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
            tvMember.setText(String.valueOf(liveHomeBean.getAvgCount()));
        }
    }
}
