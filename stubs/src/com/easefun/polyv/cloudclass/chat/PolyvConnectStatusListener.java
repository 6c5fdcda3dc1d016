// Stand-in for the Polyv cloud-class chat SDK's connection listener
// (com.easefun.polyv.cloudclass.chat.PolyvConnectStatusListener).
package com.easefun.polyv.cloudclass.chat;

public interface PolyvConnectStatusListener {
    /** status is one of PolyvChatManager's STATUS_ codes; throwable is the cause of a failure, else null. */
    void onConnectStatusChange(int status, Throwable throwable);
}
