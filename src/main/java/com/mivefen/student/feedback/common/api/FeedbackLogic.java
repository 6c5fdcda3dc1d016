/*
 * Sends the paged feedback-list request: feedBackList packs page and psize into
 * FeedBackListBodyParams and wraps them in a ProgressRequest built with the context held by
 * BaseLogic. It then hands the caller's listener to sendRequest, and that listener receives the
 * parsed list.
 */
package com.mivefen.student.feedback.common.api;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.feedback.common.model.FeedBackListResponseModel;
import com.mivefen.student.feedback.common.rqeuest.FeedBackListBodyParams;

import java.util.List;

public class FeedbackLogic extends BaseLogic {

    public FeedbackLogic(Context context) {
        super(context);
    }

    public void feedBackList(int page, int psize, OnResponseListener<List<FeedBackListResponseModel>> onResponseListener) {
        FeedBackListBodyParams params = new FeedBackListBodyParams(page, psize);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }
}
