/*
 * Fills each row of a purchase list from a BuyListBean, using the layout_buy_record_item layout
 * and an AllCourseHolder whose views are injected through @ViewInject. The base Adapter takes its
 * holder from getHolder and its row layout from getContentViewId. bind then draws the rounded
 * cover image, a type label, the course name, the formatted order time and the price.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.BuyListBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

//已购列表适配器
public class BuyListAdapter extends Adapter<BuyListBean> {
    /**
     * Kept for the Glide image load and the date-format string lookup in bind.
     */
    private Context mContext;

    /**
     * 列表适配器
     */
    public BuyListAdapter(Context context, List<BuyListBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public IHolder<BuyListBean> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_buy_record_item;
    }

    /**
     * 项目绑定
     */
    class AllCourseHolder implements IHolder<BuyListBean> {
        @ViewInject(R.id.iv_img)
        private ImageView ivImg;
        @ViewInject(R.id.tv_type)
        private TextView tvType;
        @ViewInject(R.id.tv_name)
        private TextView tvName;
        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.tv_money)
        private TextView mTvMoney;

        @Override
        public void bind(final View contentView, final BuyListBean model, final int position) {
            // A null model leaves the row's views as they were.
            if (null == model) return;
            GlideUtils.loadRoundImg(mContext, ivImg, model.getCImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            // Only getIsWike value 2 gets the live label; every other value, including 0, gets the
            // course label.
            if (model.getIsWike() == 2) {
                tvType.setText("直播");
            } else {
                tvType.setText("课程");
            }
            tvName.setText(model.getCourseName());
            tvTime.setText(DateUtil.formatDateToString(model.getOrderTime(), mContext.getString(R.string.format_date4)));
            // The price is shown as its raw value through String.valueOf, with no scaling or
            // currency sign.
            mTvMoney.setText(String.valueOf(model.getPrice()));
        }
    }

}
