/*
 * Lets the user bind a phone number to the account by requesting an SMS verification code and then
 * submitting the number with that code. sendVerificationCode checks the number, starts a 61-second
 * countdown that locks the send button, and on success records the code and the time it arrived.
 * nextStep checks both fields and that the code is at most five minutes old, then calls
 * bindAccount. onResponseListener shows a loading dialog during that call. On success it either
 * shows a toast and finishes, when started with from equal to LoginActivity, or opens
 * CorrelationSuccessActivity.
 */
package com.mivefen.student.personal.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.personal.logic.SettingLogic;
import com.mivefen.student.utils.VerificationCodeUtil;
import com.mivefen.student.utils.VerifyUtils;

public class CorrelationPhoneActivity extends BaseActivity
{
    @ViewInject(R.id.edt_account)
    private EditText phoneNumber;//账号
    @ViewInject(R.id.edt_verification_code)
    private EditText verificationCode;//验证码
    @ViewInject(R.id.btn_send_verification_code)
    private Button sendVerificationCodeBtn;//发送验证码按钮
    private Boolean isCountDown = false;
    private  String from;
    /**
     * Time the last code response arrived, in epoch milliseconds; it stays 0 until then, so
     * nextStep reports a timeout if no code has been received.
     */
    private long mTime;
    private SettingLogic logic;

    @Override public int getContentViewLayoutResId()
    {
        return R.layout.activity_correlation_phone;
    }

    @Override public void initView()
    {
        from=getIntent().getStringExtra("from");
        phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
        logic = new SettingLogic(this);
    }

    @OnClick(R.id.iv_back) public void onBackClick(View view)
    {
        finish();
    }

    private String mCode;
    private int mNetworkStatus = -1;
    /**发送获得验证码
     * @param view
     */
    public void sendVerificationCode(View view)
    {
        // Validation stops before the countdown starts, so an empty or malformed number leaves the
        // button enabled.
        phoneVaule = phoneNumber.getText().toString();
        if(TextUtils.isEmpty(phoneVaule)){
            showToast(R.string.error_phone_empty);
            return;
        }
        if(!VerifyUtils.isMobileNumber(phoneVaule)){
            showToast(R.string.error_phone_no);
            return;
        }
            // Runs 61000 ms with 1000 ms ticks; the button stays disabled until
            // CountDown.onFinish, even if the request fails.
            mCountDown = new CountDown(61000, 1000);
            mCountDown.start();
            isCountDown = true;
            sendVerificationCodeBtn.setEnabled(false);
            VerificationCodeUtil.sendVerificationCode(this,phoneVaule,CodeType.BINDACCOUNT
                    ,new ResponseListener<VerificationCode>() {
                        @Override
                        public void onSuccess(int status, VerificationCode data) {
                            // The time is taken when the code response arrives, not when the
                            // button was pressed; nextStep measures the five-minute limit from it.
                            mCode =  data.verifyCode;
                            mTime = System.currentTimeMillis();
                           }

                        @Override
                        public void onFailed(String pErrorMsg) {
                            showToast(pErrorMsg);
                        }
                    });

    }

    /**
     * Used by bindAccount: the loading dialog opens in onStart and closes in onFinished.
     */
    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
            showLoadingDialog();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            dismissDialog();
        }

        @Override
        public void onSuccess(int total, Object data) {
            Log.e("matthew", "onSuccess : " + data.toString());
            // from comes from the starting intent; only the exact string LoginActivity takes the
            // toast-and-finish path, and any other value, including null, opens the success
            // screen.
            if("LoginActivity".equals(from)){
                Toast.makeText(CorrelationPhoneActivity.this, "绑定成功！", Toast.LENGTH_LONG).show();
                finish();
            }else {
                startActivity(new Intent(CorrelationPhoneActivity.this, CorrelationSuccessActivity.class));
                finish();
            }
        }

        @Override
        public void onFailed(String pErrorMsg) {
            showToast(pErrorMsg);
        }
    };

    //下一步
    public void nextStep(View view)
    {

        // Checks run in order (phone, code, then code age); the first one that fails shows its
        // message and stops.
        if(TextUtils.isEmpty(phoneNumber.getText().toString())){
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(verificationCode.getText().toString()))
        {
            showToast(R.string.verification_code_empty);
            return;
        }
        // 5 * 60 * 1000 is 300000 ms, so a code received 301 seconds ago fails this check.
        if (System.currentTimeMillis() - mTime > 5 * 60 * 1000)
        {
            showToast(R.string.verification_code_time_out);
            return;
        }
        // The trimmed phone and code fill their argument slots; the other four slots are passed as
        // null.
        logic.bindAccount(4,null,null,null,null,phoneNumber.getText().toString().trim(),verificationCode.getText().toString().trim(),onResponseListener);
    }

    private class MyTextChangedListener implements TextWatcher
    {
        private EditText editText;

        public MyTextChangedListener(EditText editText)
        {
            this.editText = editText;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count)
        {
                String text = editText.getText().toString();
            if (!text.equals(text))
            {
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }

        @Override public void afterTextChanged(Editable s)
        {

        }
    }

    private String phoneVaule;
    private CountDown mCountDown;


    /**
     * Cancelling the timer stops onTick and onFinish from touching the button after the screen is
     * gone.
     */
    @Override protected void onDestroy()
    {
        if(mCountDown!=null){
            mCountDown.cancel();
            mCountDown = null;
        }
        super.onDestroy();
    }

    /**
     * Drives the send button's label during the wait after a code request.
     */
    public class CountDown extends CountDownTimer
    {

        public CountDown(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onFinish()
        {
            sendVerificationCodeBtn.setText("重新发送");
            // Re-enables sending; sendVerificationCode validates the number when clicked.
            sendVerificationCodeBtn.setEnabled(true);
            if (phoneNumber.getText().length() == 11)
            {
                sendVerificationCodeBtn.setEnabled(true);
                sendVerificationCodeBtn.getResources().getColor(R.color.color_white);
            }
            isCountDown = false;
        }

        @Override public void onTick(long millisUntilFinished)
        {
            sendVerificationCodeBtn.getResources().getColor(R.color.color_gray);
            // Shows whole seconds left using integer division, so 59999 ms displays as 59.
            sendVerificationCodeBtn.setText(millisUntilFinished / 1000 + " 秒");
        }
    }
}
