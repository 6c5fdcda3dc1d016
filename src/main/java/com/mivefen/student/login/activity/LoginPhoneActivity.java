/*
 * Phone-number login screen that signs a user in either with a phone number plus SMS verification
 * code or through WeChat authorisation. Both paths go through LoginLogic, which receives this
 * activity as its ILoginView; loginSuccess then stores the account, posts login events on EventBus
 * and opens MainActivity. Sending a code starts a 181-second CountDown that locks the send button
 * until it finishes or the request fails. The terms checkbox must be ticked before sending a code,
 * logging in or starting WeChat login. A hidden rapid-tap gesture toggles a token-login entry that
 * opens LoginTokenActivity.
 */
package com.mivefen.student.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.activity.LoginTokenActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.model.LoginCollegeEvent;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.interfaces.ILoginView;
import com.mivefen.student.login.logic.LoginLogic;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.utils.NoDoubleClickUtils;
import com.mivefen.student.utils.PhoneNumberAuthUtils;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.VerificationCodeUtil;
import com.mivefen.student.utils.VerifyUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;

import java.util.Map;

/**
 * 登录页面
 */
public class LoginPhoneActivity extends BaseActivity implements ILoginView {
    @ViewInject(R.id.et_phone)
    private EditText phoneNumber;
    @ViewInject(R.id.et_code)
    private EditText verificationCode;
    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;
    @ViewInject(R.id.btn_send_code)
    private Button sendVerificationCodeBtn;
    @ViewInject(R.id.ll_werchat_login)
    private LinearLayout ll_werchat_login;

    /**
     * Platform chosen on the WeChat click; umAuthListener reads it later to request the user's
     * profile, so it must be set before doOauthVerify is called.
     */
    private SHARE_MEDIA platform;

