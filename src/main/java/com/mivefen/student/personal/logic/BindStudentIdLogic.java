/*
 * Sends a request that binds a student id to an account using a verification code. Its one method
 * builds the body from its three strings and sends it as a ProgressRequest, and the result goes to
 * the given listener.
 */
package com.mivefen.student.personal.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.personal.params.BindStudentIdBodyParams;

public class BindStudentIdLogic extends BaseLogic {

    public BindStudentIdLogic(Context context) {
        super(context);
    }

    public void bindstudentId(String studentId, String verifyCode, String account, OnResponseListener<Object> listener) {
        BindStudentIdBodyParams params = new BindStudentIdBodyParams(studentId, verifyCode, account);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(listener);
    }
}
