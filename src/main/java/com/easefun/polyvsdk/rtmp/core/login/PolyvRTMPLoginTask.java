/*
 * Runs a teacher login against a remote JSON API on whatever thread executes it, then turns the
 * reply into a push configuration or a numeric error code for the callback. run checks the
 * credentials and calls requestLogin, which retries postLoginRequest up to three times until a
 * reply parses as JSON. run then reads the status, the live scene and one of three URL choices. It
 * splits the chosen RTMP URL into server address and app name before building a PolyvPublishVO.
 * Each path notifies the listener at most once, and nothing is reported when the listener is null.
 */
package com.easefun.polyvsdk.rtmp.core.login;

import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.rtmp.core.util.PolyvRTMPSDKUtil;
import com.easefun.polyvsdk.rtmp.core.vo.PolyvPublishVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the credentials and callback fixed at construction, so one instance describes one login
 * attempt.
 */
class PolyvRTMPLoginTask implements Runnable {
    private static final String LOG_TAG = "b";
    private final String account;
    private final String passwd;
    private final PolyvRTMPLoginCallback listener;

    PolyvRTMPLoginTask(String account, String passwd, PolyvRTMPLoginCallback listener){
        this.account = account;
        this.passwd = passwd;
        this.listener = listener;
    }

    @Override
    public void run() {

        //根据账号密码，请求直播api接口，获取频道的相关信息
        if(TextUtils.isEmpty(this.account)){
            this.notifyError(5);
            return;
        }
        if(TextUtils.isEmpty(this.passwd)){
            this.notifyError(6);
            return;
        }

        // Passing no error list discards failure details; a null result means none of the three
        // attempts produced parseable JSON, which is reported as code 8.
        JSONObject jobj = this.requestLogin(this.account, this.passwd, null);

        if(jobj == null) {
            this.notifyError(8);
            return;
        }

        // A missing or empty "status" becomes code 1, kept apart from the unexpected-value case
        // handled at the end.
        String status =  jobj.optString("status", "");

        if(TextUtils.isEmpty(status)) {
            this.notifyError(1);
            return;
        }

        // A server-side refusal is code 2 and carries the server's "msg" text, or an empty string
        // when absent.
        if("error".equals(status)) {
            if (this.listener != null) {
                PolyvRTMPLoginErrorReason loginErrorReason = new PolyvRTMPLoginErrorReason(2);
                loginErrorReason.setMsg(jobj.optString("msg", ""));
                this.listener.onError(loginErrorReason);
            }
            return;

        }
        else if("ok".equals(status)) {
            PolyvPublishVO config = null;

            // An absent liveScene defaults to "alone", so only a present scene other than alone or
            // topclass is rejected, with code 9.
            String liveScene = jobj.optString("liveScene", "alone");
            if(!"alone".equals(liveScene) && !"topclass".equals(liveScene)) {
                //只允许普通直播场景的频道登录
                if (this.listener != null) {
                    PolyvRTMPLoginErrorReason loginErrorReason = new PolyvRTMPLoginErrorReason(9);
                    loginErrorReason.setMsg("请使用普通直播场景频道登录");
                    this.listener.onError(loginErrorReason);
                }
                return;
            }

            String url = "";
            String stream = jobj.optString("stream", "");
            boolean urlProtected = false;
            String bakUrl = "";
            String suffix = "";
            boolean ngbEnabled = false;
            // The push URL is chosen in priority order: with NGB enabled, ngbUrl is used and
            // bakUrl kept as a backup; otherwise with URL protection, bakUrl becomes the main URL
            // plus a suffix; otherwise the plain url. Only the first branch sets ngbEnabled and
            // only the second sets urlProtected.
            if("Y".equals(jobj.optString("isNgbEnabled", "NO"))) {
                ngbEnabled = true;
                url = jobj.optString("ngbUrl", "");
                bakUrl = jobj.optString("bakUrl", "");
            }
            else {
                String isUrlProtected = jobj.optString("isUrlProtected", "NO");
                if("Y".equals(isUrlProtected)) {
                    urlProtected = true;
                    url = jobj.optString("bakUrl", "");
                    suffix = jobj.optString("suffix", "");
                }
                else {
                    url = jobj.optString("url", "");
                }
            }

            // Both the chosen URL and the stream name must be non-empty, otherwise code 4.
            if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(stream)) {
                String serverAddress = "";
                String serverAppName = "";

                try {
                    String urlWithoutScheme = url;
                    if(url.contains("rtmp://")) {
                        urlWithoutScheme = url.substring("rtmp://".length());
                    }

                    serverAddress = urlWithoutScheme.substring(0, urlWithoutScheme.indexOf("/"));
                    // With no slash, or only one, the substring bounds are invalid and throw,
                    // which the catch turns into code 4; for instance "h/x" asks for substring(2,
                    // 1).
                    serverAppName = urlWithoutScheme.substring(urlWithoutScheme.indexOf("/") + 1, urlWithoutScheme.lastIndexOf("/"));

                } catch (Exception e) {
                    Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
                    this.notifyError(4);
                    return;
                }

                //获取到服务器地址，服务器app名、流名，预览地址，昵称，头像地址
                config = new PolyvPublishVO(url, serverAddress, serverAppName, stream, ngbEnabled, bakUrl);
                config.setSuffix(suffix);
                config.setUrlProtected(urlProtected);
                // optString without a default yields an empty string for absent keys, so these
                // fields are never null.
                config.setPreview(jobj.optString("preview"));
                config.setNickname(jobj.optString("nickname"));
                config.setAvatar(jobj.optString("avatar"));
                config.setAppId(jobj.optString("appId"));
                config.setAppSecret(jobj.optString("appSecret"));
                config.setMaxRate(jobj.optString("maxRate"));
                notifySuccess(config);
            } else {
                this.notifyError(4);
            }

        }
        else {
            // Any status other than "ok" or "error" is reported as code 4.
            this.notifyError(4);
        }
    }

    /**
     * Each attempt recomputes the timestamp and signature, so a retry never resends a stale sign.
     * The password travels only as its MD5, and the sign is the MD5 of a fixed prefix, the
     * account, the hashed password and the timestamp; the account fills both the number and
     * account fields.
     */
    private JSONObject requestLogin(String account, String passwd, ArrayList<String> errorInfoList) {
        StringBuilder builder = new StringBuilder();
        JSONObject jobj = null;

        for(int i = 0; i < 3; ++i) {
            long currentTime = System.currentTimeMillis();
            String MD5Passwd = PolyvRTMPSDKUtil.MD5(passwd);
            String sign = PolyvRTMPSDKUtil.MD5(String.format("broadcast.example%s%s%s", account, MD5Passwd, currentTime));
            // Clearing the builder keeps a retry from appending to the previous attempt's body.
            builder.delete(0, builder.length());
            builder.append("number=");
            builder.append(account);
            builder.append("&account=");
            builder.append(account);
            builder.append("&passwd=");
            builder.append(MD5Passwd);
            builder.append("&sign=");
            builder.append(sign);
            builder.append("&timestamp=");
            builder.append(currentTime);
            String respJsonStr = this.postLoginRequest(builder.toString(), errorInfoList);
            // An empty reply (non-200 status or exception) skips parsing and moves to the next
            // attempt, while the first reply that parses ends the loop.
            if(!TextUtils.isEmpty(respJsonStr)) {
                try {
                    jobj = new JSONObject(respJsonStr);
                } catch (JSONException e) {
                    if(errorInfoList != null) {
                        errorInfoList.add(PolyvRTMPSDKUtil.getExceptionFullMessage(e));
                    }
                }

                if(jobj != null) {
                    break;
                }
            }
        }

        return jobj;
    }

    /**
     * Posts the form body as UTF-8 with 10-second connect and read timeouts. It returns the whole
     * reply decoded as UTF-8 only for HTTP 200; otherwise it returns an empty string and, when a
     * list is given, adds the status code or exception text to it.
     */
    private String postLoginRequest(String postBody, ArrayList<String> errorInfoList) {
        OutputStreamWriter outputStreamWriter = null;
        ByteArrayOutputStream outputStream = null;
        InputStream inputStream = null;
        WritableByteChannel writableByteChannel = null;
        ReadableByteChannel readableByteChannel = null;

        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection)(new URL(
                    "https://broadcast.example/api/v2/teacher_login.json")).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.connect();
            outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
            outputStreamWriter.write(postBody);
            outputStreamWriter.flush();
            int respCode = httpURLConnection.getResponseCode();
            if(respCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                readableByteChannel = Channels.newChannel(inputStream);
                outputStream = new ByteArrayOutputStream();
                writableByteChannel = Channels.newChannel(outputStream);
                // The fixed 1024-byte buffer is flipped before each write and cleared after, so
                // replies of any length are copied chunk by chunk into memory.
                ByteBuffer buffer = ByteBuffer.allocate(1024);

                while(readableByteChannel.read(buffer) != -1) {
                    buffer.flip();
                    writableByteChannel.write(buffer);
                    buffer.clear();
                }

                buffer.clear();
                String responseInfo = new String(outputStream.toByteArray(), "UTF-8");
                Log.d(LOG_TAG, String.valueOf(respCode));
                return responseInfo;
            }
            if(errorInfoList != null) {
                errorInfoList.add("response code error " + respCode);
            }

            Log.d(LOG_TAG, String.valueOf(respCode));
        } catch (Exception e) {
            Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
            if(errorInfoList != null) {
                errorInfoList.add(PolyvRTMPSDKUtil.getExceptionFullMessage(e));
            }
        } finally {
            // Each resource closes in its own try so one failing close cannot skip the rest; close
            // errors are only logged. This block also runs after the early return of the reply.
            if(outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
                }
            }

            if(writableByteChannel != null) {
                try {
                    writableByteChannel.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
                }
            }

            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
                }
            }

            if(readableByteChannel != null) {
                try {
                    readableByteChannel.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
                }
            }

            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, PolyvRTMPSDKUtil.getExceptionFullMessage(e, -1));
                }
            }

        }

        return "";
    }

    /**
     * Wraps a bare error code with no message; callers needing a message build the reason
     * themselves.
     */
    private void notifyError(int errorCode) {
        if(this.listener != null) {
            this.listener.onError(new PolyvRTMPLoginErrorReason(errorCode));
        }

    }

    private void notifySuccess(PolyvPublishVO result) {
        if(this.listener != null) {
            this.listener.onSuccess(result);
        }

    }
}
