/*
 * Red-packet message for the live room, registered with the IM library as KL:RedMsg and flagged as
 * counted and persisted. It only passes text and the sender through ContentMessage's JSON coding.
 */
package com.mivefen.student.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间自定义红包消息：内容为发红包的说明。
 */
@MessageTag(value = "KL:RedMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedPacketMessage extends ContentMessage {

    public static RedPacketMessage obtain(String content) {
        RedPacketMessage message = new RedPacketMessage();
        message.content = content;
        return message;
    }

    /**
     * Private, so outgoing messages come only from obtain.
     */
    private RedPacketMessage() {
    }

    public RedPacketMessage(byte[] data) {
        super(data);
    }

    protected RedPacketMessage(Parcel in) {
        // Reads back the byte array that ContentMessage.writeToParcel stored and decodes it as
        // JSON.
        this(in.createByteArray());
    }

    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Parcelable.Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };
}
