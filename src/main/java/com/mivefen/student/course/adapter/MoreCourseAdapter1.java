/*
 * Binds course list rows: each row shows a rounded cover image, a type label, a duration or lesson
 * count, the title, the teacher with a view count, and a price or "已购买" badge. The adapter hands
 * out a new AllCourseHolder on each request, plus the row layout id. The holder's @ViewInject
 * fields must be filled from an inflated row before bind runs. The badge depends on the user read
 * once at construction. Enterprise users (non-zero orgId) go by VerifyUtils.isVip and courseType,
 * other users go by rechargeVip, and with no user the plain price is used.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.Course;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.VerifyUtils;

import java.util.List;

public class MoreCourseAdapter1 extends Adapter<Course> {
	 /**
	  * Snapshot of the logged-in user, taken only in the constructor. A later login or logout is
	  * not seen by this adapter, and null sends bind to the plain-price branch.
	  */
	 private UserInfo userInfo;
	public MoreCourseAdapter1(Context context, List<Course> dates) {
		super(context, dates);
		//登录的用户
		userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
	}
	@Override
	public IHolder<Course> getHolder() {
		// `this.new` ties the holder to this adapter instance, so bind can read userInfo and
		// mContext.
		return this.new AllCourseHolder();
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_more_course_item1;
	}
	
	class AllCourseHolder implements IHolder<Course> {
        @ViewInject(R.id.iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.tv_num)
		TextView mTvNum;
		@ViewInject(R.id.tv_count)
		TextView mTvCount;
		@ViewInject(R.id.tv_title)
		private TextView tvTitle;
		@ViewInject(R.id.tv_name)
		TextView mTvName;
		@ViewInject(R.id.tv_type)
		TextView tv_type;
		@ViewInject(R.id.tv_price)
		TextView tv_price;

		public AllCourseHolder() {}

        @Override
        public void bind(View parent, final Course data, int poistion) {
			// Null data leaves every view in the row as it was. Each branch that shows tv_price
			// sets its text and colour together, so a reused row does not keep another course's
			// badge colour.
			if (null != data) {
				GlideUtils.loadRoundImg(SoftApplication.newInstance(), ivPic, data.getcImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
				int isWike = data.getIsWike();//5表示知识点课 6活动访谈课 2直播课
				if (isWike==5) {
					tv_type.setText("知识点");
					if (data.getDuration()>0) {
						// Duration is in seconds and format2 takes milliseconds: 90 becomes
						// 90000L, which is narrowed to int before formatting. A zero or negative
						// duration hides the label instead.
						String secondTransform = DateUtil.format2((int) (data.getDuration()*1000l));
						mTvNum.setText(secondTransform);
						mTvNum.setVisibility(View.VISIBLE);
					}else {
						mTvNum.setVisibility(View.GONE);
					}
				}else if (isWike==6) {
					tv_type.setText("活动访谈");
					if (data.getDuration()>0) {
						String secondTransform = DateUtil.format2((int) (data.getDuration()*1000l));
						mTvNum.setText(secondTransform);
						mTvNum.setVisibility(View.VISIBLE);
					}else {
						mTvNum.setVisibility(View.GONE);
					}
				}else if (isWike==2) {
					tv_type.setText("直播");
					mTvNum.setVisibility(View.GONE);
				}else {
					// This branch makes mTvNum visible again, since a recycled row may have
					// hidden it for a live course.
					tv_type.setText("课程");
					// For example, getLessons 12 gives "12节课".
					mTvNum.setText(data.getLessons() + "节课");
					mTvNum.setVisibility(View.VISIBLE);
				}
				tvTitle.setText(data.getcTitle());
				// For example, hots 250 gives "<teacher> · 250人看过".
				mTvName.setText(data.getTeacher()+" · "+data.getHots()+"人看过"); 
				//企业用户
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getOrgId()) && Integer.parseInt(userInfo.getOrgId()) != 0){
				    int price = 0 ;
				    // VIP enterprise users are priced at vipPrice and others at price. This value
				    // is used only in the last branch below.
				    boolean isVip = VerifyUtils.isVip();
					if (isVip){
					    price = data.getVipPrice();
                    } else {
                        price = data.getPrice();
                    }
					//type 是1是免费类型  
					if (data.getCourseType()==2&&isVip){
					    //type 是2是企业用户已经是高级
						tv_price.setVisibility(View.GONE);
					} else if (data.getCourseType()==1) {
						tv_price.setVisibility(View.GONE);
					}else{
						if (isVip) {//企业如果是高级用户
							// For a VIP, purchase (selected == 1) wins over price, so even a
							// zero-priced bought course shows "已购买". An unbought zero-priced
							// course hides the badge.
							if (data.getSelected()==1) {//查询是否购买 1是购买
								tv_price.setVisibility(View.VISIBLE);
								tv_price.setText("已购买");
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.tab_normal_color));
							}else {
								if (price==0) {
									tv_price.setVisibility(View.GONE);
								}else {
									tv_price.setVisibility(View.VISIBLE);
								}
								tv_price.setText("¥"+price);
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_price3));
							}
						}else {//不是高级显示
							
							//查询 是否购买 1表示购买
							if (price==0) {
								tv_price.setVisibility(View.GONE);
							}else if (data.getSelected()==1){
								tv_price.setVisibility(View.VISIBLE);
								tv_price.setText("已购买");
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.tab_normal_color));
							}else {
								if (price==0) {
									tv_price.setVisibility(View.GONE);
								}else {
									tv_price.setVisibility(View.VISIBLE);
								}
								tv_price.setText("¥"+price);
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_price3));
							}
						}
					}
				}else {//散户
					// Individual users with rechargeVip == 1 are priced at vipPrice. Any other
					// value uses price.
					if (userInfo != null) {
						//散户是高级用户
						if (userInfo.getRechargeVip() == 1) {
							int vipPrice = data.getVipPrice();
							if (vipPrice==0) {
								tv_price.setVisibility(View.GONE);
							}else if (data.getSelected() == 1){//已经购买
								tv_price.setVisibility(View.VISIBLE);
								tv_price.setText("已购买");
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.tab_normal_color));
							}else {
								if (vipPrice==0) {
									tv_price.setVisibility(View.GONE);
								}else {
									tv_price.setVisibility(View.VISIBLE);
								}
								tv_price.setText("¥"+vipPrice);
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_price3));
							}
						}else {//散户不是高级用户
							if (data.getPrice()==0) {
								tv_price.setVisibility(View.GONE);
							}else if (data.getSelected() == 1){//已经购买
								tv_price.setVisibility(View.VISIBLE);
								tv_price.setText("已购买");
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.tab_normal_color));
							}else {
								if (data.getPrice()==0) {
									tv_price.setVisibility(View.GONE);
								}else {
									tv_price.setVisibility(View.VISIBLE);
								}
								tv_price.setText("¥"+data.getPrice());
								tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_price3));
							}
						}
					}else {
						// No logged-in user: the plain price is used, with the zero, bought,
						// priced order as above.
						if (data.getPrice()==0) {
							tv_price.setVisibility(View.GONE);
						}else if (data.getSelected() == 1){//已经购买
							tv_price.setVisibility(View.VISIBLE);
							tv_price.setText("已购买");
							tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.tab_normal_color));
						}else {
							if (data.getPrice()==0) {
								tv_price.setVisibility(View.GONE);
							}else {
								tv_price.setVisibility(View.VISIBLE);
							}
							tv_price.setText("¥"+data.getPrice());
							tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_price3));
						}
					}
				}
			}
		}

	}
}
