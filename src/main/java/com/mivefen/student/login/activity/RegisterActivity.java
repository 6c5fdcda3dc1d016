/*
 * Drives a sign-up screen. The send-code button checks the phone number, records it and asks
 * VerificationCodeUtil for a code. It also starts a countdown that keeps the button disabled, and
 * keeps the returned code and its arrival time in fields. The register button checks the inputs,
 * compares the typed code and phone with those fields and checks the five-minute window. It then
 * passes the phone, the MD5 of the password, the code and the optional number to RegisterLogic.
 * RegisterLogic reports back through the IRegisterActivityView callbacks, so registering can only
 * pass after a code has been received.
 */
package com.mivefen.student.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.interfaces.IRegisterActivityView;
import com.mivefen.student.login.logic.RegisterLogic;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.utils.CryptoUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.VerificationCodeUtil;
import com.mivefen.student.utils.VerifyUtils;

import io.rong.eventbus.EventBus;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements IRegisterActivityView {
    @ViewInject(R.id.et_login_phone)
    private EditText etLoginAccount;
    @ViewInject(R.id.et_code)
    private EditText etCode;
    @ViewInject(R.id.et_login_password)
    private EditText etLoginPassword;
    @ViewInject(R.id.et_sure_login_password)
    private EditText etSureLoginPassword;
    @ViewInject(R.id.cb_proctol)
    private CheckBox mCbProtocol;
    @ViewInject(R.id.btn_register)
    private Button btnRegister;
    @ViewInject(R.id.btn_send_code)
    private Button btnSendCode;
    @ViewInject(R.id.et_bind_code)
    private EditText etBindCode;

    /**
     * Built in initView with this activity as both context and view, so its results come back
     * through toast and registerSuccess.
     */
    private RegisterLogic mRegisterLogic;
    /**
     * Phone number the last code was requested for. registerClick rejects any other phone, so a
     * changed number needs a new code.
     */
    private String strPhone;
    private CountDown mCountDown;
    /**
     * Code returned by the server, compared with what the user typed.
     */
    private String mVerifyCode;
    /**
     * Wall-clock milliseconds when mVerifyCode arrived, the start of its five-minute window.
     */
    private long time;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public void initView() {
        mRegisterLogic = new RegisterLogic(this, this);
        sharedPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        // Registering is allowed only while a network is connected; loadData repeats this check.
        btnRegister.setEnabled(isNetworkConnected());
    }

    @Override
    public void loadData() {
        btnRegister.setEnabled(isNetworkConnected());
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_register)
    public void registerClick(View view) {
        String loginPhone = etLoginAccount.getText().toString();
        String code = etCode.getText().toString();
        String loginPassword = etLoginPassword.getText().toString();
        String sureLoginPassword = etSureLoginPassword.getText().toString();
        String bindCodeStr = etBindCode.getText().toString();
        // Checks run in order, and the first failure shows its toast and stops the click.
        if (TextUtils.isEmpty(loginPhone)) {
            showToast(R.string.error_phone_empty);
            return;
        } else if (!VerifyUtils.isMobileNumber(loginPhone)) {
            showToast(R.string.error_phone_no);
            return;
        } else if (TextUtils.isEmpty(code)) {
            showToast(R.string.error_code_empty);
            return;
        } else if (TextUtils.isEmpty(loginPassword)) {
            showToast(R.string.error_password_empty);
            return;
        } else if (loginPassword.length() < 6) {
            showToast(R.string.error_password_length);
            return;
        } else if (TextUtils.isEmpty(sureLoginPassword)) {
            showToast(R.string.error_password_empty);
            return;
        } else if (sureLoginPassword.length() < 6) {
            showToast(R.string.error_password_length);
            return;
        } else if (!TextUtils.equals(sureLoginPassword, loginPassword)) {
            showToast(R.string.error_password_sure_password);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.verification_code_empty);
            return;
        }
        // The student number is optional: empty passes, but non-empty input must be all digits.
        if (!TextUtils.isEmpty(bindCodeStr) && !VerifyUtils.isNum(bindCodeStr)) {
            showToast("学号只能是数字");
            return;
        }
        if (!mCbProtocol.isChecked()) {
            showToast(R.string.error_cb_uncheck);
            return;
        }
        // The typed code must equal the stored one, and the phone must be the one the code was
        // sent to.
        if (!TextUtils.equals(code, mVerifyCode) || !strPhone.equals(loginPhone)) {
            showToast(R.string.verification_code_error);
            return;
        } else {
            // 5 * 60 * 1000 = 300000 ms. A code received at time t fails at t + 300001.
            if ((System.currentTimeMillis() - time) > 5 * 60 * 1000) {
                showToast(R.string.verification_code_time_out);
                return;
            }
        }
        // The password leaves as a hex MD5 string. mVerifyCode equals the typed code at this
        // point.
        mRegisterLogic.register(loginPhone, CryptoUtils.hexMD5(loginPassword), mVerifyCode, bindCodeStr);
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void toast(int msg) {
        showToast(msg);
    }

    @Override
    public void registerSuccess() {
        // The fields are read again at success time, and the account and the password hash are
        // stored under the "account" and "password" keys.
        sharedPreferencesUtil.putString("account", etLoginAccount.getText().toString());
        sharedPreferencesUtil.putString("password", CryptoUtils.hexMD5(etLoginPassword.getText().toString()));
        // Other subscribers learn of the login, and the caller receives RESULT_OK.
        EventBus.getDefault().post(new LoginEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.btn_send_code)
    public void sendCodeClick(View view) {
        /*****************************用户输入***************************************/
        //获取手机号码
        String phone = etLoginAccount.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.error_phone_empty));
            return;
        }
        if (!VerifyUtils.isMobileNumber(phone)) {
            showToast(getResources().getString(R.string.error_phone_no));
            return;
        }
        // Stored before the request, so the field changes even if the request fails.
        strPhone = phone;
        // Stays disabled until the countdown finishes, whatever the request returns.
        btnSendCode.setEnabled(false);
        //网络请求接口
        VerificationCodeUtil.sendVerificationCode(this, phone, CodeType.REGISTER, new ResponseListener<VerificationCode>() {
            @Override
            public void onSuccess(int statusCode, VerificationCode response) {
                // Code and time are stored only when the response code is 2. Otherwise the server
                // message is shown and any earlier code stays valid.
                if (response.code == 2) {
                    mVerifyCode = response.verifyCode;
                    time = System.currentTimeMillis();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }
        });
        // 61000 ms in one-second ticks, so the button comes back about 61 seconds later.
        mCountDown = new CountDown(61000, 1000);
        mCountDown.start();
    }

    @OnClick(R.id.tv_start)
    public void onClick(View view) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.campus-app.example/appPrivacy.html").putExtra("isUserTerms", true).putExtra("isActive", true).putExtra("title", "用户协议和隐私政策"));

    }

    class CountDown extends CountDownTimer {
        /**
         * Template whose "#s#" marker onTick replaces with the seconds left.
         */
        private String mReSendCode = getString(R.string.resend_code);
        private String mSendCode = getString(R.string.send_code);

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the countdown the button shows a send-again label and accepts clicks again.
            btnSendCode.setText(getString(R.string.bindstudent_id_send_again));
            btnSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 45500 ms left gives 45500 / 1000 = 45 in the label.
            btnSendCode.setText(mReSendCode.replace("#s#", String.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the screen is gone.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
        super.onDestroy();
    }
}
