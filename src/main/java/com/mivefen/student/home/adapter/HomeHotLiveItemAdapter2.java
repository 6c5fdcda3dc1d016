/*
 * Binds class rows for the vertical second row, using the layout's own sizes without any resizing.
 * bind loads the rounded cover and shows the title, the enrollment count, and a status icon with
 * matching label and colour. It also shows a video or voice icon from the live type. The stored
 * user's org id is read from the local database on each bind. Badge and price rules match those of
 * the first-row adapter.
 */
package com.mivefen.student.home.adapter;

import android.view.View;
import android.widget.ImageView;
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

/**
 * 热门直播页面
 */

public class HomeHotLiveItemAdapter2 extends RecyclerViewAdapter<WikeClass> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HomeHotLiveItemViewHolder2(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_hot_live_item2;
    }


    public class HomeHotLiveItemViewHolder2 extends DefaultRecyclerViewBodyViewHolder<WikeClass> {

        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;

        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;

        @ViewInject(R.id.tv_count)
        TextView mTvCount;

        @ViewInject(R.id.iv_video)
        ImageView mIvVideo;


        @ViewInject(R.id.iv_state)
        ImageView mIvState;

        @ViewInject(R.id.tv_state)
        TextView mTvState;

        @ViewInject(R.id.tv_price1)
        TextView mTvPrice1;

        @ViewInject(R.id.tv_mianfei)
        TextView mTvPrice;//显示价格view

        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;


        public HomeHotLiveItemViewHolder2(View view) {
            super(view);
        }

        @Override
        public void bind(View view, WikeClass wc, int position) {

            GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, wc.getFaceUrl(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            mTvDesc.setText(wc.getCTitle());
            mTvCount.setText(wc.getStudents() + "人报名");

            // Statuses 1, 2 and 3 each set an icon, label text and colour together. Other values
            // leave all three as a recycled view had them.
            if (wc.getStatus() == 1) {
                mIvState.setImageResource(R.mipmap.icon_staring);
                mTvState.setText("即将开课");
                mTvState.setTextColor(view.getResources().getColor(R.color.color_live_staring));

            } else if (wc.getStatus() == 2) {
                mIvState.setImageResource(R.mipmap.icon_living);
                mTvState.setText("正在直播");
                mTvState.setTextColor(view.getResources().getColor(R.color.color_living));

            } else if (wc.getStatus() == 3) {
                mIvState.setImageResource(R.mipmap.icon_end);
                mTvState.setText("历史直播");
                mTvState.setTextColor(view.getResources().getColor(R.color.color_live_end));
            }


            // Comparing from the literal also copes with a null live type: only "1" shows the
            // video icon, and anything else, null included, shows the voice icon.
            if ("1".equals(wc.getLiveType())) {
                mIvVideo.setImageResource(R.mipmap.icon_video);
            } else {
                mIvVideo.setImageResource(R.mipmap.icon_voice);
            }


            // Looked up per bind, so a change of stored user shows up the next time a row is
            // bound.
            String orgId = "";
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }

            // The badge appears only for type 4 courses whose nonzero owner id matches the user's
            // org id as text.
            if (wc.getOwnerId() != 0 && String.valueOf(wc.getOwnerId()).equals(orgId)
                    && wc.getCourseType() == 4) {
                ivLocalOrg.setVisibility(View.VISIBLE);
            } else {
                ivLocalOrg.setVisibility(View.GONE);
            }

            // Type 1 always shows the free label.
            if (wc.getCourseType() == 1) {
                mTvPrice.setVisibility(View.GONE);
                mTvPrice1.setVisibility(View.VISIBLE);
                mTvPrice1.setText("免费");
            } else if (wc.getCourseType() == 2) {
                int showPice = 0;
                // VIP users are priced with getVipPrice; for example, a VIP price of 0 shows the
                // enterprise-free label, while 30 shows "30".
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
                // Type 3 picks its price the same way but always shows the number, even 0.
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
                // Unlike the badge check, this comparison does not require a nonzero owner id.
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
