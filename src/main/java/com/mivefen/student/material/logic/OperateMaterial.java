/*
 * Turns user actions on a material (collect, buy, send by email, thumbs up) into confirmation
 * dialogs and server requests through MaterialLogic. Every action first returns on a null
 * material, then asks CheckLogined whether the user is logged in and stops if not. Results come
 * back to anonymous listeners that show toasts and, for collect, buy and thumbs up, post a
 * MaterialEvent on the EventBus. The flags posted are 0 after a purchase, 1 or 2 after collecting,
 * and 3 after a thumbs up.
 */
package com.mivefen.student.material.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivefen.student.R;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.live.model.UpdateUserInfoEvent;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.interfaces.IOperateMaterialListener;
import com.mivefen.student.material.model.Material;
import com.mivefen.student.material.model.MaterialEvent;
import com.mivefen.student.pay.activity.PayAmountActivity;
import com.mivefen.student.pay.enums.ProductType;
import com.mivefen.student.personal.activity.UserInfoActivity;
import com.mivefen.student.utils.CheckLogined;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.widget.Toast;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

/*
 * 资料操作
 */
public class OperateMaterial implements IOperateMaterialListener {

	/**
	 * Refreshed from CheckLogined at the start of buy and send; the purchase callback reads this
	 * field when it runs, not a copy taken earlier.
	 */
	private UserInfo mUserInfo;
	private Activity mContext;
	private MaterialLogic materialLogic;

	private CheckLogined mCheckLogined;

	public OperateMaterial(Activity context) {
		this.mContext = context;
		materialLogic = new MaterialLogic(context);
		mCheckLogined = new CheckLogined(mContext);
	}

