/*
 * xUtils RequestParams for one path that logs the path and adds the same six headers that
 * BodyParams carries.
 */
package com.mivefen.student.base.params;

import android.util.Log;

import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.utils.AppUtils;

import org.xutils.x;

public class NetParams extends org.xutils.http.RequestParams {

    public NetParams(String path) {
        super(path);
        Log.i("RequestParams", "-----------------------------------------------------------");
        Log.i("RequestParams", "当前请求路径:" + path);

        addHeader("clientType", "1");
        addHeader("appId", "com.sdoaa.sd");
        addHeader("channelId", AppUtils.getAppMetaData(x.app(), "UMENG_CHANNEL"));
        addHeader("version", AppUtils.getVersionName(x.app()));
        // The token is read when the object is built, so params built before login carry the
        // earlier token.
        addHeader("token", SoftApplication.newInstance().getToken());
        addHeader("apiVersion", "3.1.6");

    }
}
