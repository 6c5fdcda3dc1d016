/*
 * Binds each coupon record to a row built from the coupon item layout. In bind, the receive state
 * sets the price area's background, the stamp image and the expiry line. The discount type then
 * shows either a fixed-amount block or a percentage-discount block. A percentage coupon with a
 * nonzero cap uses a second layout that carries its own title, expiry and cap text.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.utils.DateUtil;

import java.util.List;

public class MyCouponsAdapter extends Adapter<MyCouponsInfo> {

    private Context context;

    public MyCouponsAdapter(Context context, List<MyCouponsInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public IHolder<MyCouponsInfo> getHolder() {
        // Each call returns a new holder instance, so holders never share view references.
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_coupons_item;
    }

    /**
     * Holds the views of one coupon row; each ViewInject id names a view in
     * layout_my_coupons_item.
     */
    class MoreCourseHolder implements IHolder<MyCouponsInfo> {

        @ViewInject(R.id.tc_title)
        private TextView tc_title;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.price_layout)
        private RelativeLayout price_layout;

        @ViewInject(R.id.discount_layout)
        private LinearLayout discount_layout;

        @ViewInject(R.id.discount_layout1)
        private LinearLayout discount_layout1;

        @ViewInject(R.id.tv_sale_price)
        private TextView tv_sale_price;

        @ViewInject(R.id.tv_sale_discount)
        private TextView tv_sale_discount;

        @ViewInject(R.id.tv_use_condition)
        private TextView tv_use_condition;

        @ViewInject(R.id.iv_coupon_use)
        private ImageView iv_coupon_use;

        @ViewInject(R.id.tv_name1)
        private TextView tv_name1;

        @ViewInject(R.id.tc_title1)
        private TextView tc_title1;

        @ViewInject(R.id.tv_discount)
        private TextView tv_discount;

        @Override
        public void bind(View rootView, MyCouponsInfo data, int position) {
            // A null record leaves every view exactly as it was.
            if (data != null) {
                // Receive state 0 gives a gray background with no stamp, 1 a green background with
                // no stamp, and 2 a gray background with the iv_coupon_use image shown. Any other
                // value changes neither the background, the stamp nor the expiry text. Each case
                // prefixes the expiry date, formatted yyyy-MM-dd, with the "valid until" label.
                if (data.getReviceStation() == 0) {
                    iv_coupon_use.setVisibility(View.GONE);
                    price_layout.setBackgroundResource(R.mipmap.icon_coupon_gray_bg);
                    tv_name.setText("有效期至：" + DateUtil.formatDateToString(data.getExpireTime(), "yyyy-MM-dd"));
                } else if (data.getReviceStation() == 1) {
                    iv_coupon_use.setVisibility(View.GONE);
                    price_layout.setBackgroundResource(R.mipmap.icon_coupon_green_bg);
                    tv_name.setText("有效期至：" + DateUtil.formatDateToString(data.getExpireTime(), "yyyy-MM-dd"));
                } else if (data.getReviceStation() == 2) {
                    iv_coupon_use.setVisibility(View.VISIBLE);
                    price_layout.setBackgroundResource(R.mipmap.icon_coupon_gray_bg);
                    tv_name.setText("有效期至：" + DateUtil.formatDateToString(data.getExpireTime(), "yyyy-MM-dd"));
                }

                tc_title.setText(data.getCouponName());

                //优惠方式，1：满减 2：折扣
                if (data.getDiscountType() == 1) {
                    // The fixed-amount branch always shows discount_layout and hides
                    // discount_layout1, so a row that last showed a capped discount switches back.
                    tv_sale_discount.setVisibility(View.GONE);
                    tv_sale_price.setVisibility(View.VISIBLE);
                    tv_use_condition.setVisibility(View.VISIBLE);
                    discount_layout.setVisibility(View.VISIBLE);
                    discount_layout1.setVisibility(View.GONE);
                    // mjType 1 shows the "no threshold" label. mjType 2 shows a spend threshold
                    // taken from getMjMaxAmount: amount 10 with max 100 gives "￥10" and "满100可用".
                    // Any other mjType leaves both texts as they were while they stay visible.
                    if (data.getMjType() == 1) {
                        tv_sale_price.setText("￥" + data.getMjAmount());
                        tv_use_condition.setText("无门槛");
                    } else if (data.getMjType() == 2) {
                        tv_sale_price.setText("￥" + data.getMjAmount());
                        tv_use_condition.setText("满" + data.getMjMaxAmount() + "可用");
                    }
                } else if (data.getDiscountType() == 2) {
                    // The discount value is shown with the 折 suffix, so 8 gives "8折", and the
                    // fixed-amount price and condition views are hidden.
                    tv_sale_discount.setText(data.getDiscount() + "折");
                    tv_sale_discount.setVisibility(View.VISIBLE);
                    tv_sale_price.setVisibility(View.GONE);
                    tv_use_condition.setVisibility(View.GONE);
                    // A cap of 0 keeps the first layout, whose title and expiry were set above.
                    // Any nonzero cap switches to discount_layout1 and fills its own title, expiry
                    // and cap, so a cap of 20 gives "最多优惠20元".
                    if (data.getDiscountMaxDiscount() == 0) {
                        discount_layout.setVisibility(View.VISIBLE);
                        discount_layout1.setVisibility(View.GONE);
                    } else {
                        discount_layout.setVisibility(View.GONE);
                        discount_layout1.setVisibility(View.VISIBLE);
                        tc_title1.setText(data.getCouponName());

                        if (data.getReviceStation() == 2) {
                            tv_name1.setText("有效期至：" + DateUtil.formatDateToString(data.getExpireTime(), "yyyy-MM-dd"));
                        } else {
                            tv_name1.setText("有效期至：" + DateUtil.formatDateToString(data.getExpireTime(), "yyyy-MM-dd"));
                        }
                        tv_discount.setText("最多优惠" + data.getDiscountMaxDiscount() + "元");
                    }
                }
            }
        }
    }
}
