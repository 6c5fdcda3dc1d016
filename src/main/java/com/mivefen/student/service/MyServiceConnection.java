/*
 * Keeps the IBinder from a bound service cast to IService; the cast needs the binder itself to
 * implement IService, as the local MyBinder does, and getIService returns null until connection.
 */
package com.mivefen.student.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MyServiceConnection implements ServiceConnection {
    IService mIService;

    public IService getIService() {
        return mIService;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mIService = (IService) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
