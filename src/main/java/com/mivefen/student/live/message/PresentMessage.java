package com.mivefen.student.live.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 直播间自定义礼物消息：内容为礼物说明，末尾可带 $ 和礼物编号。
 * 按融云自定义消息的约定以 JSON 编码：{"content": "...", "user": {"id", "name", "portrait"}}。
 */
@MessageTag(value = "KL:PresentMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PresentMessage extends MessageContent implements Parcelable {

    private String content;

    public static PresentMessage obtain(String content) {
        PresentMessage message = new PresentMessage();
        message.content = content;
        return message;
    }

    private PresentMessage() {
    }

    public PresentMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("PresentMessage", "UnsupportedEncodingException", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            content = jsonObj.optString("content");
            JSONObject user = jsonObj.optJSONObject("user");
            if (user != null) {
                String portrait = user.optString("portrait");
                setUserInfo(new UserInfo(user.optString("id"), user.optString("name"),
                        TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait)));
            }
        } catch (JSONException e) {
            Log.e("PresentMessage", "JSONException", e);
        }
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            UserInfo userInfo = getUserInfo();
            if (userInfo != null) {
                JSONObject user = new JSONObject();
                user.put("id", userInfo.getUserId());
                user.put("name", userInfo.getName());
                if (userInfo.getPortraitUri() != null) {
                    user.put("portrait", userInfo.getPortraitUri().toString());
                }
                jsonObj.put("user", user);
            }
        } catch (JSONException e) {
            Log.e("PresentMessage", "JSONException", e);
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("PresentMessage", "UnsupportedEncodingException", e);
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    protected PresentMessage(Parcel in) {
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
