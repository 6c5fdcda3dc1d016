/*
 * Android bound service that keeps a text-line TCP connection open for the cId in the bind intent
 * and turns server pushes into LiveEvent posts on EventBus. onCreate builds the client and its
 * listeners when the network is up. onBind connects, and once connected the service sends an
 * ONLINE_TARGET model with the application's token and resends it every 50 seconds. Incoming lines
 * are parsed as JSON OnlineResponse objects. Closes and failed connects lead back to
 * connectedServer while the network is available, and onUnbind disposes the connection and nulls
 * client.
 */
package com.mivefen.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.live.model.LiveEvent;
import com.mivefen.student.utils.NetworkStatusUtils;

import io.rong.eventbus.EventBus;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public class OnlineNumberService1 extends Service {

    private static final int HEARTBEATRATE = 1000 * 50;    //心跳频率毫秒

    /**
     * Null when the network was down at onCreate, and again after onUnbind.
     */
    private SocketClientImpl client;

    //各种信息
    //视频播放
    private static final String START_LIVE = "10003";
    private static final String END_LIVE = "10004";
    private static final String NEXT_MATERIAL = "10005";
    private static final String CHANGE_SCREEN = "10006";

    private static final String LEAVE_MOMENT = "10010";
    private static final String ONLINE_TARGET = "10001";

    String token;
    long cId;

    private static final String CLOSE_COURSE = "10020";

    @Override
    public void onCreate() {
        Log.e("Service", "onCreate");

        if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            client = new MinaTcpSocketClient();
            client.setProtocolCodecFactory(new TextLineCodecFactory(Charset.forName("UTF-8")));
            client.setSocketDisConnectedListener(new SocketClient.SocketDisConnectedListener() {
                @Override
                public void socketDisConnected() {
                    // Reconnects only while the network reports connected; otherwise the
                    // connection stays closed until reConnect is called.
                    if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        client.connectedServer("api.study-service.example", 10010);
                    }
                }
            });

            client.setOnMessageReceivedListener(new SocketClient.OnMessageReceivedListener() {
                @Override
                public void onReceivedMessage(String message) {
                    Log.e("Server Recevier", message);
                    OnlineResponse response = new Gson().fromJson(message, OnlineResponse.class);
                    // Responses with a non-zero error code are ignored; for the rest, the request
                    // code decides which response fields go into the LiveEvent.
                    if (response.getErrorCode() == 0) {
                        LiveEvent event = null;
                        // Integer.parseInt turns the matched code into the event's first argument,
                        // so "10005" becomes 10005. Only NEXT_MATERIAL, CHANGE_SCREEN and
                        // ONLINE_TARGET also copy fields (fileId second, change third, liveStatus
                        // fourth, status fifth); the other codes pass zeros.
                        if (response.getRequestCode().equals(START_LIVE)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        } else if (response.getRequestCode().equals(END_LIVE)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        } else if (response.getRequestCode().equals(NEXT_MATERIAL)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), response.getFileId(), 0, 0, 0);
                        } else if (response.getRequestCode().equals(CHANGE_SCREEN)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, response.getChange(), 0, 0);
                        } else if (response.getRequestCode().equals(ONLINE_TARGET)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), response.getFileId(), 0, response.getLiveStatus(), response.getStatus());
                        } else if (response.getRequestCode().equals(LEAVE_MOMENT)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        }else if (response.getRequestCode().equals(CLOSE_COURSE)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        }

                        EventBus.getDefault().post(event);
                    }
                }

                @Override
                public void onSendMessage(String message) {
                    Log.e("Server Send", message);
                }
            });
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "onBind");
        // Connects only when onCreate built a client and the network is up; the binder is returned
        // either way, so reConnect can be called later.
        if (client != null && NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            client.connectedServer("api.study-service.example", 10010);

            client.setConnectedServerListener(new SocketClient.ConnectedServerListener() {
                @Override
                public void onConnectedSuccess() {
                    // Reads cId from the bind intent with -1 as the missing value, and fetches the
                    // token again on each successful connect.
                    cId = intent.getLongExtra("cId", -1);
                    token = SoftApplication.newInstance().getToken();
                    // Without a course id or a non-empty token, nothing is sent and no resend loop
                    // starts.
                    if (cId != -1 && !TextUtils.isEmpty(token)) {
                        final SocketModel socketModel = new SocketModel(ONLINE_TARGET, token, cId);
                        client.sendMessage(socketModel);
                        runnable = new KeepAliveRunnable(socketModel);
                        // Resends the same model every HEARTBEATRATE on mHandler; the first resend
                        // comes 50 seconds after this initial send.
                        mHandler.postDelayed(runnable, HEARTBEATRATE);
                    }
                }

                @Override
                public void onConnectedFialed() {
                    Log.e("Server", "连接服务器失败");
                    if (client == null) {
                        return;
                    }
                    // Each failed connect starts a new attempt at once, with no delay, while the
                    // network is up.
                    if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        client.connectedServer("api.study-service.example", 10010);
                    }
                }
            });
        }
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("Service", "onUnbind");
        if (client != null) {
            // Disposes the connector, then nulls client, which stops the resend loop and the
            // null-checked reconnect paths.
            client.disconnectedServer();
            client = null;
        }
        return super.onUnbind(intent);
    }


    class MyBinder extends Binder implements IService {
        @Override
        public void reConnect() {
            OnlineNumberService1.this.reConnect();
        }
    }

    private void reConnect() {
        if (client != null) {
            client.connectedServer("api.study-service.example", 10010);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "onDestroy");
        super.onDestroy();
    }


   /**
    * Created on the thread that constructs the service, so resends run on that thread's looper.
    */
   private Handler mHandler =new Handler();
    private KeepAliveRunnable runnable;
    /**
     * Sends its model and reschedules the runnable field, not itself, every HEARTBEATRATE until
     * client becomes null.
     */
    private class KeepAliveRunnable implements Runnable {
        private SocketModel socketModel;


        public KeepAliveRunnable(SocketModel socketModel) {
            this.socketModel = socketModel;
        }

        @Override
        public void run() {
            if (client != null) {
                client.sendMessage(socketModel);
                mHandler.postDelayed(runnable, HEARTBEATRATE);

            }
        }
    }

}
