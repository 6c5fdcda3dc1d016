/*
 * Fills each row of a coupon-picking list from a MyCouponsInfo: the adapter supplies the row
 * layout and a holder, and the holder's bind sets the views for one item at a time. Row 0 is a
 * special row that shows only tv_un_coupons. Every other row shows a coupon card whose background,
 * amount or discount text and layout variant are chosen from the item's station, discount type,
 * threshold type and discount cap. Because bind sets visibility on both sides of each choice, a
 * reused row view is restored to the right layout for its new item.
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

/**
 * 选课使用优惠券
 */

public class UseCouponsAdapter extends Adapter<MyCouponsInfo> {

    private Context context;

    public UseCouponsAdapter(Context context, List<MyCouponsInfo> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public IHolder<MyCouponsInfo> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_use_coupons_item;
    }

    class MoreCourseHolder implements IHolder<MyCouponsInfo> {

        @ViewInject(R.id.price_layout)
        private RelativeLayout price_layout;

        @ViewInject(R.id.discount_layout)
        private LinearLayout discount_layout;

        @ViewInject(R.id.tv_un_coupons)
        private TextView tv_un_coupons;

        @ViewInject(R.id.iv2)
        private ImageView iv2;

        @ViewInject(R.id.tc_title)
        private TextView tc_title;

        @ViewInject(R.id.tv_sale_discount)
        private TextView tv_sale_discount;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_sale_price)
        private TextView tv_sale_price;

        @ViewInject(R.id.tv_use_condition)
        private TextView tv_use_condition;

        /**
         * 折扣券另一种样式
         * **/
        @ViewInject(R.id.discount_layout1)
        private LinearLayout discount_layout1;


        @ViewInject(R.id.tv_discount)
        private TextView tv_discount;
        @ViewInject(R.id.tc_title1)
        private TextView tc_title1;
        @ViewInject(R.id.tv_name1)
        private TextView tv_name1;

        @Override
        public void bind(View inflate, MyCouponsInfo item, int position) {
            // A null item leaves the row exactly as it was last bound.
            if (item != null) {
                // The check mark follows the model's selected flag on every bind, so selection is
                // kept in MyCouponsInfo rather than in the view.
                if (item.isSelected()) {
                    iv2.setSelected(true);
                } else {
                    iv2.setSelected(false);
                }
                // Position 0 ignores the item's coupon data and shows only tv_un_coupons, hiding
                // both card layouts and discount_layout1.
                if (position == 0) {
                    tv_un_coupons.setVisibility(View.VISIBLE);
                    price_layout.setVisibility(View.GONE);
                    discount_layout.setVisibility(View.GONE);
                    discount_layout1.setVisibility(View.GONE);

                } else {
                    tv_un_coupons.setVisibility(View.GONE);
                    price_layout.setVisibility(View.VISIBLE);
                    discount_layout.setVisibility(View.VISIBLE);
                    // discount_layout1 starts hidden on each coupon row; only the capped
                    // percentage branch below shows it.
                    discount_layout1.setVisibility(View.GONE);

                    // Stations 0 and 2 get the gray background and 1 the green one; all three
                    // write the same expiry line, formatted as yyyy-MM-dd. Any other station value
                    // changes neither the background nor tv_name.
                    if (item.getReviceStation() == 0) {
                        price_layout.setBackgroundResource(R.mipmap.icon_coupon_gray_bg);
                        tv_name.setText("有效期至：" + DateUtil.formatDateToString(item.getExpireTime(), "yyyy-MM-dd"));
                    } else if (item.getReviceStation() == 1) {
                        price_layout.setBackgroundResource(R.mipmap.icon_coupon_green_bg);
                        tv_name.setText("有效期至：" + DateUtil.formatDateToString(item.getExpireTime(), "yyyy-MM-dd"));
                    } else if (item.getReviceStation() == 2) {
                        price_layout.setBackgroundResource(R.mipmap.icon_coupon_gray_bg);
                        tv_name.setText("有效期至：" + DateUtil.formatDateToString(item.getExpireTime(), "yyyy-MM-dd"));
                    }
                    tc_title.setText(item.getCouponName());
                    // Type 1 is a fixed amount: the price and condition views are shown and the
                    // percentage view is hidden.
                    if (item.getDiscountType() == 1) {
                        tv_sale_discount.setVisibility(View.GONE);
                        tv_sale_price.setVisibility(View.VISIBLE);
                        tv_use_condition.setVisibility(View.VISIBLE);
                        // mjType 1 has no minimum spend; mjType 2 needs one, e.g. amount 10 and
                        // max amount 100 give ￥10 and 满100可用. Other mjType values leave both texts
                        // as they were.
                        if (item.getMjType() == 1) {
                            tv_sale_price.setText("￥" + item.getMjAmount());
                            tv_use_condition.setText("无门槛");
                        } else if (item.getMjType() == 2) {
                            tv_sale_price.setText("￥" + item.getMjAmount());
                            tv_use_condition.setText("满" + item.getMjMaxAmount() + "可用");
                        }
                    } else if (item.getDiscountType() == 2) {
                        // Discount type 2 is a percentage; the price and condition views are
                        // hidden here and shown again by the type 1 branch when a recycled row
                        // switches back to a fixed amount.
                        tv_sale_discount.setText(item.getDiscount() + "折");
                        tv_sale_discount.setVisibility(View.VISIBLE);
                        tv_sale_price.setVisibility(View.GONE);
                        tv_use_condition.setVisibility(View.GONE);

                        // A cap of 0 keeps the plain discount_layout; any other cap swaps to
                        // discount_layout1, which repeats the title and expiry and adds the cap,
                        // e.g. 20 gives 最多优惠20元.
                        if (item.getDiscountMaxDiscount() == 0) {
                            discount_layout.setVisibility(View.VISIBLE);
                            discount_layout1.setVisibility(View.GONE);

                        } else {
                            discount_layout.setVisibility(View.GONE);
                            discount_layout1.setVisibility(View.VISIBLE);
                            tc_title1.setText(item.getCouponName());

                            if (item.getReviceStation() == 2) {
                                tv_name1.setText("有效期至：" + DateUtil.formatDateToString(item.getExpireTime(), "yyyy-MM-dd"));
                            } else {
                                tv_name1.setText("有效期至：" + DateUtil.formatDateToString(item.getExpireTime(), "yyyy-MM-dd"));
                            }
                            tv_discount.setText("最多优惠" + item.getDiscountMaxDiscount() + "元");
                        }

                    }

                }
            }
        }
    }


}
