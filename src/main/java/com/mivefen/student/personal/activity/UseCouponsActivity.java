/*
 * Lets the user pick one coupon from a list passed in through the intent and, when the pick is
 * usable, posts the resulting deduction on the default EventBus and closes. initView reads the
 * "couponList" and "price" extras and binds the list to a UseCouponsAdapter with pull-to-refresh
 * disabled. It then installs a click handler that clears the selection flag on every coupon, sets
 * it on the clicked item and works out an amount by coupon kind. The first row and the back arrow
 * both close the screen without posting anything.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.personal.adapter.UseCouponsAdapter;
import com.mivefen.student.personal.model.CouponEvent;
import com.mivefen.student.personal.model.MyCouponsInfo;
import com.mivefen.student.widget.refreshview.PullToRefreshBase;
import com.mivefen.student.widget.refreshview.PullToRefreshListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public class UseCouponsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;

    private UseCouponsAdapter mAdapter;
    private ArrayList<MyCouponsInfo> couponList;//传递过来的优惠券列表
    /**
     * Order price from the "price" extra, 0 when absent. It is compared with the minimum-amount
     * threshold and is the base for discount coupons.
     */
    private int totalPrice;
    //记录计算优惠券金额 
    private int couponPrice = 0;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_use_coupons;
    }

    @Override
    public void initView() {
        tvTitle.setText("使用优惠劵");
        couponList = (ArrayList<MyCouponsInfo>) getIntent().getSerializableExtra("couponList");
        totalPrice = getIntent().getIntExtra("price",0);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new UseCouponsAdapter(UseCouponsActivity.this, couponList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored when no list was passed or the list is empty.
                if (couponList != null && couponList.size() > 0) {
                    // Clearing every flag first means only the clicked coupon stays marked when
                    // notifyDataSetChanged redraws the rows.
                    for (int i = 0; i < couponList.size(); i++) {
                        MyCouponsInfo temp = couponList.get(i);
                        temp.setSelected(false);
                    }
                    // A discount type other than 1 or 2 matches no branch below, so only the
                    // selection changes and the screen stays open.
                    MyCouponsInfo coupon = (MyCouponsInfo) parent.getItemAtPosition(position);
                    coupon.setSelected(true);
                    mAdapter.notifyDataSetChanged();
                    // Position 0 closes without posting a CouponEvent, so no new amount is sent
                    // for it.
                    if (position == 0) {
                       finish();
                    } else if (coupon.getDiscountType() == 1) {
                        //满减劵
                        if (coupon.getMjType() == 1) {
                            //直接减免
                            couponPrice = coupon.getMjAmount();
                        } else if (coupon.getMjType() == 2) {
                            //需达到最低金额才可用
                            if (totalPrice < coupon.getMjMaxAmount()) {
                                // Returning here keeps the screen open with the refused coupon
                                // still marked. With totalPrice 80 and getMjMaxAmount 100 this
                                // toast shows; at 100 or more getMjAmount is used instead.
                                showToast("此优惠券不可用");
                                return;
                            } else {
                                couponPrice = coupon.getMjAmount();
                            }
                        }
                        // The event carries the computed deduction and the coupon's id to whatever
                        // EventBus subscriber handles CouponEvent.
                        EventBus.getDefault().post(new CouponEvent(couponPrice,coupon.getId()));
                        finish();
                    } else if (coupon.getDiscountType() == 2) {
                        //折扣劵
                        if (coupon.getDiscountMaxDiscount() == 0) {
                            //不限制
                            couponPrice = totalPrice * coupon.getDiscount()/10;
                        } else {
                            // Integer arithmetic, multiply before divide: totalPrice 250 with
                            // discount 8 gives 2000, then /10 = 200, so truncation only happens at
                            // the final division.
                            couponPrice = totalPrice * coupon.getDiscount()/10;
                            int discountPrice = coupon.getDiscountMaxDiscount();
                            // A nonzero maximum caps the amount: a computed 200 with a cap of 150
                            // posts 150.
                            if (couponPrice >= discountPrice) {
                                couponPrice = discountPrice;
                            }
                        }
                        EventBus.getDefault().post(new CouponEvent(couponPrice,coupon.getId()));
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Closes without posting an event, the same as tapping the first row.
     */
    @OnClick(R.id.iv_back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
