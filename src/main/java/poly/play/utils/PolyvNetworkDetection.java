/*
 * Classifies the active connection as none, mobile or wifi. The value is stored at construction
 * and refreshed by a CONNECTIVITY_ACTION receiver registered on the application context. The
 * listener is called only when the class changes, and it receives the new value. allowMobile is a
 * one-way flag, and destroy unregisters the receiver and drops the listener.
 */
package poly.play.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型检测：记录当前是 wifi 还是移动网络，网络类型变化时回调；
 * 用户允许后，移动网络下也可播放（allowMobile）。
 */
public class PolyvNetworkDetection {

    public static final int NETWORK_NONE = -1;
    /**
     * Reuses the ConnectivityManager constants so they match NetworkInfo.getType; -1 for none does
     * not collide with either.
     */
    public static final int NETWORK_MOBILE = ConnectivityManager.TYPE_MOBILE;
    public static final int NETWORK_WIFI = ConnectivityManager.TYPE_WIFI;

    public interface IOnNetworkChangedListener {
        void onChanged(int newType);
    }

    private Context context;
    private int networkType;
    private boolean allowMobile;
    private IOnNetworkChangedListener onNetworkChangedListener;
    private BroadcastReceiver networkReceiver;

    public PolyvNetworkDetection(Context context) {
        // The application context is used so the registered receiver does not hold the caller,
        // such as an activity.
        this.context = context.getApplicationContext();
        networkType = currentType();
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int newType = currentType();
                // Broadcasts with an unchanged classification are dropped, so moving from one wifi
                // network to another gives no callback.
                if (newType != networkType) {
                    networkType = newType;
                    if (onNetworkChangedListener != null) {
                        onNetworkChangedListener.onChanged(newType);
                    }
                }
            }
        };
        this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than wifi, such as ethernet, counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public void setOnNetworkChangedListener(IOnNetworkChangedListener listener) {
        this.onNetworkChangedListener = listener;
    }

    public boolean isMobileType() {
        return networkType == NETWORK_MOBILE;
    }

    public boolean isWifiType() {
        return networkType == NETWORK_WIFI;
    }

    public boolean isAllowMobile() {
        return allowMobile;
    }

    public void allowMobile() {
        allowMobile = true;
    }

    public void destroy() {
        if (networkReceiver != null) {
            // Set to null after the first call, so a repeated destroy does not unregister twice,
            // which would throw.
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        onNetworkChangedListener = null;
    }
}
