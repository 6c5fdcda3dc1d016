/*
 * Wraps xUtils POST calls for the app: a request built from BodyParams (through RequestParams) or
 * from NetParams is sent after a connectivity check, and the JSON reply's success code routes it
 * either to the listener's onSuccess or to onFailed, with some codes also posting events on the
 * shared EventBus. sendRequest decodes the results field into the listener's type argument and
 * records success and errormsg in instance fields that the getters expose. sendNetRequest hands
 * back the whole raw body and keeps those values local. Both send methods call onStart before the
 * request and, through xUtils, onFinished after it, except when there is no network.
 */
package com.mivefen.student.base.params;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivefen.student.course.model.DownCourseEvent;
import com.mivefen.student.course.model.InnerCourseEvent;
import com.mivefen.student.login.model.RepeatLoginEvent;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.NetworkStatusUtils;
import com.mivefen.student.utils.StringUtils;

import io.rong.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * 公共请求类
 */

public class ProgressRequest {

    /**
     * Set only by the BodyParams constructor and used by sendRequest and sendRequestSync; the
     * NetParams constructor leaves it null.
     */
    private RequestParams requestParams;
    /**
     * Set only by the NetParams constructor and posted only by sendNetRequest.
     */
    private NetParams netParams;
    /**
     * Soft reference so this request does not hold the context in memory; get() may return null
     * once it is collected, and it is read only for the connectivity checks.
     */
    private SoftReference<Context> softReference;
    private boolean isShowProgressDialog = true;
    private ProgressDialogHandler mProgressDialogHandler;
    /**
     * Last success code and errormsg read by sendRequest; a reply missing either key leaves the
     * earlier value, which is -1 and empty on a fresh instance, and sendNetRequest never writes
     * these.
     */
    int success = -1;
    String errmsg = "";

    /**
     * 通过请求体参数初始化
     * @param context
     * @param bodyParams
     */
    public ProgressRequest(Context context, BodyParams bodyParams) {
        this.softReference = new SoftReference<>(context);
        requestParams = new RequestParams(bodyParams);
        mProgressDialogHandler = new ProgressDialogHandler(context, false);
    }

    /**
     * 通过网络参数初始化
     * @param context
     * @param netParams
     */
    public ProgressRequest(Context context, NetParams netParams) {
        this.softReference = new SoftReference<>(context);
        this.netParams = netParams;
        mProgressDialogHandler = new ProgressDialogHandler(context, false);
    }

    /**
     * 设置等待弹框信息
     * @param msg
     */
    public void setMessage(String msg) {
        // A null or empty message falls back to the default loading text.
        msg = TextUtils.isEmpty(msg) ? "正在加载数据..." : msg;
        mProgressDialogHandler.setMessage(msg);
    }

    /**
     * 设置是否显示进度条
     * @param isShow
     */
    public void setShowProgressDialog(boolean isShow) {
        this.isShowProgressDialog = isShow;
    }

