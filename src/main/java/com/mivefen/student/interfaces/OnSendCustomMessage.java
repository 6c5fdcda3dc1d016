/*
 * Declares a single callback that receives a message type string to send.
 */
package com.mivefen.student.interfaces;

public interface OnSendCustomMessage {
    void sendCustomMessage(String type);
}
