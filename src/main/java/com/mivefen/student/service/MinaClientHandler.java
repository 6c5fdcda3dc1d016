/*
 * Receives MINA session events for the TCP client, logs each one, and passes some of them to two
 * optional listeners. Decoded incoming messages and finished writes go to the
 * OnMessageReceivedListener as strings. A closed session goes to the DisConnectedListener, which
 * MinaTcpSocketClient uses to start its reconnect path. If a listener is null, its event is only
 * logged.
 */
package com.mivefen.student.service;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MinaClientHandler extends IoHandlerAdapter {

    private static final String LOGGER = MinaClientHandler.class.getSimpleName();

    private SocketClient.OnMessageReceivedListener onMessageReceivedListener;

    private DisConnectedListener disConnectedListener;

    public void setOnMessageReceivedListener(SocketClient.OnMessageReceivedListener onMessageReceivedListener) {
        this.onMessageReceivedListener = onMessageReceivedListener;
    }

    public void setDisConnectedListener(DisConnectedListener disConnectedListener) {
        this.disConnectedListener = disConnectedListener;
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        Log.e(LOGGER, "sessionCreated... ");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        Log.e(LOGGER, "sessionOpened... ");
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        Log.e(LOGGER, "sessionClosed... ");
        // A close caused by disposing the connector also lands here, which is why
        // MinaTcpSocketClient clears this listener before disposing an old connector.
        if (disConnectedListener != null) {
            disConnectedListener.disConnectioned();
        }
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        Log.e(LOGGER, "sessionIdle... ");
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        Log.e(LOGGER, "messageReceived... " + message.toString());
        if (onMessageReceivedListener != null) {
            // String.valueOf turns the decoded object into text; with a text-line codec it is
            // already one String line without its delimiter.
            onMessageReceivedListener.onReceivedMessage(String.valueOf(message));
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        Log.e(LOGGER, "messageSent... " + message.toString());
        if (onMessageReceivedListener != null) {
            // Despite the listener's name, finished writes are reported here too.
            onMessageReceivedListener.onSendMessage(String.valueOf(message));
        }
    }

    public interface DisConnectedListener {
        void disConnectioned();
    }
}