    /**
     * Returns the code from the latest sendRequest reply that carried one, or -1 before any did.
     */
    public int getSuccess() {
        return success;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * 发送请求，解析返回的成功标记和数据
     * @param onResponseListener
     * @param <T>
     * @return 可触发取消的接口
     */
    @SuppressWarnings("unchecked")
    public <T> Callback.Cancelable sendRequest(final OnResponseListener<T> onResponseListener) {

        final Callback.Cancelable cancelable;

        // Without a connection the listener gets onFailed only, with no onStart or onFinished, and
        // null is returned instead of a Cancelable.
        if (NetworkStatusUtils.isNetworkConnected(softReference.get())) {

            // Called without a null check, so the listener must not be null even though the
            // callbacks below test it.
            onResponseListener.onStart();

            Log.i("RequestParams", "Request 请求参数 = " + new Gson().toJson(requestParams));

            cancelable = x.http().post(requestParams, new Callback.CommonCallback<String>() {

                private RepeatLoginEvent mEvent;

                @Override
                public void onSuccess(String result) {

                    if (onResponseListener != null) {

                        Log.i("RequestParams", "uri==" + requestParams.getUri() + "  请求返回：onSuccess result = " + result);

                        // Defaults used when the reply omits totalSize or results.
                        int totalSize = 0; // 总数量
                        String results = ""; // 数据

                        try {
                            JSONObject json = new JSONObject(result);

                            if (json.has("success")) {
                                success = json.getInt("success");
                            }

                            if (json.has("errormsg")) {
                                errmsg = json.getString("errormsg");
                            }

                            if (json.has("totalSize")) {
                                totalSize = json.getInt("totalSize");
                            }
                            // getString returns the JSON text of results even when it is an array
                            // or object, which is what Gson decodes below.
                            if (json.has("results")) {
                                results = json.getString("results");
                            }

                            // Codes 0 and 888 both count as success, and for 888 a non-blank
                            // errormsg is first shown in a dialog; for example success 0,
                            // totalSize 3 and a results array lead to onSuccess(3, the decoded
                            // array).
                            if (success == 0 || success == 888) {

                                if (success == 888) {
                                    if (!StringUtils.isBlank(errmsg)) {
                                        showSignSuccessDialog(errmsg);
                                    }
                                }

                                try {
                                    // The type argument is read from the listener's generic
                                    // superclass, so it resolves only for a subclass such as an
                                    // anonymous ResponseListener<Foo>; a class implementing
                                    // OnResponseListener directly yields a plain Class, and then
                                    // only a log line is written and onSuccess is never called.
                                    Type genType = onResponseListener.getClass().getGenericSuperclass();
                                    if (genType instanceof ParameterizedType) {
                                        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                                        Type type = params[0];
                                        Gson gson = new Gson();

                                        T response = gson.fromJson(results, type);

                                        onResponseListener.onSuccess(totalSize, response);
                                    } else {
                                        Log.i("ProgressRequest", genType.toString());
                                    }
                                } catch (Exception e) {
                                    // Any failure while resolving the type or decoding, such as
                                    // Gson rejecting the results text, falls back to passing the
                                    // raw results string as T through an unchecked cast.
                                    e.printStackTrace();
                                    onResponseListener.onSuccess(totalSize, (T) results);
                                }
                            } else if (success == 1) {
                                // Code 1 posts a RepeatLoginEvent carrying relogin for subscribers
                                // elsewhere, and tells the listener only when errormsg is not that
                                // one fixed account message.
                                mEvent = new RepeatLoginEvent();
                                mEvent.setErrmsg("relogin");
                                EventBus.getDefault().post(mEvent);
                                if (!"非法账户".equals(errmsg)) {
                                    onResponseListener.onFailed(errmsg);
                                }
                            } else if (success == 2) {
                                // Code 2 forwards the server's own errormsg in the
                                // RepeatLoginEvent.
                                mEvent = new RepeatLoginEvent();
                                mEvent.setErrmsg(errmsg);
                                EventBus.getDefault().post(mEvent);
                                onResponseListener.onFailed(errmsg);
                            } else if (success == 44) {
                                // Codes 44 and 45 post DownCourseEvent and InnerCourseEvent with
                                // errormsg; every non-success code ends in onFailed apart from the
                                // skipped code 1 case.
                                DownCourseEvent event = new DownCourseEvent();
                                event.setErrmsg(errmsg);
                                EventBus.getDefault().post(event);
                                onResponseListener.onFailed(errmsg);
                            } else if (success == 45) {
                                InnerCourseEvent event = new InnerCourseEvent();
                                event.setErrmsg(errmsg);
                                EventBus.getDefault().post(event);
                                onResponseListener.onFailed(errmsg);
                            } else {
                                onResponseListener.onFailed(errmsg);
                            }

                        } catch (JSONException e) {
                            // A body that is not a JSON object, or a key holding the wrong type,
                            // reports a fixed parse-error message instead of errormsg.
                            e.printStackTrace();
                            onResponseListener.onFailed("数据解析出错");
                        }

                    }
                }

                // Maps the failure to a message: timeouts, refused connections and cast errors get
                // fixed texts, HttpException keeps its own message, and anything else gets the
                // generic network message.
                @Override
                public void onError(Throwable e, boolean b) {

                    e.printStackTrace();

                    if (onResponseListener != null) {

                        Log.e("RequestParams", "请求返回：onError" + e.toString());
                        String msg = "网络异常";

                        if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                            msg = "网络连接超时";
                        } else if (e instanceof ConnectException) {
                            msg = "网络连接异常";
                        } else if (e instanceof HttpException) { // 网络错误
                            msg = e.getMessage();
                        } else if (e instanceof java.lang.ClassCastException) {
                            msg = "数据解析出错";
                        }

                        onResponseListener.onFailed(msg);
                    }
                }

                // Cancellation produces no onFailed for the listener.
                @Override
                public void onCancelled(CancelledException e) {
                }

                // xUtils calls this once the request has ended, after the success, error or cancel
                // callback.
                @Override
                public void onFinished() {
                    if (onResponseListener != null) {
                        onResponseListener.onFinished();
                    }

                }
            });
        } else {
            if (onResponseListener != null) {
                onResponseListener.onFailed("网络未连接，请检查网络");
            }
            return null;
        }

        return cancelable;
    }

