/*
 * Contract for a socket client: connect, send a SocketModel and disconnect. It also defines three
 * callback interfaces, for connect results, lost connections, and received or sent message text.
 */
package com.mivefen.student.service;

public interface SocketClient {

    void connectedServer(String mHost, int mPort);

    void sendMessage(SocketModel socketModel);

    void disconnectedServer();

    interface ConnectedServerListener {

        void onConnectedSuccess();

        void onConnectedFialed();
    }

    interface SocketDisConnectedListener {

        void socketDisConnected();
    }

    interface OnMessageReceivedListener {

        void onReceivedMessage(String message);

        void onSendMessage(String message);
    }

}
