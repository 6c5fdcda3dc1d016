// Stand-in for the old WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    /** Returns whether the app id was registered with WeChat. */
    boolean registerApp(String appId);

    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(PayReq req);
}
