// Stand-in for the BeeCloud payment SDK's callback (cn.beecloud.async.BCCallback).
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
