/*
 * Shows one leaderboard entry per row for a list of MyRankInfo.PrefiveRanksBean items. The
 * inherited Adapter supplies the row layout from getContentViewId and a MoreCourseHolder from
 * getHolder. bind then fills in the account name, a circular avatar, the total duration, the rank
 * and the points.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.MyRankInfo;

import java.util.List;

public class MyRankAdapter extends Adapter<MyRankInfo.PrefiveRanksBean> {

    /**
     * Used by Glide and as the resource source for the rounded avatar drawable.
     */
    private Context context;
    public MyRankAdapter(Context context, List<MyRankInfo.PrefiveRanksBean> items) {
        super(context, items);
        this.context=context;
    }

    @Override
    public IHolder<MyRankInfo.PrefiveRanksBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_rank_item;
    }

    class MoreCourseHolder implements IHolder<MyRankInfo.PrefiveRanksBean>{
        @ViewInject(R.id.tv_name)
        public TextView tv_name;
        @ViewInject(R.id.tv_time)
        public TextView tv_time;
        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;
        @ViewInject(R.id.tv_rank)
        public TextView tv_rank;
        @ViewInject(R.id.tv_currency)
        public TextView tv_currency;

        @Override
        public void bind(View view, MyRankInfo.PrefiveRanksBean data, int position) {
            if (data !=null){
                tv_name.setText(data.getAccount());
                // Falls back to icon_user_header when the avatar fails to load.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.icon_user_header);
                Glide.with(context).asBitmap()
                        .load(data.getFaceUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(requestOptions)
                        .into(new BitmapImageViewTarget(ivHeader) {
                            // Overrides Glide's default bitmap setter, so the center-cropped
                            // bitmap is wrapped in a circular RoundedBitmapDrawable before it is
                            // shown.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                // Durations above 60 are split into hours and minutes, and the minute part is
                // dropped when it is zero: 125 gives 2小时5分钟 and 120 gives 2小时. A value of 60 or
                // less is shown as minutes only, so 60 shows 60分钟.
                if (data.getTotalDuration() > 60){
                    int hour =  Math.round(data.getTotalDuration()/60);
                    int minute = Math.round(data.getTotalDuration()-hour*60);
                    if (minute == 0){
                        tv_time.setText(hour+"小时");
                    }else {
                        tv_time.setText(hour+"小时"+minute+"分钟");
                    }
                }else {
                    tv_time.setText(data.getTotalDuration()+"分钟");
                }
                // The rank comes from the data, not from the row position, and the points get a 积分
                // suffix.
                tv_rank.setText(data.getRank()+"");
                tv_currency.setText(data.getPoints()+"积分");
            }
        }
    }
}
