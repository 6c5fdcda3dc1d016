/*
 * Signs API parameters by hashing the parameter string with the SDK's lowercase-hex MD5.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.util;

import com.easefun.polyvsdk.rtmp.core.util.PolyvRTMPSDKUtil;

/**
 * 接口签名：参数串的 MD5
 */
public class SignHasher {
    public static String hash(String text) {
        return PolyvRTMPSDKUtil.MD5(text);
    }
}
