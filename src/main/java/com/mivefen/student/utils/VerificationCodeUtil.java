/*
 * Sends a request for an SMS verification code. The phone number and code type become body params,
 * sent through a ProgressRequest with its progress dialog turned off, and the outcome goes to the
 * caller's listener.
 */
package com.mivefen.student.utils;

import android.content.Context;

import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.login.enums.CodeType;
import com.mivefen.student.login.model.VerificationCode;
import com.mivefen.student.personal.params.VerificationCodeBodyParams;

/**
 * 获取验证码
 */
public final class VerificationCodeUtil
{
    private VerificationCodeUtil()
    {
    }

    private static class VerificationCodeUtilHolder
    {
        private static VerificationCodeUtil codeUtil = new VerificationCodeUtil();
    }

    /**
     * Returns the lazily created shared instance. sendVerificationCode is static and can be called
     * without it.
     */
    public static VerificationCodeUtil newInstance()
    {
        return VerificationCodeUtilHolder.codeUtil;
    }

    /**
     * 发送获取到验证码的请求
     *
     * @param context 上下文
     * @param mobile  手机号
     * @param type    短信类型
     * @param listener 请求结果回调
     */
    public static void sendVerificationCode(Context context, String mobile, CodeType type, OnResponseListener<VerificationCode> listener)
    {
        VerificationCodeBodyParams params = new VerificationCodeBodyParams(mobile, type);
        ProgressRequest request = new ProgressRequest(context, params);
        // No loading dialog is shown while this request runs.
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }
}
