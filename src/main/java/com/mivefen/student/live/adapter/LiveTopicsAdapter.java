/*
 * Fills list rows with a WikeClass topic: a rounded cover, a status badge, a line with the teacher
 * and a count, the title, and either a purchased marker or a price. The base Adapter takes the row
 * layout from getContentViewId and builds an AllCourseHolder through getHolder. The holder's bind
 * then runs for each position, using the mContext supplied by the base Adapter. Which price is
 * shown depends on whether VerifyUtils reports the user as VIP.
 */
package com.mivefen.student.live.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.utils.VerifyUtils;

import java.util.List;

public class LiveTopicsAdapter extends Adapter<WikeClass> {

    public LiveTopicsAdapter(Context context, List<WikeClass> list) {
        super(context, list);
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        return new AllCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_more_live_topic_item;
    }

    /**
     * This is an inner (non-static) class, so bind can reach the outer adapter's mContext for
     * image loading and colors.
     */
    class AllCourseHolder implements IHolder<WikeClass> {

        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.iv_live_state)
        private ImageView iv_live_state;
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;
        @ViewInject(R.id.tv_name)
        TextView mTvName;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;

        public AllCourseHolder() {

        }

        @Override
        public void bind(View convertView, WikeClass wikeClass, int position) {
            // A null item leaves every view in the row as it was.
            if (wikeClass != null) {
                // With no cover URL the load is skipped, and ivPic keeps whatever image it had
                // before.
                if (!TextUtils.isEmpty(wikeClass.getcImage())) {
                    GlideUtils.loadRoundImg(mContext, ivPic, wikeClass.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
                }

                // This branch reads getWikeStatus, not getStatus, and picks the badge and suffix;
                // for status 1 with teacher "T" and 30 students the line is "T · 30人报名". Any value
                // other than 1, 2 or 3 leaves both the badge and the line unchanged.
                if (wikeClass.getWikeStatus() == 1) {
                    iv_live_state.setBackgroundResource(R.mipmap.icon_baomingzhong_new);
                    mTvName.setText(wikeClass.getTeacher()+" · "+String.valueOf(wikeClass.getStudents())+"人报名");
                } else if (wikeClass.getWikeStatus() == 3) {
                    iv_live_state.setBackgroundResource(R.mipmap.icon_find_kanhuifang);
                    mTvName.setText(wikeClass.getTeacher()+" · "+String.valueOf(wikeClass.getHots())+"人看过");
                } else if (wikeClass.getWikeStatus() == 2) {
                    iv_live_state.setBackgroundResource(R.mipmap.icon_zhibozhoang);
                    mTvName.setText(wikeClass.getTeacher()+" · "+String.valueOf(wikeClass.getHots())+"人在看");
                }
                tvTitle.setText(wikeClass.getCTitle());
                // selected == 1 shows "已购买" in tab_normal_color in place of a price.
                if (wikeClass.getSelected() == 1) {
                    mTvNum.setVisibility(View.VISIBLE);
                    mTvNum.setText("已购买");
                    mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.tab_normal_color));
                } else {
                    int price;
                    // VIP users see getVipPrice and everyone else sees getPrice.
                    if (VerifyUtils.isVip()) {
                        price = wikeClass.getVipPrice();
                    } else {
                        price = wikeClass.getPrice();
                    }
                    // A price of 0 hides the view rather than showing "¥0"; a price of 25 shows
                    // "¥25" in color_price3.
                    if (price == 0) {
                        mTvNum.setVisibility(View.GONE);
                    } else {
                        mTvNum.setVisibility(View.VISIBLE);
                        mTvNum.setText("¥" + String.valueOf(price));
                        mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_price3));
                    }
                }

            }
        }
    }
}
