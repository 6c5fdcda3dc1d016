/*
 * Runs password login, phone-code login, third-party login and logout through ProgressRequest and
 * reports the results to an ILoginView. Each login method attaches its own ResponseListener, which
 * shows a PictureDialog in onStart and dismisses it in onFinished. On success the listener saves
 * the returned UserInfo to the user database, puts the user and token into the SoftApplication
 * instance, and then calls loginSuccess. logout passes the caller's listener straight to the
 * request, so dialog and result handling there belong to the caller.
 */
package com.mivefen.student.login.logic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.luck.picture.lib.dialog.PictureDialog;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.interfaces.ILoginView;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.login.param.LoginBodyParams;
import com.mivefen.student.login.param.LoginPhoneBodyParams;
import com.mivefen.student.login.param.LogoutBodyParams;
import com.mivefen.student.login.param.OtherWayLoginBodyParams;
import com.mivefen.student.utils.SharedPreferencesUtil;

public class LoginLogic extends BaseLogic {
	private ILoginView mILoginView;
	/**
	 * Kept alongside BaseLogic's context: loginPhone, logout and otherwaylogin use this field,
	 * while login uses the inherited one.
	 */
	private Context mContext;

	public LoginLogic(Context context, ILoginView loginView) {
		super(context);
		this.mILoginView = loginView;
		this.mContext = context;
	}

	/**
	 * Password login; on success the view gets back the same account and password it passed in.
	 */
	public void login(final String account, final String password) {
		LoginBodyParams params = new LoginBodyParams(account, password);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(new ResponseListener<UserInfo>() {
			private PictureDialog loadingDailog ;
			@Override
			public void onStart() {
				// No dialog is created when the context is missing or its activity is finishing,
				// so loadingDailog can stay null and onFinished checks for that.
				if((Activity) context ==null || ((Activity) context).isFinishing()){
					return;
				}
				loadingDailog = new PictureDialog(context);
				loadingDailog.show();
			}

			@Override
			public void onSuccess(int returnCode,UserInfo userInfo) {
				// Persists first, then sets the user and token in the application instance, and
				// notifies the view last so it runs after that state is in place.
				DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
				SoftApplication.newInstance().setUserInfo(userInfo);
				SoftApplication.newInstance().setToken(userInfo);
				// Stores the server's otherLoginType for this login; the third-party path writes
				// isFromOtherwayLogin instead.
				SharedPreferencesUtil.newInstance(mContext).putInt("otherLoginType", userInfo.getOtherLoginType());
				mILoginView.loginSuccess(account, password);
			}

			@Override
			public void onFailed(String msg) {
				// A failure both toasts the message and passes it to loginFailed.
				mILoginView.toast(msg);
				mILoginView.loginFailed( msg);

			}

			@Override
			public void onFinished() {
			    super.onFinished();
			    if (loadingDailog != null) loadingDailog.dismiss();
			}

		});
	}

	public void loginPhone(final String account, final String verifyCode) {
		// With no context the method returns before any request, so the view gets no callback at
		// all.
		if(mContext==null){
			return;
		}

		LoginPhoneBodyParams params = new LoginPhoneBodyParams(account, verifyCode);
		ProgressRequest request = new ProgressRequest(mContext, params);
		request.sendRequest(new ResponseListener<UserInfo>() {
			private PictureDialog loadingDailog ;

			@Override
			public void onStart() {
				loadingDailog = new PictureDialog(mContext);
				loadingDailog.show();
			}

			@Override
			public void onSuccess(int returnCode,UserInfo userInfo) {
				DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
				SoftApplication.newInstance().setUserInfo(userInfo);
				SoftApplication.newInstance().setToken(userInfo);
				SharedPreferencesUtil.newInstance(mContext).putInt("otherLoginType", userInfo.getOtherLoginType());
				// The verification code goes into the password argument of loginSuccess.
				mILoginView.loginSuccess(account, verifyCode);
			}

			@Override
			public void onFailed(String msg) {
				mILoginView.toast(msg);
				mILoginView.loginFailed( msg);
			}

			@Override
			public void onFinished() {
			    super.onFinished();
			    loadingDailog.dismiss();
			}

		});
	}
	
	/**
	 * Sends the logout request with the caller's listener; no local user data is cleared here.
	 */
	public void logout(OnResponseListener<Object> listener) {
		LogoutBodyParams params = new LogoutBodyParams();
		ProgressRequest request = new ProgressRequest(mContext, params);
		request.sendRequest(listener);
	}
	
	public void otherwaylogin(int type,String usid,String unionId,String username,String faceurl){
		OtherWayLoginBodyParams params = new OtherWayLoginBodyParams(type,usid,unionId,username,faceurl);
		ProgressRequest request = new ProgressRequest(mContext, params);
		request.sendRequest(new ResponseListener<UserInfo>() {
			private PictureDialog loadingDailog ;

			@Override
			public void onStart() {
				loadingDailog = new PictureDialog(mContext);
				loadingDailog.show();
			}

			@Override
			public void onSuccess(int returnCode, UserInfo userInfo) {
				// 用户信息含登录凭证，只记录是否收到
				Log.e("loginLogic", "++++++++userInfo received = "+(userInfo != null));
				// A null user is reported only by a toast; nothing is stored and loginSuccess is
				// not called.
				if(userInfo!=null){
					DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
					SoftApplication.newInstance().setUserInfo(userInfo);
					SoftApplication.newInstance().setToken(userInfo);
					// Both credentials are null on this path, so loginSuccess has to accept null
					// account and password.
					mILoginView.loginSuccess(null, null);
					SharedPreferencesUtil.newInstance(mContext).putBoolean("isFromOtherwayLogin", true);
				}else{
					mILoginView.toast("用户信息错误");
				}
			
			}

			@Override
			public void onFailed(String msg) {
				// Failure here only logs and toasts; unlike the other login paths, loginFailed is
				// not called.
				Log.e("loginLogic", "++++++++message = "+new Gson().toJson(msg));
				mILoginView.toast(msg);
			}

			@Override
			public void onFinished() {
				loadingDailog.dismiss();
			}

		});
		
	}

}
