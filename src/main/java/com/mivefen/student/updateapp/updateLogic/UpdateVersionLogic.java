/*
 * Asks the server whether a newer app version exists and hands the parsed UpdateVersion to the
 * caller's listener.
 */
package com.mivefen.student.updateapp.updateLogic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.updateapp.model.UpdateVersion;
import com.mivefen.student.updateapp.params.UpdateAppVersionBodyParams;

public class UpdateVersionLogic extends BaseLogic {
    public UpdateVersionLogic(Context context) {
        super(context);
    }

    public void checkVersion(OnResponseListener<UpdateVersion> onResponseListener){
        UpdateAppVersionBodyParams bodyParams=new UpdateAppVersionBodyParams();
        ProgressRequest request = new ProgressRequest(context, bodyParams);
        //设置是否显示对话框加载动画
        request.setShowProgressDialog(false);
        request.sendRequest(onResponseListener);
    }
}
