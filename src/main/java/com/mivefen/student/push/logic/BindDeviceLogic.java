/*
 * Sends the device's push channel id to the server in a bind request built from
 * BindDeviceBodyParams, and hands the response to the caller's listener.
 */
package com.mivefen.student.push.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.push.params.BindDeviceBodyParams;

public class BindDeviceLogic extends BaseLogic
{
    public BindDeviceLogic(Context context)
    {
        super(context);
    }

    public void bindDevice(String channelId,OnResponseListener<Object> listener)
    {
        BindDeviceBodyParams bodyParams = new BindDeviceBodyParams(channelId);
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        // The request runs without a progress dialog, so binding never blocks the screen.
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }


}
