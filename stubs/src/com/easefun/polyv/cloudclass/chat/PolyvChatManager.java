// Stand-in for the Polyv cloud-class chat SDK's room connection
// (com.easefun.polyv.cloudclass.chat.PolyvChatManager). There is no chat server behind it: login
// records who logs in where and then reports a failed connection to the status listeners on the
// main thread. No message ever arrives.
package com.easefun.polyv.cloudclass.chat;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PolyvChatManager {
    /** Connection status codes passed to PolyvConnectStatusListener. */
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DISCONNECT = 3;

    /** The role the user joins the room with, e.g. "student". */
    public String userType;

    private final List<PolyvConnectStatusListener> connectStatusListeners = new ArrayList<>();
    private final List<PolyvNewMessageListener2> newMessageListeners = new ArrayList<>();
    private String accountId;
    private String userId;
    private String channelId;
    private String nickName;
    private String avatar;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void addConnectStatusListener(PolyvConnectStatusListener listener) {
        connectStatusListeners.add(listener);
    }

    public void addNewMessageListener(PolyvNewMessageListener2 listener) {
        newMessageListeners.add(listener);
    }

    public void login(String userId, String channelId, String nickName, String avatar) {
        this.userId = userId;
        this.channelId = channelId;
        this.nickName = nickName;
        this.avatar = avatar;
        notifyStatus(STATUS_CONNECTING, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyStatus(STATUS_DISCONNECT, new IOException("no chat server for channel " + PolyvChatManager.this.channelId));
            }
        });
    }

    private void notifyStatus(int status, Throwable throwable) {
        for (PolyvConnectStatusListener listener : new ArrayList<>(connectStatusListeners)) {
            listener.onConnectStatusChange(status, throwable);
        }
    }
}
