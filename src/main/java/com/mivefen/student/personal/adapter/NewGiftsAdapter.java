/*
 * Binds NewGiftInfo items into gift rows: a getPrizeType() of 3 shows a coupon card built from
 * getCoupons(), and any other type shows a points amount. For coupons, getDiscountType() 1 shows a
 * currency amount with its use condition. getDiscountType() 2 shows a discount rate, and switches
 * to an alternate layout with its own title, expiry and cap text when getDiscountMaxDiscount() is
 * non-zero. The class supplies only the holder and the layout id; the base RecyclerViewAdapter
 * drives creation and binding.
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
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.personal.model.NewGiftInfo;
import com.mivefen.student.utils.DateUtil;

public class NewGiftsAdapter extends RecyclerViewAdapter<NewGiftInfo> {
    private Context context;


    public NewGiftsAdapter(Context context) {
        this.context = context;

    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new PresentViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_new_gift_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<NewGiftInfo> {
        @ViewInject(R.id.ll_course_pic)
        private RelativeLayout  ll_course_pic;
        @ViewInject(R.id.tc_title)
        private TextView tc_title;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_point)
        private TextView tv_point;
        @ViewInject(R.id.tv_sale_price)
        private TextView tv_sale_price;
        @ViewInject(R.id.tv_use_condition)
        private TextView tv_use_condition;

        @ViewInject(R.id.point_layout)
        private RelativeLayout point_layout;
        @ViewInject(R.id.price_layout)
        private RelativeLayout price_layout;
        @ViewInject(R.id.discount_layout)
        private LinearLayout discount_layout;
        @ViewInject(R.id.discount_layout1)
        private LinearLayout discount_layout1;

        @ViewInject(R.id.tv_discount)
        private TextView tv_discount;
        @ViewInject(R.id.tc_title1)
        private TextView tc_title1;
        @ViewInject(R.id.tv_name1)
        private TextView tv_name1;
        @ViewInject(R.id.tv_sale_discount)
        private TextView tv_sale_discount;
        @ViewInject(R.id.iv_coupon_use)
        private ImageView iv_coupon_use;


        public PresentViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(View itemView, final NewGiftInfo info, int position) {
            // For type 3, getCoupons() is read without a null check, so it must be present.
            if(info.getPrizeType() ==3){
                ll_course_pic.setVisibility(View.VISIBLE);
                point_layout.setVisibility(View.GONE);
                MyCouponsInfo coupons = info.getCoupons();
                tc_title.setText(coupons.getCouponName());
                // The main layout's expiry always comes from getExpireTime(), formatted as
                // yyyy-MM-dd.
                tv_name.setText("有效期至："+ DateUtil.formatDateToString(coupons.getExpireTime(),"yyyy-MM-dd"));
                // Any discount type other than 1 or 2 leaves the amount and discount views as the
                // recycled row last had them.
                if (coupons.getDiscountType() == 1) {
                    tv_sale_discount.setVisibility(View.GONE);
                    tv_sale_price.setVisibility(View.VISIBLE);
                    tv_use_condition.setVisibility(View.VISIBLE);
                    discount_layout1.setVisibility(View.GONE);
                    discount_layout.setVisibility(View.VISIBLE);
                    // Example: mjType 2, mjAmount 10 and mjMaxAmount 100 give "￥10" and "满100可用".
                    // Any other mjType leaves both texts from the previous item.
                    if (coupons.getMjType() == 1) { //无门槛
                        tv_sale_price.setText("￥" + coupons.getMjAmount());
                        tv_use_condition.setText("无门槛");
                    } else if (coupons.getMjType() == 2) { //满减
                        tv_sale_price.setText("￥" + coupons.getMjAmount());
                        tv_use_condition.setText("满" + coupons.getMjMaxAmount() + "可用");
                    }
                } else if (coupons.getDiscountType() == 2) { //折扣
                    // The discount branch hides the amount views and the fixed-amount branch
                    // shows them again, so a recycled row gets the right views.
                    tv_sale_discount.setText(coupons.getDiscount() + "折");
                    tv_sale_discount.setVisibility(View.VISIBLE);
                    tv_sale_price.setVisibility(View.GONE);
                    tv_use_condition.setVisibility(View.GONE);
                    // A zero cap keeps the main discount_layout. A non-zero cap swaps in
                    // discount_layout1, so a cap of 20 shows "最多优惠20元".
                    if (coupons.getDiscountMaxDiscount() == 0) {
                        discount_layout1.setVisibility(View.GONE);
                        discount_layout.setVisibility(View.VISIBLE);
                    } else {
                        discount_layout.setVisibility(View.GONE);
                        discount_layout1.setVisibility(View.VISIBLE);
                        tc_title1.setText(coupons.getCouponName());
                        // In the capped layout, the date comes from getUpdateTime() when
                        // getReviceStation() is 2, and from getExpireTime() otherwise.
                        if(coupons.getReviceStation() ==2){
                            tv_name1.setText("有效期至："+ DateUtil.formatDateToString(coupons.getUpdateTime(),"yyyy-MM-dd"));

                        }else{
                            tv_name1.setText("有效期至："+ DateUtil.formatDateToString(coupons.getExpireTime(),"yyyy-MM-dd"));

                        }
                        tv_discount.setText("最多优惠" + coupons.getDiscountMaxDiscount() + "元");

                    }
                }
            }else{
                // Non-coupon prizes hide the coupon card and show getPrize() followed by "积分"; for
                // example, 50 gives "50积分".
                ll_course_pic.setVisibility(View.GONE);
                point_layout.setVisibility(View.VISIBLE);
                tv_point.setText(info.getPrize()+"积分");

            }



        }
    }
}
