/*
 * Binds each CompanyRankBean into an organisation ranking row. The holder highlights the row of
 * the signed-in user's organisation, shows a gold, silver or copper cup for ranks 1 to 3, and
 * fills in the rank, the organisation name and the average duration.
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
import com.mivefen.student.statistics.model.CompanyRankBean;

import java.util.List;

/**
 * 公司排行适配器
 */

public class CompanyRankAdapter extends Adapter<CompanyRankBean> {

    private final UserInfo mUserInfo;

    public CompanyRankAdapter(Context context, List<CompanyRankBean> data) {
        super(context, data);
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    @Override
    public IHolder<CompanyRankBean> getHolder() {
        // A new holder is made on each call; its constructor ignores the context.
        return new LiveHomeHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_org_rank_list_item;
    }

    class LiveHomeHolder implements IHolder<CompanyRankBean> {

        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.tv_member)
        TextView tvMember;
        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.ll_item)
        private LinearLayout llItem;

        public LiveHomeHolder(Context context) {
        }

        @Override
        public void bind(View view, CompanyRankBean liveHomeBean, int position) {
            // The user record is looked up again on every bind; the bean's orgId is turned into a
            // string to compare with the stored string id, so orgId 42 matches "42".
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null && userInfo.getOrgId().equals(String.valueOf(liveHomeBean.getOrgId()))) {
                llItem.setBackgroundColor(Color.parseColor("#c7eee7"));
            } else {
                // The transparent reset matters if row views are reused: without it a highlighted
                // row would keep its colour when rebound to another organisation.
                llItem.setBackgroundColor(0x00000000);
            }
            if (liveHomeBean.getAvgDurationRank() == 1) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            } else if (liveHomeBean.getAvgDurationRank() == 2) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            } else if (liveHomeBean.getAvgDurationRank() == 3) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            } else {
                // Ranks beyond 3, including 0 or negative values, hide the cup entirely.
                ivCup.setVisibility(View.GONE);
            }
            tvNum.setText(String.valueOf(liveHomeBean.getAvgDurationRank()));
            tvType.setText(liveHomeBean.getOrgName());
            tvMember.setText(String.valueOf(liveHomeBean.getAvgDuration()));
        }
    }
}
