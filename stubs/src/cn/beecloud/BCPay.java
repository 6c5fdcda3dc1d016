// Stand-in for the BeeCloud payment SDK's payment entry (cn.beecloud.BCPay). BILLING STAND-IN:
// no payment channel stands behind it. WeChat is not installed here, and every payment request
// answers the callback, on a worker thread as the SDK does, with "FAIL" (unpaid). Only a test may
// set another answer, through setResultForTest.
package cn.beecloud;

import android.content.Context;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {
    private static final BCPay INSTANCE = new BCPay();
    private static String wechatAppId;
    private static volatile BCPayResult testResult;

    public static BCPay getInstance(Context context) {
        return INSTANCE;
    }

    public static void initWechatPay(Context context, String appId) {
        wechatAppId = appId;
    }

    /**
     * Always false here, whereas the SDK asks the WeChat API whether WeChat is installed and
     * supported.
     */
    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    /** FOR TESTS ONLY: the result the next payment requests answer; null restores "FAIL". */
    public static void setResultForTest(String result, String errMsg) {
        testResult = result == null ? null : new BCPayResult(result, errMsg);
    }

    public void reqAliPaymentAsync(String billTitle, Integer totalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        answer(callback, "Alipay");
    }

    public void reqWXPaymentAsync(String billTitle, Integer totalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        answer(callback, "WeChat pay");
    }

    private void answer(final BCCallback callback, final String channel) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BCPayResult result = testResult;
                callback.done(result != null ? result : new BCPayResult("FAIL", "no " + channel + " payment service"));
            }
        }).start();
    }
}
