/*
 * Abstract base that holds the connection settings and listeners shared by socket client
 * implementations, with no network logic of its own. MinaTcpSocketClient reads the codec and
 * message listener when it builds a connection, and the connect and disconnect listeners when
 * those events fire.
 */
package com.mivefen.student.service;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public abstract class SocketClientImpl implements SocketClient {

    private String mHost;
    private int mPort;

    /**
     * Defaults to a UTF-8 text-line codec, so a client works without calling
     * setProtocolCodecFactory.
     */
    private ProtocolCodecFactory mProtocolCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"));

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public SocketClientImpl(String mHost, int mPort) {
        this.mHost = mHost;
        this.mPort = mPort;
    }

    /**
     * Leaves mHost null and mPort 0 until the setters or connectedServer fill them.
     */
    public SocketClientImpl() {

    }

    public int getPort() {
        return mPort;
    }

    public String getHost() {
        return mHost;
    }

    private ConnectedServerListener connectedServerListener;

    public void setConnectedServerListener(ConnectedServerListener connectedServerListener) {
        this.connectedServerListener = connectedServerListener;
    }

    public ConnectedServerListener getConnectedServerListener() {
        return connectedServerListener;
    }

    /**
     * Must be set before connecting to reach the handler MinaTcpSocketClient builds for that
     * connection.
     */
    private OnMessageReceivedListener onMessageReceivedListener;


    public void setOnMessageReceivedListener(OnMessageReceivedListener onMessageReceivedListener) {
        this.onMessageReceivedListener = onMessageReceivedListener;
    }

    public OnMessageReceivedListener getOnMessageReceivedListener() {
        return onMessageReceivedListener;
    }

    public void setProtocolCodecFactory(ProtocolCodecFactory mProtocolCodecFactory) {
        this.mProtocolCodecFactory = mProtocolCodecFactory;
    }

    public ProtocolCodecFactory getmProtocolCodecFactory() {
        return mProtocolCodecFactory;
    }

    /**
     * May stay null; the connection code checks it before calling.
     */
    private SocketDisConnectedListener socketDisConnectedListener;

    public void setSocketDisConnectedListener(SocketDisConnectedListener socketDisConnectedListener) {
        this.socketDisConnectedListener = socketDisConnectedListener;
    }

    public SocketDisConnectedListener getSocketDisConnectedListener() {
        return socketDisConnectedListener;
    }


}
