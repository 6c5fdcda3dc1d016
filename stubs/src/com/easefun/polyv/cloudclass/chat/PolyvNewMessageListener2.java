// Stand-in for the Polyv cloud-class chat SDK's message listener
// (com.easefun.polyv.cloudclass.chat.PolyvNewMessageListener2).
package com.easefun.polyv.cloudclass.chat;

public interface PolyvNewMessageListener2 {
    void onNewMessage(String message, String event, String socketListen);

    void onDestroy();
}
