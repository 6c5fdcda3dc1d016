package com.mivefen.student.personal.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.personal.params.SubmitFeedbackBodyParams;

/**
 * 意见反馈业务逻辑
 *
 */

public class FeedbackLogic extends BaseLogic {

  /**
   * Business logic for submitting user feedback.
   */
  public FeedbackLogic(Context context) {
    super(context);
  }

  /**
   * The whole feedback text is sent as the msg field; the listener gets the result.
   */
  public void submitFeedback(String msg, OnResponseListener<Object> l) {
    SubmitFeedbackBodyParams params = new SubmitFeedbackBodyParams(msg);
    ProgressRequest request = new ProgressRequest(context, params);
    request.sendRequest(l);
  }


}
