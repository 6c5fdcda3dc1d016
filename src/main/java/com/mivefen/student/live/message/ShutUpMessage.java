/*
 * Mute notice for the live room, registered with the IM library as KL:ShutUpMsg and flagged as
 * counted and persisted. It adds nothing to ContentMessage's JSON text and sender.
 */
package com.mivefen.student.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间自定义禁言消息：内容为禁言或解除禁言的提示。
 */
@MessageTag(value = "KL:ShutUpMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShutUpMessage extends ContentMessage {

    public static ShutUpMessage obtain(String content) {
        ShutUpMessage message = new ShutUpMessage();
        message.content = content;
        return message;
    }

    /**
     * Private, so outgoing notices come only from obtain.
     */
    private ShutUpMessage() {
    }

    public ShutUpMessage(byte[] data) {
        super(data);
    }

    protected ShutUpMessage(Parcel in) {
        // Decodes the JSON bytes that writeToParcel stored in the parcel.
        this(in.createByteArray());
    }

    public static final Parcelable.Creator<ShutUpMessage> CREATOR = new Parcelable.Creator<ShutUpMessage>() {
        @Override
        public ShutUpMessage createFromParcel(Parcel source) {
            return new ShutUpMessage(source);
        }

        @Override
        public ShutUpMessage[] newArray(int size) {
            return new ShutUpMessage[size];
        }
    };
}
