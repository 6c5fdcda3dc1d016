// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask). BILLING STAND-IN: no
// Alipay service stands behind it, so pay() answers at once with Alipay's failure status 4000
// (unpaid) in Alipay's "resultStatus={..};memo={..};result={..}" form. Only a test may set
// another answer, through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={4000};memo={no Alipay service};result={}";

    private static volatile String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** FOR TESTS ONLY: the raw result the next pay() calls answer; null restores the unpaid answer. */
    public static void setResultForTest(String rawResult) {
        testResult = rawResult;
    }

    /**
     * The order and the loading flag are ignored; Alipay's SDK uses both.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String result = testResult;
        return result != null ? result : UNPAID;
    }
}
