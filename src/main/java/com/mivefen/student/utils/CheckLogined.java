/*
 * Login gate for an Activity. isLogined looks up the stored user through DBFactory, keeps it for
 * getUserInfo and, when no user is stored, starts the phone login screen. The same Activity also
 * backs the message boxes built by createMessageBox. getUserInfo reflects only the most recent
 * isLogined call and is null before the first one.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Intent;

import com.mivefen.student.R;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

public class CheckLogined {
    private Activity mContext;

    public CheckLogined(Activity context) {
        mContext = context;
    }
    private UserInfo mUserInfo;

    /**
     * Neither isLogin nor msg changes the result; msg is only given the unlogin string as a
     * default. With no stored user, this opens login and returns false.
     */
    public boolean isLogined(boolean isLogin, String msg) {
        if (msg == null) {
            msg = mContext.getString(R.string.unlogin);
        }

        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

        if (mUserInfo == null) {
            enterLoginUI();
            return false;
        }

        return true;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Passes the LoginPhoneActivity intent with request code 2000 to a PhoneNumberAuthUtils built
     * on the same Activity.
     */
    public void enterLoginUI() {
        Intent intent = new Intent(mContext, LoginPhoneActivity.class);
        PhoneNumberAuthUtils phoneNumberAuthUtils=new PhoneNumberAuthUtils(mContext);
        phoneNumberAuthUtils.startActivityForResult(intent, 2000);
    }

    /**
     * 构建messagebox
     *
     * @param msg              文本信息
     * @param negativeButton   取消按钮文本
     * @param listenerNegative 点击取消按钮事件处理
     * @param positiveButton   确定按钮文本
     * @param listenerPositive 点击确定按钮事件处理
     * @return
     */
    public MessageBox createMessageBox(String msg, int negativeButton, MessageBoxInterface.OnClickListener listenerNegative,
                                       int positiveButton, MessageBoxInterface.OnClickListener listenerPositive) {
        // Defaults to the DoubleButton layout.
        return createMessageBox(msg, negativeButton, listenerNegative, positiveButton, listenerPositive,
                MessageBox.Builder.MessageBoxController.ButtonNumber.DoubleButton);
    }

    /**
     * 构建messagebox
     *
     * @param msg              文本信息
     * @param negativeButton   取消按钮文本
     * @param listenerNegative 点击取消按钮事件处理
     * @param positiveButton   确定按钮文本
     * @param listenerPositive 点击确定按钮事件处理
     * @param buttonNumber
     * @return
     */
    public MessageBox createMessageBox(String msg, int negativeButton, MessageBoxInterface.OnClickListener listenerNegative,
                                       int positiveButton, MessageBoxInterface.OnClickListener listenerPositive,
                                       MessageBox.Builder.MessageBoxController.ButtonNumber buttonNumber) {
        // Both button labels and both listeners are always set on the builder, whichever
        // buttonNumber is chosen.
        MessageBox.Builder builder = new MessageBox.Builder(mContext, buttonNumber);
        builder.setMessage(msg);
        builder.setNegativeButton(negativeButton, listenerNegative);
        builder.setPositiveButton(positiveButton, listenerPositive);
        MessageBox box = builder.create();
        return box;
    }
}
