/*
 * Broadcast receiver that, on each connectivity-change broadcast, hands the current connected
 * network type to a single listener.
 */
package com.mivefen.student.base.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivefen.student.utils.NetworkStatusUtils;

/**
 * 网络变化广播: passes the connected network type (NetworkStatusUtils.getConnectedType, -1 when
 * offline) to the listener.
 */
public class NetworkChanageRecevier extends BroadcastReceiver {

    /**
     * Only one listener is held; setting another replaces it.
     */
    private INetworkChanageListener mListener;

    public void setNetworkChanageListener(INetworkChanageListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with other actions, and any that arrive before a listener is set, are
        // ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && mListener != null) {
            mListener.onNetworkChanage(NetworkStatusUtils.getConnectedType(context));
        }
    }
}
