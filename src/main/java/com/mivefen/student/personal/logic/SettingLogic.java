/*
 * Builds and sends two account requests, each as a ProgressRequest that reports to the caller's
 * listener. One binds an external login to an account, and the other fetches the related accounts
 * as a string.
 */
package com.mivefen.student.personal.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.personal.params.BindAccountParams;
import com.mivefen.student.personal.params.GetRelationAccountParams;

/**
 * 设置业务逻辑
 *
 */

public class SettingLogic extends BaseLogic {

  public SettingLogic(Context context) {
    super(context);
  }

  /**
   * All account details go into one request in the order given here.
   */
  public void bindAccount(int loginType, String usid, String unionid, String nickname, String faceurl, String account, String verifyCode, OnResponseListener<Object> l) {
    BindAccountParams params = new BindAccountParams(loginType, usid, unionid, nickname, faceurl, account, verifyCode);
    ProgressRequest request = new ProgressRequest(context, params);
    request.sendRequest(l);
  }

  /**
   * Sends a request with no parameters; the listener receives the response body as a String.
   */
  public void getRelationAccountParams(OnResponseListener<String> l) {
    GetRelationAccountParams params = new GetRelationAccountParams();
    ProgressRequest request = new ProgressRequest(context, params);
    request.sendRequest(l);
  }

}
