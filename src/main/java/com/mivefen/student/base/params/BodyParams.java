/*
 * Request header values, each field marked HEADER through @Params. The constructor fills channel,
 * version and token from the running app, and the other fields keep fixed defaults.
 */
package com.mivefen.student.base.params;

import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.utils.AppUtils;

import org.xutils.x;

public class BodyParams {
    @Params(Params.ParamsType.HEADER)
    public int clientType = 1;
    @Params(Params.ParamsType.HEADER)
    public String appId = "com.sdoaa.sd";
    @Params(Params.ParamsType.HEADER)
    public String channelId = "";
    @Params(Params.ParamsType.HEADER)
    public String version = "";
    @Params(Params.ParamsType.HEADER)
    public String token="";
    @Params(Params.ParamsType.HEADER)
    public String apiVersion = "3.1.6";

    /**
     * Values are read once at construction, so the token is a snapshot; a later login needs a new
     * BodyParams.
     */
    public BodyParams() {
        this.channelId = AppUtils.getAppMetaData(x.app(), "UMENG_CHANNEL");
        this.version = AppUtils.getVersionName(x.app());
        this.token= SoftApplication.newInstance().getToken();
    }
}