    /**
     * Shows msg through CommonDialogUtils.showGetJiFenNumDialog; any exception from it is
     * swallowed, so the listener still receives onSuccess.
     */
    public void showSignSuccessDialog(String msg) {
        try {
            CommonDialogUtils mCommonDialogUtils = new CommonDialogUtils();
            mCommonDialogUtils.showGetJiFenNumDialog(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Blocking post of requestParams, converted by xUtils into clazz, with no connectivity check
     * or success-code handling; it runs on the calling thread and any failure is thrown to the
     * caller.
     */
    public <T> T sendRequestSync(Class<T> clazz) throws Throwable {
        return x.http().postSync(requestParams, clazz);
    }

    /**
     * Same flow as sendRequest but for netParams: onSuccess receives the whole raw reply, 888
     * counts as a failure, and success and errmsg are locals, so getSuccess and getErrmsg are
     * unaffected.
     */
    @SuppressWarnings("unchecked")
    public <T> void sendNetRequest(final OnResponseListener<T> onResponseListener) {
        if (NetworkStatusUtils.isNetworkConnected(softReference.get())) {
            onResponseListener.onStart();

            x.http().post(netParams, new Callback.CommonCallback<String>() {

                private RepeatLoginEvent mEvent;

                @Override
                public void onSuccess(String result) {
                    if (onResponseListener != null) {
                        Log.i("RequestParams", "onSuccess result = " + result);
                        int totalSize = 0;
                        int success = -1;
                        String errmsg = "";
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.has("success")) {
                                success = json.getInt("success");
                            }

                            if (json.has("errormsg")) {
                                errmsg = json.getString("errormsg");
                            }

                            if (json.has("totalSize")) {
                                totalSize = json.getInt("totalSize");
                            }

                            // Only code 0 is success here, and T is handed the full body string
                            // through an unchecked cast whatever type the listener declares.
                            if (success == 0) {
                                onResponseListener.onSuccess(totalSize, (T) result);
                            } else if (success == 1) {
                                // Code 1 puts a fixed re-login message in the event and, unlike
                                // sendRequest, always calls onFailed.
                                mEvent = new RepeatLoginEvent();
                                mEvent.setErrmsg("您的账号已在其他设备登录，请重新登录，如非本人操作，请尽快修改密码");
                                EventBus.getDefault().post(mEvent);
                                onResponseListener.onFailed(errmsg);
                            } else if (success == 2) {
                                mEvent = new RepeatLoginEvent();
                                mEvent.setErrmsg(errmsg);
                                EventBus.getDefault().post(mEvent);
                                onResponseListener.onFailed(errmsg);
                            } else if (success == 44) {
                                DownCourseEvent event = new DownCourseEvent();
                                event.setErrmsg(errmsg);
                                EventBus.getDefault().post(event);
                                onResponseListener.onFailed(errmsg);
                            } else if (success == 45) {
                                InnerCourseEvent event = new InnerCourseEvent();
                                event.setErrmsg(errmsg);
                                EventBus.getDefault().post(event);
                                onResponseListener.onFailed(errmsg);
                            } else {
                                onResponseListener.onFailed(errmsg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseListener.onFailed("数据解析出错");
                        }
                    }
                }

                @Override
                public void onError(Throwable e, boolean b) {
                    e.printStackTrace();
                    if (onResponseListener != null) {
                        Log.e("RequestParams", "onError");
                        String msg = "网络异常";

                        if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                            msg = "网络连接超时";
                        } else if (e instanceof ConnectException) {
                            msg = "网络连接异常";
                        } else if (e instanceof HttpException) { // 网络错误
                            msg = e.getMessage();
                        } else if (e instanceof java.lang.ClassCastException) {
                            msg = "数据解析出错";
                        }

                        onResponseListener.onFailed(msg);
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                    if (onResponseListener != null) {
                        onResponseListener.onFinished();
                    }

                }
            });
        } else if (onResponseListener != null) {
            // Without a connection the listener gets onFailed only; this method returns no
            // Cancelable.
            onResponseListener.onFailed("网络未连接，请检查网络");
        }
    }
}
