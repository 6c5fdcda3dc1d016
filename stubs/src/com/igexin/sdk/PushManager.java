// Stand-in for the GeTui push SDK's entry point (com.igexin.sdk.PushManager). No push server
// stands behind it: it records the services it is given, and since it never registers with a
// server it has no client id (null).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<?> intentService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.pushService = pushService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
    }

    /** The id the push server gave this device, or null while unregistered. */
    public String getClientid(Context context) {
        return clientId;
    }
}
