/*
 * Renders commission-detail rows whose look depends on a mode number, type, which is set at
 * construction and can be changed later through notifyType. Each bind loads the avatar through
 * Glide as a center-cropped bitmap, wraps it in a circular RoundedBitmapDrawable and falls back to
 * icon_user_header on error, then sets the nickname. Mode 2 shows the commission block, a time
 * line and the price in larger tab_black_color text. Any other mode hides the commission block,
 * removes the time line and reuses the price view for the creation date in small tab_normal_color
 * text.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.CommissionDetailInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class CommissionDetailListAdapter extends Adapter<CommissionDetailInfo> {
    private Context mContext;
    /**
     * Only 2 is treated specially in bind; every other value selects the compact layout.
     */
    private int type;


    public CommissionDetailListAdapter(Context context, List<CommissionDetailInfo> list, int type) {
        super(context, list);
        this.mContext = context;
        this.type = type;
    }

    /**
     * bind reads type each time a row is drawn, so this redraw is enough to switch every visible
     * row's layout without building a new adapter.
     */
    public void notifyType(int type){
        this.type = type;
        notifyDataSetChanged();
    }
    @Override
    public IHolder<CommissionDetailInfo> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_commission_detail_item;
    }

    class AllCourseHolder implements IHolder<CommissionDetailInfo> {
        @ViewInject(R.id.iv_header)
        private ImageView iv_header;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_commission)
        private TextView tv_commission;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.com_layout)
        private LinearLayout com_layout;

        @Override
        public void bind(View contentView, CommissionDetailInfo model, int position) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_user_header);
            Glide.with(mContext).asBitmap().load(model.getFaceUrl()).apply(RequestOptions.centerCropTransform()).apply(options).into(new BitmapImageViewTarget(iv_header) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv_header.setImageDrawable(circularBitmapDrawable);
                }
            });
            tv_name.setText(model.getNickName());
            // Each branch sets visibility, text size and colour explicitly, so after notifyType
            // flips the mode the same views are restyled instead of keeping the other mode's
            // settings.
            if(type == 2) {
                com_layout.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(DateUtil.formatDateToString(model.getCreateTime()));
                tv_name.setTextSize(15);
                // Amounts are divided by 100.00 before formatting, so 1999 becomes 19.99.
                tv_price.setText(StringUtils.getPriceStr(model.getPrice() / 100.00));
                tv_price.setTextSize(16);
                tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.tab_black_color));
                tv_commission.setText(StringUtils.getPriceStr(model.getCommission() / 100.00));
            }else{
                // INVISIBLE keeps the commission block's space in the row while GONE removes the
                // time line entirely. tv_commission's text is not set in this mode.
                com_layout.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.GONE);
                tv_name.setTextSize(18);
                tv_price.setText(DateUtil.formatDateToString(model.getCreateTime()));
                tv_price.setTextSize(12);
                tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.tab_normal_color));

            }
        }

    }


}
