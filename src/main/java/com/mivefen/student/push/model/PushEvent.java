/*
 * Event object that carries a message type and its related business id.
 */
package com.mivefen.student.push.model;

public class PushEvent {


    public String msgType;//消息类型
    public String busId;//关联ID

    public PushEvent(String type ,String id){
        msgType=type;
        busId=id;
    }
}
