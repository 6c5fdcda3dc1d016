package com.mivefen.student.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's own service (PushManager.initialize): the SDK runs its connection in it; the
 * app adds nothing and it cannot be bound.
 */
public class DemoNewPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY: if the process is killed the system restarts the service, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
