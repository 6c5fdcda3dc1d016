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

  /**
   * Account settings: binding an external account and reading linked accounts.
   */
  public SettingLogic(Context context) {
    super(context);
  }

  /**
   * All account details, including the password, go into one request in the order given here.
   */
  public void bindAccount(int company, String accountname, String accountnumber, String os, String password, String SchoolId, String WeChat, OnResponseListener<Object> l) {
    BindAccountParams params = new BindAccountParams(company, accountname, accountnumber, os, password, SchoolId, WeChat);
    ProgressRequest request = new ProgressRequest(context, params);
    request.sendRequest(l);
  }

  /**
   * Takes no arguments; the linked-account data comes back to the listener as a raw string.
   */
  public void getRelationAccountParams(OnResponseListener<String> l) {
    GetRelationAccountParams params = new GetRelationAccountParams();
    ProgressRequest request = new ProgressRequest(context, params);
    request.sendRequest(l);
  }

}