    private LoginLogic mLoginLogic;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * 用户输入或者自动获取的手机号
     */
    private String phoneVaule;
    private CountDown mCountDown;
    private Boolean isCountDown = false;
    private boolean isCollege = false;
    /**
     * 连续点击计时
     */
    static final int COUNTS = 6;
    static final long DURATION = 1000;
    /**
     * Uptimes of the last COUNTS taps on tv_an, oldest first; the zero start values can never
     * satisfy the DURATION window, so six real taps are needed.
     */
    long[] mHits = new long[COUNTS];
    private long mTime;
    private String from;
    private String mCode;
    private UMShareAPI umShareAPI;
    /**
     * Code sent to otherwaylogin and saved as "otherLoginType": 1 for QQ, 2 for WEIXIN, 3 for
     * SINA; it stays -1 until a profile callback matches one of these.
     */
    private int otherWayType = -1;
    /**
     * First step of third-party login: after authorisation succeeds it asks Umeng for the profile
     * of the same platform, which is delivered to umAuthListnenrInfo.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("tag", "授权成功");
            Log.e("888888", "share_media ++++++++ = " + new Gson().toJson(share_media) + "i = " + i);
            if (umShareAPI != null) {
                umShareAPI.getPlatformInfo(LoginPhoneActivity.this, platform, umAuthListnenrInfo);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            showToast("取消授权");
        }
    };
    /**
     * Second step of third-party login: turns the platform's profile map into the fields
     * otherwaylogin expects.
     */
    private UMAuthListener umAuthListnenrInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(getClass().getSimpleName(), "share_media = " + new Gson().toJson(share_media) + "i = " + i);
            // Missing or empty map values become "", so no null reaches otherwaylogin. If the
            // platform matches none of the branches, all four stay "" and otherWayType keeps its
            // earlier value.
            String openId = "", unionId = "", screenName = "", imageUrl = "";
            if (share_media.toString().equalsIgnoreCase("QQ")) {
                String uid = map.get("openid");
                openId = TextUtils.isEmpty(uid) ? "" : uid;

                String name = map.get("screen_name");
                screenName = TextUtils.isEmpty(name) ? "" : name;

                String iconUrl = map.get("profile_image_url");
                imageUrl = TextUtils.isEmpty(iconUrl) ? "" : iconUrl;
                otherWayType = 1;
            } else if (share_media.toString().equalsIgnoreCase("WEIXIN")) {
                String uid = map.get("openid");
                openId = TextUtils.isEmpty(uid) ? "" : uid;

                String unionid = map.get("unionid");
                unionId = TextUtils.isEmpty(unionid) ? "" : unionid;

                String name = map.get("screen_name");
                screenName = TextUtils.isEmpty(name) ? "" : name;

                String url = map.get("profile_image_url");
                imageUrl = TextUtils.isEmpty(url) ? "" : url;

                otherWayType = 2;

            } else if (share_media.toString().equalsIgnoreCase("SINA")) {
                String uid = map.get("uid");
                openId = TextUtils.isEmpty(uid) ? "" : uid;

                String name = map.get("screen_naem");
                screenName = TextUtils.isEmpty(name) ? "" : name;
                String icon_url = map.get("profile_image_url");
                imageUrl = TextUtils.isEmpty(icon_url) ? "" : icon_url;
                otherWayType = 3;

            }
            // The login type is stored only when the request is handed to LoginLogic.
            if (mLoginLogic != null) {
                mLoginLogic.otherwaylogin(otherWayType, openId, unionId, screenName, imageUrl);
                SharedPreferencesUtil.newInstance(mContext).putInt("otherLoginType",otherWayType);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Back goes through the same routing as the hardware back key. tv_entry_main skips login and
     * opens MainActivity.
     */
    @OnClick({R.id.iv_back, R.id.ll_wechat, R.id.tv_entry_main})
    public void backClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backClick();
                break;
            case R.id.ll_wechat:
                // Returns here while the terms checkbox is unticked, so no authorisation starts.
                if (checkClickCheckbox()) return;
                platform = SHARE_MEDIA.WEIXIN;
                umShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.tv_entry_main:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }

    }

    /**
     * The token-login entry is hidden again as soon as it is used, so only another six-tap gesture
     * brings it back.
     */
    @OnClick(R.id.tv_token_login)
    public void loginTokenClick(View view) {
        startActivityForResult(new Intent(LoginPhoneActivity.this, LoginTokenActivity.class), 111);
        findViewById(R.id.tv_token_login).setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_an)
    public void tokenLoginShow(View view) {
        // Shifts the tap history left by one and puts the newest time last, so mHits[0] is the
        // fifth-previous tap. Example: taps at 0, 150, 300, 450, 600 and 750 ms give mHits[0]=0,
        // and 0 ≥ 750−1000, so the entry is toggled.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clears the history so the next toggle needs six fresh taps instead of just one more.
            mHits = new long[COUNTS];

            if (findViewById(R.id.tv_token_login).getVisibility() == View.GONE) {
                findViewById(R.id.tv_token_login).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_token_login).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        // Reads the launch extras: isCollege changes which events postEventBus sends, and from
        // changes where back leads.
        mLoginLogic = new LoginLogic(this, this);
        isCollege = getIntent().getBooleanExtra("isCollege", false);
        from = getIntent().getStringExtra("from");
        umShareAPI = UMShareAPI.get(this);
        ll_werchat_login.setVisibility(View.VISIBLE);

        sharedPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
        // Prefills the phone field with the account saved by loginSuccess. The watcher is added
        // first, so it also sees this text.
        if (!TextUtils.isEmpty(sharedPreferencesUtil.getString("account"))) {
            phoneNumber.setText(sharedPreferencesUtil.getString("account"));
        }

    }

    @OnClick(R.id.tv_user)
    public void clickUser(View view) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.campus-app.example/user-terms.html").putExtra("isUserTerms", true).putExtra("isActive", true).putExtra("hideUserAgent", true).putExtra("title", "用户协议"));

    }

    @OnClick(R.id.tv_private_policy)
    public void clickPrivate(View view) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.campus-app.example/Privacy.html").putExtra("isUserTerms", true).putExtra("isActive", true).putExtra("hideUserAgent", true).putExtra("title", "隐私政策"));

    }

    /**
     * Returns true when the action must stop because the checkbox is unticked, and shows the
     * reason; callers return on true.
     */
    private Boolean checkClickCheckbox() {
        if (checkbox.isChecked()) {
            return false;
        } else {
            showToast("请先查看用户协议和隐私政策");
            return true;
        }
    }

    /**
     * 发送验证码按钮
     *
     * @param view
     */
    @OnClick(R.id.btn_send_code)
    public void sendCodeClick(View view) {
        if (checkClickCheckbox()) return;
        phoneVaule = phoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneVaule)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!VerifyUtils.isMobileNumber(phoneVaule)) {
            showToast(R.string.error_phone_no);
            return;
        }
        // 181000 ms with 1000 ms ticks makes onTick show about 180 down to 1 seconds, because of
        // integer division. The timer starts before the request, so the button is locked at once.
        mCountDown = new CountDown(181000, 1000);
        mCountDown.start();
        isCountDown = true;
        sendVerificationCodeBtn.setEnabled(false);
        sendVerificationCodeBtn.setClickable(false);
        // An empty onSuccess leaves the countdown running until onFinish unlocks the button.
        VerificationCodeUtil.sendVerificationCode(this, phoneVaule, CodeType.REGISTER, new ResponseListener<VerificationCode>() {
            @Override
            public void onSuccess(int statusCode, VerificationCode response) {

            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
                sendVerificationCodeBtn.setText("获取验证码");
                sendVerificationCodeBtn.setEnabled(true);
                sendVerificationCodeBtn.setClickable(true);
                isCountDown = false;
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
            }
        });
    }

    /**
     * When the screen was opened from StartUpActivity and PhoneNumberAuthUtils reports it can
     * check, that flow is started and this activity is not finished. Every other case opens
     * MainActivity and closes this screen.
     */
    private void backClick() {
        if ("StartUpActivity".equals(from)) {

            PhoneNumberAuthUtils phoneNumberAuthUtils = new PhoneNumberAuthUtils(this);
            if (phoneNumberAuthUtils.isCheckAble()) {
                phoneNumberAuthUtils.start();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it takes the same routing as the on-screen back button, not the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录
     *
     * @param view
     */
    @OnClick(R.id.bt_login_phone)
    public void loginClick(View view) {
        if (checkClickCheckbox()) return;
        // Login runs only if NoDoubleClickUtils reports that its 5000 ms interval has passed;
        // other taps are ignored.
        if (NoDoubleClickUtils.isIntervalPassed(5000)) {
            nextStep();
        }
    }

    @OnClick(R.id.tv_start)
    public void onClick(View view) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.campus-app.example/appPrivacy.html").putExtra("isUserTerms", true).putExtra("isActive", true).putExtra("title", "用户协议和隐私政策"));

    }

    /**
     * 下一步
     */
    public void nextStep() {
        // Empty fields stop here with a toast. The number's format is not checked again here,
        // unlike in sendCodeClick.
        hideInput();
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(verificationCode.getText().toString())) {
            showToast(R.string.verification_code_empty);
            return;
        }
        // Both values are read again from the fields at login time, so edits made after the code
        // was sent are used.
        phoneVaule = phoneNumber.getText().toString();
        mCode = verificationCode.getText().toString();
        /**
         * 手机号加验证码登录
         */
        mLoginLogic.loginPhone(phoneVaule, mCode);

    }

    @Override
    public void loginSuccess(String account, String password) {
        // Saved under the same "account" key that initView reads to prefill the phone field next
        // time.
        sharedPreferencesUtil.putString("account", account);
        postEventBus();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void toast(int res) {
        showToast(res);

    }

    @Override
    public void toast(String msg) {
        showToast(msg);

    }

    private void postEventBus() {
        // College logins post LoginCollegeEvent and LoginEvent(true), then clear isCollege so any
        // later success in this instance posts only a plain LoginEvent.
        if (isCollege) {
            EventBus.getDefault().post(new LoginCollegeEvent());
            EventBus.getDefault().post(new LoginEvent(true));
            isCollege = false;
        } else {
            EventBus.getDefault().post(new LoginEvent());
        }
    }

    private class MyTextChangedListener implements TextWatcher {

        private EditText editText;

        public MyTextChangedListener(EditText et) {
            editText = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = editText.getText().toString();
            if (!str.equals(str)) {
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; the resulting exception is caught and
     * printed, so the call never crashes the screen.
     */
    public void hideInput() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the send-code button: each tick shows the remaining seconds, and finishing re-enables
     * the button as "重新发送" and clears isCountDown.
     */
    public class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendVerificationCodeBtn.setText("重新发送");
            sendVerificationCodeBtn.setEnabled(true);
            sendVerificationCodeBtn.setClickable(true);
            sendVerificationCodeBtn.getResources().getColor(R.color.color_white);
            isCountDown = false;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendVerificationCodeBtn.getResources().getColor(R.color.color_gray);
            sendVerificationCodeBtn.setText(millisUntilFinished / 1000 + " 秒");

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running timer so its callbacks no longer touch this activity's button after it
        // is destroyed.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login_phone;

    }
}
