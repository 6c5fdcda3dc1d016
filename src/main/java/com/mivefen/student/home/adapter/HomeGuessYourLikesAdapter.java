/*
 * Binds Course records into list rows with a rounded Glide cover, title, optional category,
 * coloured type tag, lesson count, hot count, a local-organisation badge and a price label. Bind
 * re-reads the stored user on every call. That record drives both the price branch and the badge,
 * which needs the course owner to match the user's organisation. Each view that can change is set
 * on each pass, since holders are recycled across positions.
 */
package com.mivefen.student.home.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

public class HomeGuessYourLikesAdapter extends RecyclerViewAdapter<Course> {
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
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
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
        /**
         * This badge is shown only for type 4 courses whose owner id, as a string, equals the
         * stored user's organisation id.
         */
        @ViewInject(R.id.iv_local_org)
        private ImageView ivLocalOrg;
        @ViewInject(R.id.tv_course_type)
        private TextView tv_course_type;

        public HomeNewCourseItemViewHolde(View itemView) {
            super(itemView);

        }

        @Override
        public void bind(View itemView, Course model, int position) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            GlideUtils.loadRoundImg(SoftApplication.newInstance(),ivPic,model.getcImage(),R.mipmap.icon_default,R.mipmap.icon_default,5);
            mTvDesc.setText(model.getcTitle());
            // An empty or null category hides the name view entirely rather than leaving a bare "
            // | ". Both branches set visibility so that a reused row does not keep its old state.
            if (!TextUtils.isEmpty(model.getCatagory())){
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(model.getCatagory() + " | ");
            }else {
                mTvName.setVisibility(View.GONE);
            }
            // Values 5 and 6 get their own label and background, and any other value gets the
            // course label in green. Bind sets the text and background together in every branch.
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


            mTvCount.setText(model.getLessons() + "节课 | ");
            mTvNum.setText(String.valueOf(model.getHots()));
            ivLocalOrg.setVisibility(View.GONE);
            if (userInfo != null) {
                // String.valueOf turns the owner id into text so that it can be compared with the
                // string organisation id. A null organisation id simply fails the equals check.
                if (model.getCourseType() == 4 && String.valueOf(model.getOwnerId()).equals(userInfo.getOrgId())) {  //本地课程
                        // The badge is hidden above on every bind and only shown again for an
                        // item that qualifies.
                        ivLocalOrg.setVisibility(View.VISIBLE);
                }

                // The VIP price applies to members and the list price to everyone else.
                int currentPrice = 0;
                if (VerifyUtils.isVip()) {
                    currentPrice = model.getVipPrice();
                } else {
                    currentPrice = model.getPrice();
                }
                // The order of checks matters: type 2 shows 企业免费 only for members, type 1 is free
                // at any price, and other types show the computed price, where 0 becomes the free
                // label. For example, a non-member viewing a type 3 course priced 30 sees 30.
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
                // With no stored user, the badge stays hidden and only the list price decides the
                // label.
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
