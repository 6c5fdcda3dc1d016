/*
 * Lists the records of a red packet: each RecyclerView row shows the record's circular avatar,
 * nickname, formatted receive time and amount, and shows the tv_type view only for records flagged
 * as best. The Context given to the constructor feeds Glide and the Resources used to round the
 * avatar.
 */
package com.mivefen.student.talent.adapter;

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
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.talent.model.RedPackRecord;
import com.mivefen.student.utils.DateUtil;

import org.xutils.x;

public class RedPacketDetailAdapter extends RecyclerViewAdapter<RedPackRecord> {

    private Context context;

    public RedPacketDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int i) {
        return new TalentRemarkHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_talent_red_packet_item;
    }


    class TalentRemarkHolder extends DefaultRecyclerViewBodyViewHolder<RedPackRecord> {

        @ViewInject(R.id.iv_header)
        public ImageView iv_header;

        @ViewInject(R.id.tv_name)
        public TextView tv_name;

        @ViewInject(R.id.tv_time)
        public TextView tv_time;

        @ViewInject(R.id.tv_money)
        public TextView tv_money;

        @ViewInject(R.id.tv_type)
        public TextView tv_type;

        public TalentRemarkHolder(View view) {
            super(view);
            // Fills the @ViewInject fields from the row view; bind depends on them, so injection
            // has to happen here before any bind.
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, final RedPackRecord remarksInfo, int pos) {
            /** 头像 */
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_user_header);
            // Center-cropped bitmap, turned by the custom target into a circular drawable; on a
            // failed load the error option shows icon_user_header.
            Glide.with(context).asBitmap().load(remarksInfo.getFaceUrl()).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(iv_header) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_header.setImageDrawable(circularBitmapDrawable);
                }
            });
            tv_name.setText(remarksInfo.getNickName());
            tv_time.setText(DateUtil.format(remarksInfo.getReceiveTime()));
            // The cast comes before the division, so the fraction survives: 1250 gives 12.5 and
            // the row reads "12.5元", while 1200 gives 12.0 and reads "12.0元" because Java prints a
            // double with at least one decimal.
            double price = (double) remarksInfo.getPrice() / 100;
            tv_money.setText(price + "元");
            // Only the value 1 shows the tag; every other value hides it, which also clears a tag
            // left by an earlier bind.
            if (remarksInfo.getIsBest() == 1) {
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setVisibility(View.GONE);
            }

        }
    }
}
