/*
 * Polls a live-status endpoint every 10 seconds for the stream id given in the start intent's
 * "data" extra. When the response contains "end" it posts PolyLiveEndEvent on EventBus and stops
 * polling. onCreate publishes the instance and application context in static fields, goes
 * foreground and schedules the first tick. Each tick on loopHandler sends one request and
 * schedules the next, so polling continues until stopTimer removes the pending message. Ticks
 * before onStartCommand sets stream send no request.
 */
package poly.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.mivefen.student.base.params.NetParams;

import io.rong.eventbus.EventBus;

import org.xutils.common.Callback;
import org.xutils.x;

import poly.live.watch.model.PolyLiveEndEvent;

public class PollingService extends Service {

    private static PollingService mInstance = null;

    /**
     * 10 * 1000 ms, so one request every 10 seconds.
     */
    private static int DEFAULT_INTERVAL = 10 * 1000;
    private static Context context;
    private static int LOOP_WHAT = 10;
    private static int interval = DEFAULT_INTERVAL;
    private String stream;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Read by each tick so that no request is sent after onDestroy.
     */
    private boolean isDeDestroy = false;

    public static PollingService getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        mInstance = this;
        startForeground(0, null);
        startTimer();
    }

    private void startTimer() {
        Log.e("loopHandler", "开启轮询");
        loopHandler.sendEmptyMessageDelayed(LOOP_WHAT, interval);
    }

    private void requestData() {
        NetParams netParams = new NetParams("http://api.polyv.net/live_status/query");
        netParams.addBodyParameter("stream", stream);
        x.http().get(netParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any response text containing "end" counts as finished.
                if (result.contains("end")) {
                    EventBus.getDefault().post(new PolyLiveEndEvent());
                    // By the time this callback runs, handleMessage has already queued the next
                    // tick, so removing it here ends the loop.
                    stopTimer();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers a null intent
        if (intent != null)
            stream = intent.getStringExtra("data");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isDeDestroy = true;
        // Pending ticks are removed before the service goes away, so the handler stops firing.
        stopTimer();
        mInstance.stopSelf();
        super.onDestroy();
    }

    private void stopTimer() {
        Log.e("loopHandler", "关闭轮询");
        loopHandler.removeMessages(LOOP_WHAT);
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * service.
     */
    private Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("loopHandler", "轮询中-----" + "当前轮询间隔：" + interval);
            // Clearing queued ticks first leaves at most one LOOP_WHAT pending, even if startTimer
            // ran more than once.
            loopHandler.removeMessages(LOOP_WHAT);
            if (!isDeDestroy && !TextUtils.isEmpty(stream))
                requestData();
            System.gc();
            loopHandler.sendEmptyMessageDelayed(LOOP_WHAT, interval);
        }
    };
}
