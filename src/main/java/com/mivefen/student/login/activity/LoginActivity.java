/*
 * Login entry screen. It links to phone login, registration, password recovery, browse mode and a
 * hidden token-login link. Third-party login runs in two stages: doOauthVerify reports to
 * umAuthListener, whose onComplete asks for the same platform's profile into umAuthListnenrInfo.
 * That listener maps the profile into a way type and fields for LoginLogic.otherwaylogin.
 * LoginLogic reports back through loginSuccess, which goes to main or, when the stored user has no
 * bound phone, to phone binding at most once per calendar day. intentToMain posts login events
 * before opening MainActivity and finishing. onActivityResult routes results from the
 * registration, binding and token screens.
 */
package com.mivefen.student.login.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.LoginTokenActivity;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.model.LoginCollegeEvent;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.login.interfaces.ILoginView;
import com.mivefen.student.login.logic.LoginLogic;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.CorrelationPhoneActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.eventbus.EventBus;

import java.util.Date;
import java.util.Map;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements ILoginView {
    private LoginLogic mLoginLogic;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private UMShareAPI umShareAPI;//第三方登录

    /**
     * Read from the launching intent and forwarded to phone login. It also decides which events
     * postEventBus sends, and is cleared after one college post.
     */
    private boolean isCollege = false;
    private long exitTime;
    /**
     * Set by qqClick/wxClick before authorization, then reused by the first listener to fetch the
     * profile of the same platform.
     */
    private SHARE_MEDIA platform;
    /**
     * Login way code: 1, 2 or 3 per the listener's comment. It stays -1, or keeps its previous
     * value, when the platform name matches none of the three.
     */
    private int otherWayType = -1;

    @Override
    public void initView() {
        // Clears the application's activity list first and then adds this one, so this screen
        // itself is not removed.
        SoftApplication.newInstance().removeAll();
        SoftApplication.newInstance().addActivity(this);
        mLoginLogic = new LoginLogic(this, this);
        sharedPreferencesUtil = SharedPreferencesUtil.newInstance(this);
        isCollege = getIntent().getBooleanExtra("isCollege", false);
        umShareAPI = UMShareAPI.get(this);
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login2;
    }

    //立即注册
    @OnClick(R.id.registerBtn)
    public void registerClick(View view) {
        // Request code 3000 is checked in onActivityResult: a RESULT_OK return from registration
        // posts login events.
        startActivityForResult(new Intent(this, RegisterActivity.class), 3000);
    }

    //忘记密码
    @OnClick(R.id.forgetPwdBtn)
    public void forgetPwdClick(View view) {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    //登录
    @OnClick(R.id.loginBtn)
    public void loginClick(View view) {
         Intent intent = new Intent(this,LoginPhoneActivity.class);
         intent.putExtra("isCollege", isCollege);
         intent.putExtra("from","login");//点击登录按钮跳转
        startActivity(intent);
    }

    //随便看看
    @OnClick(R.id.entryMainBtn)
    public void entryMainClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    //登录Token页
    @OnClick(R.id.tv_login_token)
    public void loginTokenClick(View view ){
        switch (view.getId()){
            case R.id.tv_login_token:
                // onActivityResult goes to main when the token screen returns result code 111. The
                // token link is hidden again as the screen opens.
                startActivityForResult(new Intent(this,LoginTokenActivity.class),111);
                 findViewById(R.id.tv_token_login).setVisibility(View.GONE);
                break;
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("tag","授权成功");
            Log.e("888888", "share_media ++++++++ = " + new Gson().toJson(share_media) + "i = " + i);
            // Authorization alone carries no profile. This second call fetches nickname, avatar
            // and ids for the stored platform.
            if (umShareAPI != null) {
                umShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListnenrInfo);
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

    private UMAuthListener umAuthListnenrInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //授权成功－请求三方登录
            //登录方式wayType   1 QQ  2 微信  3 微博
            Log.e(getClass().getSimpleName(), "share_media = " + new Gson().toJson(share_media) + "i = " + i);
            String account = "";
            String unionId = "";
            String nickName = "";
            String headImg = "";
            // The platform is matched by its enum name, ignoring case.
            if (share_media.toString().equalsIgnoreCase("QQ")) {
                otherWayType = 1;
                // Each value falls back to "" when missing or empty, so otherwaylogin receives no
                // nulls. unionId is filled only in the second branch.
                account = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                nickName = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                headImg = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
            } else if (share_media.toString().equalsIgnoreCase("WEIXIN")) {
                account = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                unionId = TextUtils.isEmpty(map.get("unionid")) ? "" : map.get("unionid");
                nickName = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                headImg = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                otherWayType = 2;
            } else if (share_media.toString().equalsIgnoreCase("SINA")) {
                account = TextUtils.isEmpty(map.get("uid")) ? "" : map.get("uid");
                nickName = TextUtils.isEmpty(map.get("screen_naem")) ? "" : map.get("screen_naem");
                headImg = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                otherWayType = 3;
            }
            if (mLoginLogic != null) {
                // The way type is saved under otherLoginType right after the call. A null
                // mLoginLogic skips both the login and the save.
                mLoginLogic.otherwaylogin(otherWayType, account, unionId, nickName, headImg);
                //这里存了其他方式登录的方式--QQ1,微信2,微博3
                SharedPreferencesUtil.newInstance(mContext).putInt("otherLoginType", otherWayType);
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
     * 隐藏输入一键登录
     */
    static final int COUNTS = 6;//点击次数
    static final long DURATION = 1000;//规定时长
    /**
     * Rolling window of the last COUNTS click times; index 0 is the oldest.
     */
    long[] mHits = new long[COUNTS];
    @OnClick(R.id.ll_login)
    public void tokenLoginShow(View view ){
        // Shifts left to drop the oldest time and puts now at the end. If the oldest of six clicks
        // is within 1000 ms of now, the token link toggles. Example: clicks at 0, 150, …, 750 ms
        // give mHits[0]=0 >= 750-1000. Resetting the array means a seventh quick click does not
        // toggle again. Starting zeros never pass, because uptime grows far beyond 1000 ms.
        System.arraycopy(mHits,1,mHits,0,mHits.length-1);
        mHits[mHits.length-1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis()-DURATION)){
            mHits = new long[COUNTS];
            if(findViewById(R.id.tv_token_login).getVisibility() == View.GONE){
                findViewById(R.id.tv_token_login).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.tv_token_login).setVisibility(View.GONE);
            }

        }
    }
    @OnClick(R.id.qqBtn)
    public void qqClick(View view) {
        platform = SHARE_MEDIA.QQ;
        umShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    @OnClick(R.id.wxBtn)
    public void wxClick(View view) {
        platform = SHARE_MEDIA.WEIXIN;
        umShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    @Override
    public void loginSuccess(String account, String password) {
        // Reads the user saved after login. A bind flag of 0 sends the user to phone binding; any
        // other value goes straight to main.
        if(DBFactory.getInstance().getUserInfoDb().findUserInfo().getIsBindPhone() == 0){
           showBindleIntent();
        }else{
            intentToMain();
        }

    }
    private void intentToMain(){
        postEventBus();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Key prefix; the user id is appended, so each user gets a separate daily reminder.
     */
    public String BINDEPHONE_TIME = "bindePhone_time"; // 存储的key 值
    public void showBindleIntent(){
        UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    //存储 user Id 和  当前 时间，同一天内只跳转一次绑定页
        String timeFromSP = SharedPreferencesUtil.newInstance(this).getString(BINDEPHONE_TIME+info.getId());
        if(!StringUtils.isBlank(timeFromSP)){
            String timeInfo[] = timeFromSP.split("#"); //  id#time
            if(DateUtils.isToday(Long.parseLong(timeInfo[1]))){
                //今天已经提示过绑定，直接进入首页
                intentToMain();
                return;
            }
        }
        // The current time is recorded before binding opens, so a second login on the same day
        // skips binding.
        SharedPreferencesUtil.newInstance(this).putString(BINDEPHONE_TIME+info.getId(),
                info.getId()+"#"+new Date().getTime());
        Intent intent = new Intent(this, CorrelationPhoneActivity.class).putExtra("from","LoginActivity");
        // Request code 11: onActivityResult goes to main for any result from the binding screen.
        startActivityForResult(intent,11);
    }

    @Override
    public void loginFailed(String error) {

    }

    @Override
    public void toast(int resId) {
        showToast(resId);
    }

    @Override
    public void toast(String message) {
        showToast(message);
    }

    @OnClick(R.id.userTerms)
    public void onClick(View view){
        startActivity(new Intent(this,WebViewActivity.class).putExtra("url","http://www.edu-app.example/privacy.html").putExtra("isUserTerms",true));
    }

    private void postEventBus() {
        // A college login posts two events, a college event and a LoginEvent built with true.
        // isCollege is then cleared, so a later call posts only the plain event.
        if (isCollege) {// 如果登录来自大学入口,额外发送大学登录事件
            LoginCollegeEvent collegeEvent = new LoginCollegeEvent();
            EventBus.getDefault().post(collegeEvent);
            LoginEvent loginEvent = new LoginEvent(true);
            EventBus.getDefault().post(loginEvent);
            isCollege = false;
        } else {
            LoginEvent loginEvent = new LoginEvent();
            EventBus.getDefault().post(loginEvent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从注册页面返回且注册成功，说明已经登录了，发送登录事件
        if (requestCode == 3000 && resultCode == RESULT_OK){
            postEventBus();
        }
        // Any result code after binding, including cancel, leads to main.
        if(requestCode == 11 ){//绑定手机之后，就进入首页
            intentToMain();
        }
        if(resultCode == 111 ){//登陆token  页面
           intentToMain();
        }
    }
}
