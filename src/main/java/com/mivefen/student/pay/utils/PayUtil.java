package com.mivefen.student.pay.utils;

import com.mivefen.student.utils.CryptoUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付签名
 */
public class PayUtil {

    /**
     * 商户 API 密钥。The merchant's key is not part of this tree; the WeChat stand-in checks no
     * signature.
     */
    private static final String API_KEY = "";

    /**
     * WeChat's MD5 signature: the non-empty parameters sorted by key, joined as k1=v1&k2=v2,
     * followed by &key=API_KEY, hashed and upper-cased.
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order and leaves the caller's map
        // unchanged.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            Object value = entry.getValue();
            // Null and empty values are left out of the string, and so out of the signature.
            if (value == null || "".equals(value.toString())) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(value).append('&');
        }
        // Every kept pair ends with '&', so key comes last: {b=2, a=1} signs "a=1&b=2&key="
        // followed by API_KEY.
        sb.append("key=").append(API_KEY);
        return CryptoUtils.hexMD5(sb.toString()).toUpperCase();
    }
}
