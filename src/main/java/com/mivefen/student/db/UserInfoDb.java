/*
 * Keeps the current user as one JSON string in shared preferences under USER_INFO, serialised and
 * parsed with Gson; saving, reading and clearing all go through that single key.
 */
package com.mivefen.student.db;

import com.google.gson.Gson;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;

/**
 * 用户表
 */
public class UserInfoDb {
    public static String USER_INFO = "User_Info";

    public void saveUserInfo(UserInfo userInfo) {
        // A null user is ignored, leaving any stored value in place.
        if(userInfo != null){
            SharedPreferencesUtil.newInstance(SoftApplication.newInstance()).putString(USER_INFO, new Gson().toJson(userInfo));
        }
    }

    /**
     * 查找用户信息
     */
    public UserInfo findUserInfo(){
        String userJSON = SharedPreferencesUtil.newInstance(SoftApplication.newInstance()).getString(USER_INFO);
        if (!StringUtils.isBlank(userJSON))
            return new Gson().fromJson(userJSON, UserInfo.class);
        return null;
    }

    public void deleteAll(){
        try {
            // Clears by writing an empty string instead of removing the key; findUserInfo returns
            // null for a blank value.
            SharedPreferencesUtil.newInstance(SoftApplication.newInstance()).putString(USER_INFO, "");
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
