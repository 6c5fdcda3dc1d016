/*
 * Fills each list row for a Course with its image, title, optional category, a type label, lesson
 * and hot counts and a price or free label. getContentViewId names the row layout and getHolder
 * makes a new RelatedCourseHolder, whose ViewInject fields map to view ids in that layout. bind
 * looks up the stored UserInfo for every row, and whether one exists picks between a member-aware
 * price path and a plain price path.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.FrescoImagetUtil;
import com.mivefen.student.utils.VerifyUtils;

import java.util.List;

public class RelatedCourseAdapter extends Adapter<Course> {
	public RelatedCourseAdapter(Context context, List<Course> data) {
		super(context, data);
	}

	class RelatedCourseHolder implements IHolder<Course> {
		@ViewInject(R.id.simpleDraweeView)
		private SimpleDraweeView simpleDraweeView;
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

		@ViewInject(R.id.iv_local_org)
		private ImageView ivLocalOrg;
		@ViewInject(R.id.tv_course_type)
		private TextView tv_course_type;
		public RelatedCourseHolder(Context context) {
			super();
		}

		@Override
		public void bind(View converView, Course item, int position) {
			// Queried on every bind; a null result sends the row to the plain-price branch at the
			// end.
			UserInfo userInfo=DBFactory.getInstance().getUserInfoDb().findUserInfo();
			FrescoImagetUtil.imageViewLoaderList2(simpleDraweeView,
					item.getcImage());
			mTvDesc.setText(item.getcTitle());
			// The category view is hidden with GONE when the category is null or empty, so no
			// stray separator remains.
			if (!TextUtils.isEmpty(item.getCatagory())) {
				mTvName.setVisibility(View.VISIBLE);
				mTvName.setText(item.getCatagory()+" | ");
			}else {
				mTvName.setVisibility(View.GONE);
			}
			// Values 5 and 6 each get their own label and background; every other value, including
			// 0, falls back to the green course label.
			int isWike = item.getIsWike();
			if (isWike == 5) {
				tv_course_type.setText("知识点");
				tv_course_type.setBackground(ContextCompat.getDrawable(mContext, R.drawable.course_yellow_bg));
			} else if (isWike == 6) {
				tv_course_type.setText("活动访谈");
				tv_course_type.setBackground(ContextCompat.getDrawable(mContext,R.drawable.course_blue_bg));
			} else {
				tv_course_type.setText("课程");
				tv_course_type.setBackground(ContextCompat.getDrawable(mContext,R.drawable.course_green_bg));
			}
			mTvCount.setText(item.getLessons() + "节课 | ");
			mTvNum.setText(String.valueOf(item.getHots()));
			if (userInfo!=null) {
				// The badge shows only for course type 4 whose owner id, as text, equals the
				// user's org id; for example, ownerId 12 matches orgId "12".
				if(item.getCourseType()==4&& String.valueOf(item.getOwnerId()).equals(userInfo.getOrgId())){
					ivLocalOrg.setVisibility(View.VISIBLE);
				}else{
					ivLocalOrg.setVisibility(View.GONE);
				}
				// The price comes from getVipPrice when VerifyUtils.isVip() is true, else from
				// getPrice; it decides the label only when no course-type rule below applies.
				int price=0;
				if (VerifyUtils.isVip()) {
					price=item.getVipPrice();
				} else {
					price=item.getPrice();
				}
				// The checks run in order: type 2 with isVip true, then type 1, then a zero price;
				// a non-member on type 2 with price 30 reaches the last branch and sees 30.
				if (item.getCourseType() == 2&&VerifyUtils.isVip()) {
					mTvMoney.setVisibility(View.GONE);
					mTvMoney1.setVisibility(View.VISIBLE);
					mTvMoney1.setText("企业免费");
				}else if (item.getCourseType() == 1) {
					mTvMoney.setVisibility(View.GONE);
					mTvMoney1.setVisibility(View.VISIBLE);
					mTvMoney1.setText("免费");
				}else if(price==0){
					mTvMoney.setVisibility(View.GONE);
					mTvMoney1.setVisibility(View.VISIBLE);
					mTvMoney1.setText("免费");
				}else{
					mTvMoney.setVisibility(View.VISIBLE);
					mTvMoney1.setVisibility(View.GONE);
					mTvMoney.setText(String.valueOf(price));
				}
			}else {
				// Without a stored user, type and member status are ignored, and only getPrice
				// decides between the free label and the number.
				if (item.getPrice() == 0) {
					mTvMoney.setVisibility(View.GONE);
					mTvMoney1.setVisibility(View.VISIBLE);
					mTvMoney1.setText("免费");
				} else {
					mTvMoney.setVisibility(View.VISIBLE);
					mTvMoney1.setVisibility(View.GONE);
					mTvMoney.setText(String.valueOf(item.getPrice()));
				}
			}
		}
	}

	@Override
	public IHolder<Course> getHolder() {
		return new RelatedCourseHolder(mContext);
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_related_course_item;
	}
}
