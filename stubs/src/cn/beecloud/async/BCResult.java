// Stand-in for the BeeCloud payment SDK's result type (cn.beecloud.async.BCResult).
package cn.beecloud.async;

public interface BCResult {
}
