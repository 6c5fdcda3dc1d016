/*
 * Gift message for the live room, registered with the IM library under the tag KL:PresentMsg and
 * flagged as counted and persisted. It adds no fields of its own. obtain builds an outgoing
 * message from text, and the byte constructor decodes incoming payloads through ContentMessage.
 */
package com.mivefen.student.live.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 直播间自定义礼物消息：内容为礼物说明，末尾可带 $ 和礼物编号。
 */
@MessageTag(value = "KL:PresentMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PresentMessage extends ContentMessage {

    public static PresentMessage obtain(String content) {
        PresentMessage message = new PresentMessage();
        message.content = content;
        return message;
    }

    /**
     * Private, so outgoing gift messages are built only through obtain.
     */
    private PresentMessage() {
    }

    public PresentMessage(byte[] data) {
        super(data);
    }

    protected PresentMessage(Parcel in) {
        // Rebuilds the message from the encoded bytes that ContentMessage wrote to the parcel.
        this(in.createByteArray());
    }

    public static final Parcelable.Creator<PresentMessage> CREATOR = new Parcelable.Creator<PresentMessage>() {
        @Override
        public PresentMessage createFromParcel(Parcel source) {
            return new PresentMessage(source);
        }

        @Override
        public PresentMessage[] newArray(int size) {
            return new PresentMessage[size];
        }
    };
}
