/*
 * Helpers for the push SDK: a lowercase hex MD5 of UTF-8 text, and a printed stack trace,
 * optionally prefixed with an error code.
 */
package com.easefun.polyvsdk.rtmp.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 推流 SDK 工具：MD5 与异常信息
 */
public class PolyvRTMPSDKUtil {

    /** 小写十六进制的 MD5 */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each signed byte into 0–255 so it prints as two hex digits, e.g.
                // -1 → 255 → ff; the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every standard Java platform, so these checked
            // exceptions are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getExceptionFullMessage(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** code 为 -1 时只给出异常信息，否则在前面标上错误码 */
    public static String getExceptionFullMessage(Throwable e, int code) {
        String message = getExceptionFullMessage(e);
        return code == -1 ? message : "code:" + code + "\n" + message;
    }
}
