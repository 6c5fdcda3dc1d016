package com.mivefen.student.utils;

import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;

import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class VerifyUtils {

    /**
     * Whether the signed-in user is a member (isVip 1); false when nobody is signed in.
     */
    public static boolean isVip() {
        // Reads the database on every call.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        return userInfo != null && userInfo.getIsVip() == 1;
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobileNumber(String mobile) {
        // Trimmed, so surrounding spaces pass.
        return mobile != null && Pattern.matches("^1[0-9]{10}$", mobile.trim());
    }

    /**
     * Only digits.
     */
    public static boolean isNum(String str) {
        // Not trimmed. An empty string fails because + needs at least one digit.
        return str != null && Pattern.matches("^[0-9]+$", str);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
    }
}
