/*
 * Shows each RankInfo as one row of a ranking list: the avatar through a Fresco helper, the rank
 * number, the account name, and the total duration turned from minutes into hour and minute text.
 * The base RecyclerViewAdapter gets the holder from getViewHolder and the single row layout from
 * getContentViewLayoutResouceId. Tapping the avatar opens PersonalActivity for that account.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.talent.model.RankInfo;
import com.mivefen.student.utils.FrescoImagetUtil;

import org.xutils.x;

public class WeekendRankListAdapter extends RecyclerViewAdapter<RankInfo> {

    /**
     * Used only to build the intent and start PersonalActivity from the avatar click.
     */
    private Context context;

    public WeekendRankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View v, int i) {
        // Every row uses the same holder, whatever view type is passed.
        return new TalentRemarkHolder(v);
    }


    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_weekend_rank_item;
    }

    class TalentRemarkHolder extends
            RecyclerViewAdapter<RankInfo>.DefaultRecyclerViewBodyViewHolder<RankInfo> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_my_rank)
        TextView tv_my_rank;

        public TalentRemarkHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView so that bind can use them.
            x.view().inject(TalentRemarkHolder.this, itemView);
        }

        @Override
        public void bind(View v, RankInfo rankInfo, int position) {
            // FrescoImagetUtil loads the avatar URL into the SimpleDraweeView.
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, rankInfo.getFaceUrl());

            // Joining with "" passes a String. TextView.setText(int) would treat the rank as a
            // resource id.
            tv_my_rank.setText(""+rankInfo.getRank());
            tv_name.setText(rankInfo.getAccount());
            // The duration is read as minutes. For example, 135 gives 2 hours and 15 minutes,
            // "2小时15分钟". 120 gives "2小时" with no minutes part. 45 stays "45分钟".
            if (rankInfo.getTotalDuration() >= 60) {
                int hour = rankInfo.getTotalDuration() / 60;
                int min = rankInfo.getTotalDuration() % 60;
                if (min == 0) {
                    tv_time.setText(hour + "小时");
                } else {
                    tv_time.setText(hour + "小时" + min + "分钟");
                }
            } else {
                tv_time.setText(rankInfo.getTotalDuration() + "分钟");
            }
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent trendIntent = new Intent(context, PersonalActivity.class);
                    // The account id is sent as a String under the "teacherId" key, the same as in
                    // the other adapters.
                    trendIntent.putExtra("teacherId", String.valueOf(rankInfo.getAccountId()));
                    trendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(trendIntent);
                }
            });

        }
    }


}
