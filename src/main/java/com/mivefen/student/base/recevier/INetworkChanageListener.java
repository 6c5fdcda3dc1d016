/*
 * Callback contract for reporting a network change as an integer state.
 */
package com.mivefen.student.base.recevier;

/**
 * 管理广播接口
 */
public interface INetworkChanageListener {

    void onNetworkChanage(int state);
}
