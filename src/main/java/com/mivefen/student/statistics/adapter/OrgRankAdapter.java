/*
 * Binds the organisation ranking list, one OrgRankBean per row, showing rank number, organisation
 * name and average duration. The top three ranks get a gold, silver or copper cup image, and every
 * other rank hides the cup. The row for the logged-in user's organisation is flagged on the bean
 * itself and tinted. That flag on the bean then decides whether the tint is cleared.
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
import com.mivefen.student.statistics.model.OrgRankBean;

import java.util.List;

public class OrgRankAdapter extends Adapter<OrgRankBean> {

    public OrgRankAdapter(Context mContext, List<OrgRankBean> mDatas) {
        super(mContext, mDatas);
    }

    /**
     * Loaded once by the instance initializer below when the adapter is constructed.
     */
    private final UserInfo mUserInfo;

    {
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    @Override
    public IHolder<OrgRankBean> getHolder() {
        return new LiveHomeHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_org_rank_list_item;
    }

    class LiveHomeHolder implements IHolder<OrgRankBean> {
        @ViewInject(R.id.tv_num)
        TextView tvNum;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_member)
        TextView tvMember;
        @ViewInject(R.id.iv_cup)
        ImageView ivCup;
        @ViewInject(R.id.ll_item)
        private LinearLayout llItem;

        public LiveHomeHolder(Context mContext) {

        }

        @Override
        public void bind(View convertView, final OrgRankBean mData, int num) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // Matching compares the user's org id with the bean's org id turned to text. A match
            // sets the bean's showBackground flag, which stays set on that bean for later binds.
            if(userInfo != null && userInfo.getOrgId().equals(String.valueOf(mData.getOrgId()))){
                mData.setShowBackground(true);
                llItem.setBackgroundColor(Color.parseColor("#c7eee7"));
            }
            // A bean that was never flagged gets colour 0, which is fully transparent, so a reused
            // view does not keep another row's tint.
            if(!mData.isShowBackground()){
                llItem.setBackgroundColor(0);
            }
            // Rank picks the cup: 1 gold, 2 silver, 3 copper. A rank of 4 or 0 hides the cup, but
            // the number is still written to tvNum below.
            if (mData.getAvgDurationRank() == 1) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.gold_cup);
            } else if (mData.getAvgDurationRank() == 2) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.silver_cup);
            } else if (mData.getAvgDurationRank() == 3) {
                ivCup.setVisibility(View.VISIBLE);
                ivCup.setImageResource(R.mipmap.copper_cup);
            } else {
                ivCup.setVisibility(View.GONE);
            }

            tvNum.setText(String.valueOf(mData.getAvgDurationRank()));
            tvType.setText(mData.getOrgName());
            tvMember.setText(String.valueOf(mData.getAvgDuration()));

        }
    }


}
