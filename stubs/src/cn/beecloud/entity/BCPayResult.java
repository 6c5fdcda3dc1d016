// Stand-in for the BeeCloud payment SDK's payment result (cn.beecloud.entity.BCPayResult): the
// result is "SUCCESS", "CANCEL" or "FAIL", with an error message.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {
    private final String result;
    private final String errMsg;

    public BCPayResult(String result, String errMsg) {
        this.result = result;
        this.errMsg = errMsg;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
