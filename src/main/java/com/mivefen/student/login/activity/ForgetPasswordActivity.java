/*
 * Lets a user who forgot their password prove they own a phone number with an SMS code, then opens
 * UpdatePasswordActivity. sendVerificationCode checks the number, starts a 61-second countdown
 * that disables the send button, and requests a code. A successful response stores the returned
 * code and the time it arrived in fields. nextStep compares the typed code and number against
 * those fields, checks the five-minute window, then passes the number on and finishes. onDestroy
 * cancels the countdown so its callbacks stop touching the button.
 */
package com.mivefen.student.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.personal.activity.UpdatePasswordActivity;
import com.mivefen.student.utils.VerificationCodeUtil;
import com.mivefen.student.utils.VerifyUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    @ViewInject(R.id.edt_account)
    private EditText phoneNumber;
    @ViewInject(R.id.edt_verification_code)
    private EditText verificationCode;
    @ViewInject(R.id.btn_send_verification_code)
    private Button sendVerificationCodeBtn;

    /**
     * Number the last code was requested for. nextStep requires the field to still equal it, so
     * editing the number after sending makes the code fail.
     */
    private String phoneVaule;
    /**
     * Null until a response with code 2 arrives. While it is null, nextStep always reports a wrong
     * code, because equals(null) is false.
     */
    private String mCode;
    private CountDown mCountDown;
    private Boolean isCountDown = false;
    /**
     * Wall-clock milliseconds when the code was received, not when it was requested; the
     * five-minute check counts from here.
     */
    private long mTime;
    private int mNetworkStatus = -1; //当前网络的状态

    @OnClick(R.id.iv_back)
    public void backClick(View view){
        finish();
    }

    @Override
    public void initView() {
        phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
    }

    public void sendVerificationCode(View view) {
        phoneVaule = phoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneVaule)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!VerifyUtils.isMobileNumber(phoneVaule)){
            showToast(R.string.error_phone_no);
            return;
        }
        // The timer starts before the request is sent, so the button stays disabled for the full
        // 61 s even if the request fails.
        mCountDown = new CountDown(61000,1000);
        mCountDown.start();
        isCountDown = true;
        sendVerificationCodeBtn.setEnabled(false);
        // Only a response whose code field is 2 replaces mCode and mTime. Any other value shows
        // the server message and leaves an earlier code, if any, still usable.
        VerificationCodeUtil.sendVerificationCode(this,phoneVaule, CodeType.PASSWORD, new ResponseListener<VerificationCode>() {
            @Override
            public void onSuccess(int code, VerificationCode data) {
                if (data.code == 2){
                    mCode = data.verifyCode;
                    mTime = System.currentTimeMillis();
                }else {
                    showToast(data.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }

    public void nextStep(View view) {
        //判空
        if(TextUtils.isEmpty(phoneNumber.getText().toString())){
            showToast("手机号不能为空");
            return;
        }
        //判空
        if(TextUtils.isEmpty(verificationCode.getText().toString())){
            showToast(R.string.verification_code_empty);
            return;
        }
      //判断验证码是否输入正确
        if(verificationCode.getText().toString().equals(mCode) && phoneNumber.getText().toString().equals(phoneVaule) ){
            long now = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300000 ms. A code received at time t and submitted at t + 300001 ms
            // is rejected as expired.
            if(now - mTime > 5 * 60 * 1000 ){//  验证码5分钟有效
                showToast(R.string.verification_code_time_out);
                return;
            }
            // The target screen gets isForgetPassword=true and the verified number as mobile. This
            // screen finishes, so back does not return here.
            startActivity(new Intent(this, UpdatePasswordActivity.class)
                    .putExtra("isForgetPassword",true)
                    .putExtra("mobile", phoneVaule));
            finish();
        }else{
            showToast(R.string.verification_code_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick/onFinish calls from touching the button after the activity
        // is gone.
        if(mCountDown != null ){
          mCountDown.cancel();
          mCountDown = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Inner, non-static class, so its callbacks can reach the button and the isCountDown flag of
     * this activity.
     */
    public class CountDown extends CountDownTimer {

        /**
         *
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
          // When the countdown ends, the button is enabled again with a resend label, so a new
          // code can be requested.
          sendVerificationCodeBtn.setText("重新发送");
          sendVerificationCodeBtn.setEnabled(true);
          sendVerificationCodeBtn.getResources().getColor(R.color.color_white);
            isCountDown = false;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendVerificationCodeBtn.getResources().getColor(R.color.color_gray);
            // Integer division truncates. For example, 59400 ms remaining shows as 59 seconds.
            sendVerificationCodeBtn.setText(millisUntilFinished/1000+" 秒");
        }
    }


    //监听输入手机号的文本变化
    private class  MyTextChangedListener implements TextWatcher{
       EditText editText ;
       public MyTextChangedListener(EditText editText) {
          this.editText = editText;
       }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String valueChanged = editText.getText().toString();
            String tempValue = valueChanged;
            if(!valueChanged.equals(tempValue)){
                editText.setText(valueChanged);//setText 重新添加文本就要启动这个监  听事件
                editText.setSelection(valueChanged.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
