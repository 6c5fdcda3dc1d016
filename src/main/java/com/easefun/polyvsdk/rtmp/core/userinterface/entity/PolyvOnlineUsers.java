/*
 * Parses the online-user JSON into a count and a list of users; jsonToUserList builds one new
 * instance per response and fills both fields directly.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线用户列表：{"count": n, "userlist": [{"userId": ..., "nick": ...}]}
 */
public class PolyvOnlineUsers {
    private int count;
    private final List<PolyvUser> userList = new ArrayList<>();

    public static PolyvOnlineUsers jsonToUserList(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no response");
        }
        JSONObject obj = new JSONObject(json);
        PolyvOnlineUsers users = new PolyvOnlineUsers();
        // A missing count reads as 0, and the count is kept as sent, not checked against the list
        // length.
        users.count = obj.optInt("count");
        JSONArray list = obj.optJSONArray("userlist");
        // Without a userlist array the list stays empty, not null.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject u = list.getJSONObject(i);
                // A missing userId or nick becomes an empty string; an entry that isn't an object
                // makes getJSONObject throw.
                users.userList.add(new PolyvUser(u.optString("userId"), u.optString("nick")));
            }
        }
        return users;
    }

    public int getCount() {
        return count;
    }

    public List<PolyvUser> getUserList() {
        return userList;
    }
}
