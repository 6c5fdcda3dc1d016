/*
 * Signs the user in from a pasted token instead of credentials. Clicking login trims and checks
 * the input, then puts the token on the application object before getProfile is called. A non-null
 * profile is copied field by field into a new UserInfo, which is saved to the database. The code
 * then sets the token-login preference flag, starts MainActivity, returns result 111 and finishes.
 * A loading dialog is shown from the request's start until it finishes.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;

public class LoginTokenActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.et_token)
    private EditText et_token;
    /**
     * Shared-preferences key written as true after a successful token login.
     */
    public static String  ISTOKENLOGIN="isTokenLogin";
    private UserInfoLogic mUserInfoLogic;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login_token;
    }

    @Override
    public void initView() {
        tvTitle.setText("用户检测");
        mUserInfoLogic = new UserInfoLogic(this);
    }
    @OnClick({R.id.iv_back, R.id.tv_login})
    public void backClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                   // Rejects input that is empty or only whitespace before anything is stored.
                   if(StringUtils.isBlank(et_token.getText().toString().trim())){
                       Toast.makeText(this,"请输入token值",Toast.LENGTH_SHORT).show();
                       return;
                   }
                   SoftApplication.newInstance().setUserToken(et_token.getText().toString().trim());
                   loginToken();
                break;
            default:
                break;
        }
    }
    private void loginToken() {
        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            // onStart shows the loading dialog and onFinished dismisses it, so it is closed
            // whether the request succeeds or fails.
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int totalSize, Profile date) {
                super.onSuccess(totalSize, date);
                // A null profile leaves the user on this screen without saving anything.
                if (date == null) {
                    return;
                }
                // Builds a fresh record rather than updating an existing one, so any field not
                // copied below keeps the UserInfo default.
                UserInfo userInfo = new UserInfo();
                userInfo.setId(date.getId());
                // The stored token is read again from the input field, not taken from the profile.
                userInfo.setToken( et_token.getText().toString().trim());
                userInfo.setRongToken(date.getRongToken());
                userInfo.setAccount(date.getAccount());
                userInfo.setStudentCode(date.getStudentCode());
                userInfo.setNickname(date.getNickname());
                userInfo.setRealname(date.getRealname());
                userInfo.setPhoneNumber(date.getPhoneNumber());
                // orgId is stored as a string by concatenating it with an empty string.
                userInfo.setOrgId(date.getOrgId()+"");
                userInfo.setOrgname(date.getOrgName());

                userInfo.setCredits(date.getCredits());
                userInfo.setFace(date.getFaceUrl());
                userInfo.setEmail(date.getEmail());
                userInfo.setIsVip(date.getIsVip());
                userInfo.setIsstudent(date.getIsStudent());
                userInfo.setIsboss(date.getIsBoss());
                userInfo.setIdnumber(date.getIdnumber());
                userInfo.setBirthday(date.getBirthday());
                userInfo.setProvince(date.getProvince());
                userInfo.setCity(date.getCity());
                userInfo.setSex(date.getSex());
                userInfo.setExpriedDate(date.getExpriedDate());
                userInfo.setPoints(date.getPoints());
                userInfo.setIsBindPhone(date.isBindPhone());
                userInfo.setRechargeVip(date.getRechargeVip());
                userInfo.setFlag(date.getFlag());
                userInfo.setRechargeExpriedDate(date.getRechargeExpriedDate());
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                // The flag is written after the user record is saved, and only then does the
                // screen switch to MainActivity and close with result 111.
                SharedPreferencesUtil.newInstance(LoginTokenActivity.this).putBoolean(ISTOKENLOGIN,true);
                startActivity(new Intent(LoginTokenActivity.this, MainActivity.class));
                setResult(111);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // On failure the server message is shown and the user stays on this screen, so
                // they can edit the token and try again.
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }
}
