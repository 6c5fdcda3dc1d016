/*
 * Binds Course records into list rows with a cover loaded through FrescoImagetUtil into a
 * SimpleDraweeView, plus the title, category, lesson count, hot count and a price label. Unlike
 * the course adapters that query the user on every bind, this one reads the user record once in
 * the constructor and holds it in a field. Bind therefore prices rows by the login state at the
 * time the adapter was built, while VerifyUtils.isVip is still checked per row. The holder does no
 * sizing and leaves the layout's own dimensions in place.
 */
package com.mivefen.student.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.VerifyUtils;

public class HomeGeomancyWorthAdapter extends RecyclerViewAdapter<Course> {

    /**
     * This field is null when no user is stored, which sends bind to the list-price branch.
     */
    private UserInfo userInfo;

    public HomeGeomancyWorthAdapter(){
        // The user is read only here, so logging in or out after construction does not show until
        // a new adapter is made.
        userInfo= DBFactory.getInstance().getUserInfoDb().findUserInfo();

    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new HomeNewCourseItemViewHolde(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_course_common_item1;
    }


    public class HomeNewCourseItemViewHolde extends DefaultRecyclerViewBodyViewHolder<Course> {
        @ViewInject(R.id.rl_course_common1)
        RelativeLayout mRlCourseCommon;
        @ViewInject(R.id.tv_desc)
        TextView mTvDesc;
        @ViewInject(R.id.tv_name)
        TextView mTvName;
        @ViewInject(R.id.tv_count)
        TextView mTvCount;
        @ViewInject(R.id.tv_num)
        TextView mTvNum;
        @ViewInject(R.id.tv_money)
        TextView mTvMoney;
        @ViewInject(R.id.tv_money1)
        TextView mTvMoney1;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);

        }

        @Override
        public void bind(View itemView, Course model, int position) {
            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView,model.getcImage());
            mTvDesc.setText(model.getcTitle());
            // The " | " suffixes separate the category and lesson count from the next value on
            // screen.
            mTvName.setText(model.getCatagory() + " | ");
            mTvCount.setText(model.getLessons() + "节课 | ");
            mTvNum.setText(String.valueOf(model.getHots()));
            if (userInfo != null) {
                // Members are priced by vipPrice and others by price, so a member whose course has
                // vipPrice 0 sees the free label even if price is 50.
                int currentPrice = 0;
                if (VerifyUtils.isVip()) {
                    currentPrice = model.getVipPrice();
                } else {
                    currentPrice = model.getPrice();
                }
                // Type 2 shows 企业免费 only for members, type 1 is free whatever its price, and other
                // types show the computed price, or the free label when that price is 0. Each
                // branch sets the visibility of both money views so that a reused row never shows
                // both.
                if (model.getCourseType() == 2 && VerifyUtils.isVip()) {
                    mTvMoney.setVisibility(View.GONE);
                    mTvMoney1.setVisibility(View.VISIBLE);
                    mTvMoney1.setText("企业免费");
                } else if (model.getCourseType() == 1) {
                    mTvMoney.setVisibility(View.GONE);
                    mTvMoney1.setVisibility(View.VISIBLE);
                    mTvMoney1.setText("免费");
                } else {
                    if (currentPrice == 0) {
                        mTvMoney.setVisibility(View.GONE);
                        mTvMoney1.setVisibility(View.VISIBLE);
                        mTvMoney1.setText("免费");
                    } else {
                        mTvMoney.setVisibility(View.VISIBLE);
                        mTvMoney1.setVisibility(View.GONE);
                        mTvMoney.setText(String.valueOf(currentPrice));
                    }

                }

            } else {
                // Without a user, only the list price counts, and the course type and membership
                // are ignored.
                if (model.getPrice() == 0) {
                    mTvMoney.setVisibility(View.GONE);
                    mTvMoney1.setVisibility(View.VISIBLE);
                    mTvMoney1.setText("免费");
                } else {
                    mTvMoney.setVisibility(View.VISIBLE);
                    mTvMoney1.setVisibility(View.GONE);
                    mTvMoney.setText(String.valueOf(model.getPrice()));
                }
            }

        }

    }

}
