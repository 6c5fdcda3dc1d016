package com.mivefen.student.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mivefen.student.push.Receiver.GetuiPushReceiver;

/**
 * Receives the push SDK's events (registered with PushManager.registerPushIntentService) and hands
 * them to GetuiPushReceiver as a bundle with the event's "action" (10001 for a pass-through
 * message, with its "payload" bytes).
 */
public class DemoIntentService extends IntentService {

    public DemoIntentService() {
        super("DemoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing to forward without extras; the framework may also pass a null intent.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Log.e("DemoIntentService", "action -> " + bundle.getInt("action"));
        // Explicit component, so only GetuiPushReceiver gets it; it must be declared in the
        // manifest.
        Intent broadcast = new Intent(this, GetuiPushReceiver.class);
        broadcast.putExtras(bundle);
        sendBroadcast(broadcast);
    }
}
