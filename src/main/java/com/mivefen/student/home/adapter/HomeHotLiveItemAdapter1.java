/*
 * Binds class cards for the horizontal first row. The constructor sizes the cover picture to half
 * the screen width minus 10dp at a 16:10 ratio, and makes the card 25dp taller than the picture.
 * bind loads the rounded cover, shows the enrollment count and a status icon, and reads the stored
 * user's org id from the local database on every call. That org id drives a local-organisation
 * badge and, together with course type and VIP state, the price label.
 */
package com.mivefen.student.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.VerifyUtils;

import org.xutils.common.util.DensityUtil;

/**
 * 热门直播页面
 */

public class HomeHotLiveItemAdapter1 extends RecyclerViewAdapter<WikeClass> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeHotLiveItemViewHolder1(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {

        return R.layout.layout_home_hot_live_item1;
    }


    public class HomeHotLiveItemViewHolder1 extends DefaultRecyclerViewBodyViewHolder<WikeClass> {

        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.tv_num)
        TextView mTvNum;

        @ViewInject(R.id.iv_state)
        ImageView mIvState;

        @ViewInject(R.id.rl_pic)
        RelativeLayout mRlPic;

        @ViewInject(R.id.tv_price1)
        TextView mTvPrice1;

        @ViewInject(R.id.tv_mianfei)
        TextView mTvPrice;//显示价格view

        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;

        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;

        public HomeHotLiveItemViewHolder1(View view) {
            super(view);

            // With a 1080px screen and density 3, dip2px(10) is 30, so the width is (1080-30)/2 =
            // 525 and the height is (int)(10*525/16.0) = 328.
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
            int height = (int) (10f * width / 16);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            ivPic.setLayoutParams(layoutParams);

            int width1 = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(10)) / 2;
            // Same width as the picture; the height adds 25dp to it, so 328 + 75 = 403 at density
            // 3.
            int height1 = (int) (10f * width1 / 16) + DensityUtil.dip2px(25);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width1, height1);
            mRlCourseCommon.setLayoutParams(layoutParams1);
        }

        @Override
        public void bind(View view, WikeClass wc, int position) {
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, wc.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            mTvNum.setText(wc.getStudents() + "人报名");

            // Only statuses 1, 2 and 3 set an icon; any other value keeps whatever icon a recycled
            // view last showed.
            if (wc.getStatus() == 1) {
                mIvState.setImageResource(R.mipmap.staring);
            } else if (wc.getStatus() == 2) {
                mIvState.setImageResource(R.mipmap.living);
            } else if (wc.getStatus() == 3) {
                mIvState.setImageResource(R.mipmap.ended);
            }

            // orgId stays empty when no user is stored, and is otherwise taken from the stored
            // user.
            String orgId = "";
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }

            // The badge needs all three: course type 4, a nonzero owner id, and that id's text
            // equal to the user's org id.
            if (wc.getOwnerId() != 0 && String.valueOf(wc.getOwnerId()).equals(orgId)
                    && wc.getCourseType() == 4) {
                ivLocalOrg.setVisibility(View.VISIBLE);
            } else {
                ivLocalOrg.setVisibility(View.GONE);
            }


            // For handled types exactly one of the two price views is visible: mTvPrice1 for text
            // labels and mTvPrice for a number. Course types other than 1 to 4 leave both views as
            // a recycled view left them.
            if (wc.getCourseType() == 1) {
                mTvPrice.setVisibility(View.GONE);
                mTvPrice1.setVisibility(View.VISIBLE);
                mTvPrice1.setText("免费");
            } else if (wc.getCourseType() == 2) {
                int showPice = 0;
                // VIP users see getVipPrice and others see getPrice; a chosen price of 0 becomes
                // the enterprise-free label.
                if (VerifyUtils.isVip()) {
                    showPice = wc.getVipPrice();
                } else {
                    showPice = wc.getPrice();
                }

                if (showPice == 0) {
                    mTvPrice.setVisibility(View.GONE);
                    mTvPrice1.setVisibility(View.VISIBLE);
                    mTvPrice1.setText("企业免费");
                } else {
                    mTvPrice.setVisibility(View.VISIBLE);
                    mTvPrice1.setVisibility(View.GONE);
                    mTvPrice.setText(String.valueOf(showPice));
                }

            } else if (wc.getCourseType() == 3) {
                // Type 3 always shows the chosen price as a number, even when it is 0.
                int showPice = 0;
                if (VerifyUtils.isVip()) {
                    showPice = wc.getVipPrice();
                } else {
                    showPice = wc.getPrice();
                }

                mTvPrice.setVisibility(View.VISIBLE);
                mTvPrice1.setVisibility(View.GONE);
                mTvPrice.setText(String.valueOf(showPice));


            } else if (wc.getCourseType() == 4) {
                // Type 4 is free when the owner id's text equals the user's org id; otherwise it
                // shows the normal price, never the VIP price.
                if (String.valueOf(wc.getOwnerId()).equals(orgId)) {
                    mTvPrice.setVisibility(View.GONE);
                    mTvPrice1.setVisibility(View.VISIBLE);
                    mTvPrice1.setText("免费");
                } else {
                    mTvPrice.setVisibility(View.VISIBLE);
                    mTvPrice1.setVisibility(View.GONE);
                    mTvPrice.setText(String.valueOf(wc.getPrice()));
                }

            }

        }
    }
}
