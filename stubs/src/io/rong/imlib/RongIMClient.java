// Stand-in for RongCloud IMLib's client (io.rong.imlib.RongIMClient). No IM server stands behind
// it: it records the receive listener and the registered message types, and every connect, join,
// quit or send is answered on the main thread with onError(SERVER_UNAVAILABLE). No message is
// ever received.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        /** No IM server could be reached. */
        SERVER_UNAVAILABLE,
        /** The user may not speak in this chat room. */
        FORBIDDEN_IN_CHATROOM
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages are still to come; returns whether the message was handled. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<Class<? extends MessageContent>> messageTypes = new LinkedHashSet<>();
    private static OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.SERVER_UNAVAILABLE);
                }
            });
        }
        return INSTANCE;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        failLater(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        failLater(callback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // Only onError is called; onAttached, which the real client calls once the message is
        // stored, never comes.
        if (callback != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message, ErrorCode.SERVER_UNAVAILABLE);
                }
            });
        }
    }

    private static void failLater(final OperationCallback callback) {
        if (callback != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.SERVER_UNAVAILABLE);
                }
            });
        }
    }
}
