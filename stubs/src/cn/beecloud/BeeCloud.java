// Stand-in for the BeeCloud payment SDK's settings (cn.beecloud.BeeCloud): records the app keys
// and the sandbox switch; no payment service stands behind them.
package cn.beecloud;

public class BeeCloud {
    private static String appId;
    private static String appSecret;
    private static boolean sandbox;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static void setSandbox(boolean useSandbox) {
        sandbox = useSandbox;
    }
}
