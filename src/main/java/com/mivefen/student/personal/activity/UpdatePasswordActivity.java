/*
 * Lets the user either change a password (old, new and confirm) or, when launched with
 * isForgetPassword, set a new one for a mobile number passed in the intent. initView chooses the
 * mode, hiding the old-password row and relabelling fields in forgot mode. updatePassword
 * validates the input, hashes each password with CryptoUtils.hexMD5 and sends the hashes through
 * UserInfoLogic. The shared onResponseListener shows a loading dialog, and on success shows a
 * message box whose closing wipes stored user info, opens the phone login screen, posts a
 * ReLoginEvent and finishes.
 */
package com.mivefen.student.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.LoginPhoneActivity;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.ReLoginEvent;
import com.mivefen.student.utils.CryptoUtils;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.rong.eventbus.EventBus;

/**
 * 忘记密码/修改密码
 */
public class UpdatePasswordActivity extends BaseActivity
{

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.edt_old_password)
    private EditText oldPasswordEt;

    @ViewInject(R.id.edt_new_password)
    private EditText newPasswordEt;

    @ViewInject(R.id.edt_confirm_password)
    private EditText confirmPasswordEt;

    @ViewInject(R.id.btn_update_password)
    private Button buttonAchieve;

    @ViewInject(R.id.ll_pwd)
    private LinearLayout llPwd;

    @ViewInject(R.id.textview_password)
    private TextView textViewPassWord;

    @ViewInject(R.id.textview_password_confirm)
    private TextView textViewPassConfirm;

    private UserInfoLogic mUserInfoLogic;
    /**
     * Filled from the intent in initView and used only by resetPwd in forgot mode; it is null if
     * the extra is missing.
     */
    private String mobile = "";
    private boolean isForgetPassword;

    @Override
    public int getContentViewLayoutResId()
    {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView()
    {
        Intent intent = getIntent();
        // The title extra is replaced straight away by the mode-specific title in the branch
        // below.
        tvTitle.setText(intent.getStringExtra("title"));
        isForgetPassword = intent.getBooleanExtra("isForgetPassword", false);
        mobile = intent.getStringExtra("mobile");

        if (isForgetPassword) {
            tvTitle.setText(R.string.forget_password_activity_title);
            llPwd.setVisibility(View.GONE);
            textViewPassWord.setText(R.string.change_password_new_password);
            textViewPassConfirm.setText(R.string.change_password_confirm_password);
            buttonAchieve.setText(R.string.change_password_achieve);
        } else {
            tvTitle.setText(R.string.change_password_title);
        }

        mUserInfoLogic = new UserInfoLogic(this);
    }

    @Override
    public void loadData()
    {
        // The button's enabled state reflects the network at load time only and is not updated
        // later.
        buttonAchieve.setEnabled(isNetworkConnected());
    }

    @OnClick(R.id.iv_back)
    public void backClick(View v)
    {
        finish();
    }

    @OnClick(R.id.btn_update_password)
    public void updatePassword(View v)
    {
        String oldPassword = oldPasswordEt.getText().toString();
        String newPassword = newPasswordEt.getText().toString();
        String confirmPassword = confirmPasswordEt.getText().toString();
        // Forgot mode skips the old password because its row is hidden.
        if (isForgetPassword) {
            if (TextUtils.isEmpty(newPassword)) {
                showToast(getString(R.string.update_password_new_password_not_empty));
                return;
            }

            // Length is counted in characters: "abc12" (5) is rejected and "abc123" (6) passes.
            if (newPassword.length() < 6) {
                showToast(getString(R.string.update_password_new_password_minlength));
                return;
            }

            if (!newPassword.toString().equals(confirmPassword.toString())) {
                showToast(getString(R.string.update_password_password_not_match));
                return;
            }

            // Only the hexMD5 hashes are sent, never the typed text.
            mUserInfoLogic.resetPwd(mobile, CryptoUtils.hexMD5(newPassword), onResponseListener);
        } else {
            if (TextUtils.isEmpty(oldPassword)) {
                showToast(getString(R.string.update_password_old_password_not_empty));
                return;
            }

            if (oldPassword.length() < 6) {
                showToast(getString(R.string.update_password_old_password_minlength));
                return;
            }

            if (TextUtils.isEmpty(newPassword)) {
                showToast(getString(R.string.update_password_new_password_not_empty));
                return;
            }

            if (newPassword.length() < 6) {
                showToast(getString(R.string.update_password_new_password_minlength));
                return;
            }

            // An exact, case-sensitive comparison with no trimming, so "abc123 " does not match
            // "abc123".
            if (!newPassword.equals(confirmPassword)) {
                showToast(getString(R.string.update_password_password_not_match));
                return;
            }
            //请求服务器
            mUserInfoLogic.updatePassword(CryptoUtils.hexMD5(oldPassword),
                    CryptoUtils.hexMD5(newPassword), onResponseListener);
        }
    }

    private void showReLoginMsgBox() {
        // The success text depends on the mode: reset in forgot mode, update otherwise.
        MessageBox msgBox = new MessageBox.Builder(this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton)
                .setMessage(isForgetPassword ? R.string.reset_password_success : R.string.update_password_success)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface messageBox) {
                        // Clears every stored user row before opening login with the back button
                        // hidden, so the old session cannot be resumed from here.
                        DBFactory.getInstance().getUserInfoDb().deleteAll();
                        new PhoneNumberAuthUtils(UpdatePasswordActivity.this).startLoginActivity(new Intent(UpdatePasswordActivity.this, LoginPhoneActivity.class).putExtra("isHideBackButton",true));
                        EventBus.getDefault().post(new ReLoginEvent());
                        finish();
                    }
                }).create();

        // Runs the same logout steps when the box is closed by dismissal, so the user ends up at
        // login either way.
        msgBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 跳转登录页面
                DBFactory.getInstance().getUserInfoDb().deleteAll();
                new PhoneNumberAuthUtils(UpdatePasswordActivity.this).startLoginActivity(new Intent(UpdatePasswordActivity.this, LoginPhoneActivity.class).putExtra("isHideBackButton",true));
                EventBus.getDefault().post(new ReLoginEvent());
                finish();
            }
        });

        msgBox.show();
    }

    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>()
    {
        @Override
        public void onStart()
        {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onSuccess(int totalSize, Object data)
        {
            // Success always leads to forced re-login; a failure only toasts the server message
            // and leaves the form as it is.
            showReLoginMsgBox();
        }

        @Override
        public void onFailed(String msg)
        {
            showToast(msg);
        }

        @Override
        public void onFinished()
        {
            super.onFinished();
            // Runs after every request, so the loading dialog from onStart is closed on both
            // success and failure.
            dismissDialog();
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the references to the listener, input views, button and logic once the activity is
        // gone.
        onResponseListener = null;
        oldPasswordEt = null;
        newPasswordEt = null;
        confirmPasswordEt = null;
        buttonAchieve = null;
        mUserInfoLogic = null;
    }

}
