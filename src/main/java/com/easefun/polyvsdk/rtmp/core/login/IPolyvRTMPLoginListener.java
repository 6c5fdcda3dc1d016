/*
 * Callback pair for the push login: success receives the info strings, failure an error reason.
 */
package com.easefun.polyvsdk.rtmp.core.login;

/**
 * 推流登录结果监听，回调在主线程
 */
public interface IPolyvRTMPLoginListener {
    void onSuccess(String[] infoArr);

    void onError(PolyvRTMPLoginErrorReason errorReason);
}