	@Override
	public void collectMaterial(View v, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true,
				mContext.getString(R.string.not_login_select_material))) {
			return;
		}
		// The flag sent is the opposite of the current state: followed 1 sends 2, and any other
		// value sends 1.
		materialLogic.collectMaterial(String.valueOf(material.getmId()),
				(material.getFollowed() == 1 ? 2 : 1),
				new ResponseListener<Object>() {

					@Override
					public void onSuccess(int what, Object obj) {
						// The material is not updated here, so getFollowed still holds the value
						// from before the request; with followed 1 the toast reads cancel and the
						// event carries 2.
						int collectFlag = material.getFollowed();
						Toast.makeText(mContext,
								(collectFlag == 1 ? R.string.collect_cancel : R.string.collect_add),
								1500).show();

						collectFlag = material.getFollowed() == 1 ? 2 : 1;
						EventBus.getDefault().post(
								new MaterialEvent(material, collectFlag));
					}

					@Override
					public void onFailed(String reason) {
						Toast.makeText(mContext, reason, 1500)
								.show();
					}
				});
	}

	@Override
	public void buyMaterial(final View v, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true,
				mContext.getString(R.string.not_login_buy_material))) {
			return;
		}
		
		mUserInfo = mCheckLogined.getUserInfo();
		// 计算购买的资料费用
		int price = 0;
		// VIP users are charged vipPrice, everyone else price.
		if (VerifyUtils.isVip()) {
			price = material.getVipPrice();
		} else {
			price = material.getPrice();
		}
		
		// A price of 0 or less skips the balance check and goes straight to the confirmation.
		// Example: credits 20 and price 30 open the top-up prompt, while credits 50 and price 30
		// go on to confirm.
		if (price > 0 && mUserInfo.getCredits() < price) {
			String content = mContext.getString(R.string.tip_buy_material_not_enough_credits);
			MessageBox messageBox = mCheckLogined.createMessageBox(
					content, R.string.cancel, null, R.string.sure, 
					new MessageBoxInterface.OnClickListener() {
						@Override
						public void onClick(MessageBoxInterface mb) {
							Intent intent = new Intent(mContext,
									PayAmountActivity.class);
							intent.putExtra("title", mContext.getResources()
									.getString(R.string.buy_credits));
							intent.putExtra("productType",
									ProductType.STUDENT_BUY_CREDITS.getValue());
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					});
			
			if(!messageBox.isShowing()){
				messageBox.show();
			}
			return;
		}

		String content = mContext.getString(R.string.tip_buy_material);
		// Fills the two placeholders in the prompt, so credits 50 and price 30 show those numbers
		// in the message.
		content = content.replace("#credits#", String.valueOf(mUserInfo.getCredits()));
		content = content.replace("#price#", String.valueOf(price));
		// price is reassigned above, so it needs a final copy before the anonymous listener can
		// capture it.
		final int mPrice = price;
		MessageBox messageBox = mCheckLogined.createMessageBox(
				content, R.string.cancel, null, R.string.sure,
				new MessageBoxInterface.OnClickListener() {
					@Override
					public void onClick(MessageBoxInterface mb) {
						materialLogic.selectMaterial(
								String.valueOf(material.getmId()), mPrice,
								new ResponseListener<Object>() {

									@Override
									public void onFailed(String reason) {
										Toast.makeText(mContext, reason,
												1500).show();
									}

									@Override
									public void onSuccess(int what, Object obj) {
										// Disables the view that started the purchase so it cannot
										// be pressed again.
										v.setEnabled(false);
										// 用户积分
										mUserInfo.setCredits(mUserInfo
												.getCredits() - mPrice);
										DBFactory.getInstance().getUserInfoDb()
												.saveUserInfo(mUserInfo);

										Toast.makeText(mContext,
												R.string.buy_material_success,
												1500).show();
										EventBus.getDefault().post(
												new MaterialEvent(material, 0));
										EventBus.getDefault().post(new UpdateUserInfoEvent());
									}
								});
					}
				});
		
		if(!messageBox.isShowing()){
			messageBox.show();
		}
	}

	@Override
	public void sendMaterial(View v, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true,
				mContext.getString(R.string.not_login_send_material))) {
			return;
		}
		mUserInfo = mCheckLogined.getUserInfo();
		// Only materials with selected 1 can be sent; for any other value the method ends without
		// any feedback.
		if (material.getSelected() == 1) {
			// An empty or invalid email stops the send and offers to open the user info screen
			// instead.
			if (TextUtils.isEmpty(mUserInfo.getEmail())
					|| !VerifyUtils.isEmail(mUserInfo.getEmail())) {

				mCheckLogined.createMessageBox(
						mContext.getString(R.string.error_email_send),
						R.string.cancel, null, R.string.sure,
						new MessageBoxInterface.OnClickListener() {
							@Override
							public void onClick(MessageBoxInterface mb) {
								Intent intent = new Intent(mContext,
										UserInfoActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							}
						},
						MessageBox.Builder.MessageBoxController.ButtonNumber.DoubleButton).show();
				return;
			}

			// send_to_email is a format string that receives the user's email address.
			String content = String.format(
					mContext.getString(R.string.send_to_email),
					mUserInfo.getEmail());
			mCheckLogined.createMessageBox(content, R.string.cancel, null,
					R.string.sure, new MessageBoxInterface.OnClickListener() {
						@Override
						public void onClick(MessageBoxInterface mb) {
							materialLogic.sendMaterial(
									String.valueOf(material.getmId()),
									new ResponseListener<Object>() {

										@Override
										public void onFailed(String reason) {
											Toast.makeText(mContext, reason,
													1500).show();
										}

										@Override
										public void onSuccess(int what,
												Object obj) {
											Toast.makeText(mContext,
													R.string.send_material_success,
													1500).show();
										}
									});
						}
					}).show();
		}
	}

	@Override
	public void thumbsupmaterial(View v, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true,
				mContext.getString(R.string.not_login_thumbsup))) {
			return;
		}

		materialLogic.thumbsupmaterial(material.getmId(),
				new ResponseListener<Object>() {
					// Success only posts an event with flag 3 and shows no toast; only failure
					// shows a toast.
					@Override
					public void onSuccess(int what, Object obj) {
						EventBus.getDefault().post(
								new MaterialEvent(material, 3));
					}

					@Override
					public void onFailed(String reason) {
						Toast.makeText(mContext, reason, 1500)
								.show();
					}
				});
	}
}
