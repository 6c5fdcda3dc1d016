/*
 * Shows a logout confirmation dialog and clears the local sign-in state. When the user confirms
 * and the token-login flag in shared preferences is set, it clears local data and resets the flag
 * without contacting the server. Otherwise it sends a logout request, then after 50 ms clears
 * local data and opens the login screen. deleteUserInfo removes the stored user, notifies
 * subscribers with a LogoutEvent, revokes third-party authorisation when needed, clears the
 * in-memory user and token, and finishes tracked activities. onDestroy releases the dialog so that
 * a later loginOutDialog call can build a new one.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.os.Handler;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.LoginTokenActivity;
import com.mivefen.student.home.model.LogoutEvent;
import com.mivefen.student.login.logic.LoginLogic;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;

import java.util.Map;

/**
 * 退出登录对话框
 */

public class LoginUtils {

    private Activity activity;

    /**
     * Only onDestroy sets this back to null; closing the dialog with either button leaves it set,
     * so loginOutDialog does nothing again until onDestroy runs.
     */
    private MessageBox messageBox;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the logout confirmation only once per instance. A blank message or a call rejected by
     * AppUtils.isClickAllowed() does nothing, and while messageBox is non-null later calls are
     * ignored, even with a different message.
     */
    public void loginOutDialog(String message) {
        if (StringUtils.isBlank(message)) {
            return;
        }
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        if (messageBox == null) {
            messageBox = new MessageBox.Builder(activity)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(final MessageBoxInterface messageBox) {
                            //Token登录情况下单点登陆的退出登陆
                            if (SharedPreferencesUtil.newInstance(activity).getBoolean(LoginTokenActivity.ISTOKENLOGIN)) {
                                messageBox.dismiss();
                                deleteUserInfo();
                                // The flag is cleared after deleteUserInfo, so the next confirmed
                                // logout takes the normal server path.
                                SharedPreferencesUtil.newInstance(activity).putBoolean(LoginTokenActivity.ISTOKENLOGIN, false);
                                return;
                            }
                            //普通退出登陆
                            new LoginLogic(activity, null).logout(new ResponseListener<Object>() {
                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                }

                                @Override
                                public void onSuccess(int totalSize, Object result) {
                                    super.onSuccess(totalSize, result);
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    super.onFailed(msg);
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                }
                            });
                            // Runs on the calling thread's looper 50 ms after the request is sent,
                            // whether or not it has answered. The messageBox used here is the
                            // onClick parameter, which hides the field.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    messageBox.dismiss();
                                    deleteUserInfo();
                                    new PhoneNumberAuthUtils(activity).startLoginActivity();
                                }
                            }, 50);
                        }
                    }).create();
            messageBox.setCanceledOnTouchOutside(false);
            messageBox.show();
        }
    }

    /**
     * 删除用户信息
     */
    public void deleteUserInfo() {
        // With no stored user this returns before anything else runs, so no LogoutEvent is posted
        // and the in-memory token is left as it is.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            return;
        }
        // The account is read before deleteAll because the record is gone afterwards. The
        // "account" preference is always overwritten: it keeps this value only if it is non-blank
        // and passes StringUtils.isMobile, and otherwise it becomes the empty string.
        String userName = userInfo.getAccount();
        // 删除用户信息
        DBFactory.getInstance().getUserInfoDb().deleteAll();

        // Posted after the database is cleared, so subscribers that query it find no user.
        EventBus.getDefault().post(new LogoutEvent());

        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.newInstance(activity);
        boolean isFromOtherwayLogin = sharedPreferencesUtil.getBoolean("isFromOtherwayLogin");
        // The flag is cleared before QQ and WeChat authorisation is deleted, so a later logout
        // skips this step.
        if (isFromOtherwayLogin) {
            sharedPreferencesUtil.putBoolean("isFromOtherwayLogin", false);
            UMShareAPI.get(activity)
                    .deleteOauth(activity, SHARE_MEDIA.QQ, mUMAuthListener);
            UMShareAPI.get(activity)
                    .deleteOauth(activity, SHARE_MEDIA.WEIXIN, mUMAuthListener);
        }
        // 将用户名保存
        sharedPreferencesUtil.putString("account",
                (StringUtils.isBlank(userName) || !StringUtils.isMobile(userName)) ? "" : userName);

        // Both in-memory values are cleared after the stored account has been saved.
        SoftApplication.newInstance().setUserInfo(null);
        SoftApplication.newInstance().setToken(null);
        // 关闭除最后一个之外的所有页面
        if (ActivityManageUtils.sActivityList != null && ActivityManageUtils.sActivityList.size() > 0) {
            // Every index except the last one is finished. For example, with three tracked
            // activities, indexes 0 and 1 finish and index 2 stays. The list size is read again on
            // each pass.
            for (int i = 0; i < ActivityManageUtils.sActivityList.size(); i++) {
                if (i != ActivityManageUtils.sActivityList.size() - 1) {
                    ActivityManageUtils.sActivityList.get(i).finish();
                }
            }
        }
    }

    /**
     * Every callback is empty, so the outcome of deleteOauth is ignored.
     */
    UMAuthListener mUMAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Dismisses any open dialog and clears the guard field.
     */
    public void onDestroy() {
        if (messageBox != null) {
            messageBox.dismiss();
        }
        messageBox = null;
    }
}
