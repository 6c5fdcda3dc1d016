/*
 * Sends one HTTP request, with an optional form body, and reads the whole response as UTF-8 text,
 * retrying after I/O failures. The static request factories fix the url, method, retry count and
 * connection options. execute or send then runs the attempts, each on a fresh connection, and
 * returns null once every attempt has failed.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 请求：失败时按 retry 次数重试，全部失败返回 null
 */
public class HttpRequester {
    /**
     * Applied to both the connect and the read timeout, in milliseconds, so each phase may take up
     * to 10 seconds.
     */
    private static final int TIMEOUT = 10 * 1000;

    private final String url;
    private final String method;
    private final int retry;
    private final boolean useCaches;
    private final boolean followRedirects;

    private HttpRequester(String url, String method, int retry, boolean useCaches, boolean followRedirects) {
        this.url = url;
        this.method = method;
        this.retry = retry;
        this.useCaches = useCaches;
        this.followRedirects = followRedirects;
    }

    public static HttpRequester request(String url, String method, int retry) {
        // Defaults are caches off and redirects followed.
        return new HttpRequester(url, method, retry, false, true);
    }

    public static HttpRequester request(String url, String method, int retry, boolean useCaches, boolean followRedirects) {
        return new HttpRequester(url, method, retry, useCaches, followRedirects);
    }

    /** 无请求体 */
    public String execute() {
        return send(null);
    }

    /** 以表单方式发送 body，返回响应文本 */
    public String send(String body) {
        // Makes retry + 1 attempts: retry 2 gives three tries. A negative retry makes no attempt
        // and returns null at once.
        for (int i = 0; i <= retry; i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setUseCaches(useCaches);
                conn.setInstanceFollowRedirects(followRedirects);
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(body.getBytes("UTF-8"));
                    }
                }
                // HttpURLConnection throws IOException here for error statuses (400 and above), so
                // those responses are retried as well and their bodies are never read.
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        bos.write(buf, 0, n);
                    }
                    return bos.toString("UTF-8");
                }
            } catch (IOException e) {
                // 重试
            } finally {
                // Also runs after the return in the read block, so the connection of every attempt
                // is released.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }
}
