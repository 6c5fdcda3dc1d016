/*
 * Shared base for the live-room custom messages. It holds a text content plus the sender info kept
 * by the IM library's MessageContent, and turns both into UTF-8 JSON bytes and back. The byte
 * constructor reads what encode writes. The Parcelable form is just those encoded bytes, so
 * subclasses rebuild themselves from a parcel through that same constructor.
 */
package com.mivefen.student.live.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 直播间自定义消息的共同部分：一段文字内容和发送者，
 * 按融云自定义消息的约定以 JSON 编码：{"content": "...", "user": {"id", "name", "portrait"}}。
 */
abstract class ContentMessage extends MessageContent implements Parcelable {

    /**
     * Package-private so that each subclass's obtain factory can set it directly.
     */
    String content;

    ContentMessage() {
    }

    /**
     * Failures are logged, not thrown: invalid JSON leaves content null and no user info set.
     * Missing keys come back as empty strings through optString.
     */
    ContentMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), "UnsupportedEncodingException", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            content = jsonObj.optString("content");
            JSONObject user = jsonObj.optJSONObject("user");
            if (user != null) {
                String portrait = user.optString("portrait");
                // An empty or missing portrait becomes a null Uri rather than an empty one.
                setUserInfo(new UserInfo(user.optString("id"), user.optString("name"),
                        TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait)));
            }
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), "JSONException", e);
        }
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // With a null content, put drops the key, and the decoder then reads it back as an
            // empty string.
            jsonObj.put("content", content);
            UserInfo userInfo = getUserInfo();
            if (userInfo != null) {
                JSONObject user = new JSONObject();
                user.put("id", userInfo.getUserId());
                user.put("name", userInfo.getName());
                // The portrait key is written only when a Uri exists, which matches the decoder
                // turning an empty portrait into null.
                if (userInfo.getPortraitUri() != null) {
                    user.put("portrait", userInfo.getPortraitUri().toString());
                }
                jsonObj.put("user", user);
            }
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), "JSONException", e);
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), "UnsupportedEncodingException", e);
        }
        // Null is returned only when UTF-8 encoding fails.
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
        // The parcel carries only the encoded JSON, so parceling keeps exactly what encode writes.
        dest.writeByteArray(encode());
    }
}
