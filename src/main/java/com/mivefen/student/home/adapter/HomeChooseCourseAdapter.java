/*
 * Binds Course records into cards sized in code to half the screen width, each showing a cover,
 * title, hot count, a coloured type tag and a price label. The two overrides give the base adapter
 * the item layout and the holder. The holder's constructor fixes the view sizes once, and bind
 * refills every view for each position. Pricing depends on a user record read from the local
 * database and on VerifyUtils.isVip, and both are checked again on every bind.
 */
package com.mivefen.student.home.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.VerifyUtils;

import org.xutils.common.util.DensityUtil;

public class HomeChooseCourseAdapter extends RecyclerViewAdapter<Course> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new HomeNewCourseItemViewHolde(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_course_common_item2;
    }


    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<Course> {
        @ViewInject(R.id.rl_course_common)
        RelativeLayout mRlCourseCommon;
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;
        /**
         * Bind keeps exactly one of the numeric price view (mTvPrice) and the text label view
         * (mTvPrice1) visible.
         */
        @ViewInject(R.id.tv_mianfei)
        TextView mTvPrice;
        @ViewInject(R.id.tv_price1)
        TextView mTvPrice1;
        @ViewInject(R.id.tv_course_type)
        private TextView tv_course_type;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);
            // two items per row, cover image in 16:10
            int width = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(10))/2;
            // At a 1080 px screen width and density 3, the width is (1080 - 30) / 2 = 525 px and
            // the height is (int)(525 * 10 / 16f) = 328 px, because the cast truncates the
            // fraction.
            int height = (int)(width*10/16f);
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,height);
            ivPic.setLayoutParams(lp);

            int width1 = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(10))/2;
            // The card takes the same width and adds 60 dp below the image for text, so at density
            // 3 its height is 328 + 180 = 508 px.
            int height1 = (int)(width1*10/16f)+DensityUtil.dip2px(60);
            RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(width1,height1);
            mRlCourseCommon.setLayoutParams(lp1);
        }

        @Override
        public void bind(View itemView, Course model, int position) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            GlideUtils.loadRoundImg(SoftApplication.newInstance(),ivPic,model.getcImage(),R.mipmap.icon_default,R.mipmap.icon_default,5);
            mTvDesc.setText(model.getcTitle());
            mTvNum.setText(model.getHots() + "");
             // Values 5 and 6 each pick their own label and background, and any other value gets
             // the course label in green. Bind sets both the text and the background in every
             // branch so that a recycled holder drops the previous item's tag.
             int isWike=model.getIsWike();
            if (isWike==5){
                tv_course_type.setText("知识点");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(),(R.drawable.course_yellow_bg)));
            }else if (isWike==6){
                tv_course_type.setText("活动访谈");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(),(R.drawable.course_blue_bg)));
            }else {
                tv_course_type.setText("课程");
                tv_course_type.setBackground(ContextCompat.getDrawable(SoftApplication.newInstance(),(R.drawable.course_green_bg)));
            }
            if (userInfo != null) {
                if (model.getCourseType() == 4 && String.valueOf(model.getOwnerId()).equals(userInfo.getOrgId())) {  //本地课程
                }
                // Members are priced by vipPrice and everyone else by price.
                int currentPrice = 0;
                if (VerifyUtils.isVip()) {
                    currentPrice = model.getVipPrice();
                } else {
                    currentPrice = model.getPrice();
                }
                // The order of checks matters: type 2 shows 企业免费 only for members, type 1 is free
                // whatever its price, and other types use the computed price, where 0 shows the
                // free label. Every branch sets the visibility of both views so that a reused row
                // never shows both.
                if (model.getCourseType() == 2 && VerifyUtils.isVip()) {
                    mTvPrice.setVisibility(View.GONE);
                    mTvPrice1.setVisibility(View.VISIBLE);
                    mTvPrice1.setText("企业免费");
                } else if (model.getCourseType() == 1) {
                    mTvPrice.setVisibility(View.GONE);
                    mTvPrice1.setVisibility(View.VISIBLE);
                    mTvPrice1.setText("免费");
                } else {
                    if (currentPrice == 0) {
                        mTvPrice.setVisibility(View.GONE);
                        mTvPrice1.setVisibility(View.VISIBLE);
                        mTvPrice1.setText("免费");
                    } else {
                        mTvPrice.setVisibility(View.VISIBLE);
                        mTvPrice1.setVisibility(View.GONE);
                        mTvPrice.setText(String.valueOf(currentPrice));
                    }
                }

            } else {
                // With no stored user, the course type and membership are ignored, so a type 1
                // course priced 20 shows 20 here.
                if (model.getPrice() == 0) {
                    mTvPrice.setVisibility(View.GONE);
                    mTvPrice1.setVisibility(View.VISIBLE);
                    mTvPrice1.setText("免费");
                } else {
                    mTvPrice.setVisibility(View.VISIBLE);
                    mTvPrice1.setVisibility(View.GONE);
                    mTvPrice.setText(String.valueOf(model.getPrice()));
                }
            }

        }

    }

}
