/*
 * Sends a registration request through ProgressRequest and reports the outcome to an
 * IRegisterActivityView. On success it stores the returned UserInfo and token, then calls
 * registerSuccess. A failure is shown only as a toast.
 */
package com.mivefen.student.login.logic;

import android.content.Context;

import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.interfaces.IRegisterActivityView;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.login.param.RegisterBodyParams;

public class RegisterLogic extends BaseLogic {
    private IRegisterActivityView mIPreRegisterView;

    public RegisterLogic(Context context, IRegisterActivityView iPreRegisterView) {
        super(context);
        this.mIPreRegisterView = iPreRegisterView;
    }



    /**
     * The mobile argument is sent as the account field of RegisterBodyParams.
     */
    public void register(final String mobile, String pwd, String vetifyCode, String studentNo) {
        RegisterBodyParams params = new RegisterBodyParams(mobile, pwd, vetifyCode, studentNo);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(new ResponseListener<UserInfo>() {

            @Override
            public void onStart() {
                super.onStart();
                // Uses BaseLogic's loading dialog, which onFinished closes again.
                showLoadingDialog();
            }

            @Override
            public void onFailed(String msg) {
                // Failure only toasts; the view has no separate failure callback.
                mIPreRegisterView.toast(msg);
            }

            @Override
            public void onSuccess(int returnCode,UserInfo userInfo) {
                // Only the database record and the token are set; unlike the login paths,
                // setUserInfo is not called.
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                SoftApplication.newInstance().setToken(userInfo);
                mIPreRegisterView.registerSuccess();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }

        });
    }

}
