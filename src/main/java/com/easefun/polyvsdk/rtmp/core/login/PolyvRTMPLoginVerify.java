/*
 * Checks an account and password by running a PolyvRTMPLoginTask on a new thread, then hands the
 * result to an IPolyvRTMPLoginListener through the static handler. A successful check stores the
 * returned publish data and publish name in static fields that the getters read. verify with a
 * Context also saves the credentials in private SharedPreferences, so reverify can repeat the
 * login later without being given them.
 */
package com.easefun.polyvsdk.rtmp.core.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.easefun.polyvrtmp.PublishClient;
import com.easefun.polyvsdk.rtmp.core.vo.PolyvPublishVO;

/**
 * rtmp推流登录验证账号密码
 */
public class PolyvRTMPLoginVerify {
    private static final String TAG = "PolyvRTMPLoginVerify";
    /**
     * Name of the private preferences file; the account is stored under CHANNEL_ID_KEY.
     */
    private static final String LOGIN_ACCOUNT = "login_account_id";
    private static final String PASSWORD_KEY = "password_key";
    private static final String CHANNEL_ID_KEY = "channel_id_key";

    /**
     * Holds the result of the latest successful verify or reverify; it is null until one succeeds
     * and is written from the login thread.
     */
    private static PolyvPublishVO publishVO;
    private static String publishName;

    /**
     * new Handler() binds to the Looper of the thread that loads this class, which must have one;
     * every listener call is posted there, off the login thread.
     */
    private static Handler handler = new Handler();

    public static String getPublishName() {
        return publishName;
    }

    public static PolyvPublishVO getPolyvPublishVO() {
        return publishVO;
    }

    /**
     * 验证账号、密码
     *
     * @param account 账号
     * @param passwd  密码
     */
    public static void verify(final String account, final String passwd, final IPolyvRTMPLoginListener listener) {
        verify(account, passwd, listener, null);
    }

    /**
     * 验证账号、密码
     *
     * @param account 账号
     * @param passwd  密码
     */
    public static void verify(final String account, final String passwd, final IPolyvRTMPLoginListener listener, final Context context) {
        if (context != null) {
            // Old credentials are removed first, so a failed or still-running verify leaves
            // reverify nothing to use.
            SharedPreferences.Editor edit = context.getSharedPreferences(LOGIN_ACCOUNT, Context.MODE_PRIVATE).edit();
            edit.remove(CHANNEL_ID_KEY);
            edit.remove(PASSWORD_KEY);
            edit.apply();
        }
        Thread thread = new Thread(new PolyvRTMPLoginTask(account, passwd, new PolyvRTMPLoginCallback() {
            @Override
            public void onError(PolyvRTMPLoginErrorReason loginErrorReason) {
                callPolyvLoginListenerOnError(listener, loginErrorReason);
            }

            @Override
            public void onSuccess(PolyvPublishVO publishVO) {
                if (context != null) {
                    // Credentials are saved only after success and only when a Context was given;
                    // apply writes them in the background.
                    SharedPreferences.Editor edit = context.getSharedPreferences(LOGIN_ACCOUNT, Context.MODE_PRIVATE).edit();
                    edit.putString(CHANNEL_ID_KEY, account);
                    edit.putString(PASSWORD_KEY, passwd);
                    edit.apply();
                }
                PolyvRTMPLoginVerify.publishVO = publishVO;
                publishName = publishVO.getPublishName();
                // The listener receives only getInfoArr(), and getPolyvPublishVO gives access to
                // the rest.
                callPolyvLoginListenerOnSuccess(listener, publishVO.getInfoArr());
            }
        }));
        thread.start();
    }

    public static void reverify(final IPolyvRTMPLoginListener listener, Context context){
        // Without a Context there is nowhere to read saved credentials, so this reports the same
        // reason 5 as a missing account.
        if (context == null) {
            callPolyvLoginListenerOnError(listener, new PolyvRTMPLoginErrorReason(5));
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_ACCOUNT, Context.MODE_PRIVATE);
        String accountID = sharedPreferences.getString(CHANNEL_ID_KEY, "");
        String passwd = sharedPreferences.getString(PASSWORD_KEY, "");
        if (TextUtils.isEmpty(accountID)) {
            callPolyvLoginListenerOnError(listener, new PolyvRTMPLoginErrorReason(5));
            return;
        }
        // A missing password gives reason 6; like every error, it reaches the listener through the
        // handler and never synchronously.
        if (TextUtils.isEmpty(passwd)) {
            callPolyvLoginListenerOnError(listener, new PolyvRTMPLoginErrorReason(6));
            return;
        }
        Thread thread = new Thread(new PolyvRTMPLoginTask(accountID, passwd, new PolyvRTMPLoginCallback() {
            @Override
            public void onError(PolyvRTMPLoginErrorReason loginErrorReason) {
                callPolyvLoginListenerOnError(listener, loginErrorReason);
            }

            @Override
            public void onSuccess(PolyvPublishVO publishVO) {
                PolyvRTMPLoginVerify.publishVO = publishVO;
                publishName = publishVO.getPublishName();
                callPolyvLoginListenerOnSuccess(listener, publishVO.getInfoArr());
            }
        }));
        thread.start();
    }

    private static void callPolyvLoginListenerOnError(final IPolyvRTMPLoginListener loginListener, final PolyvRTMPLoginErrorReason errorReason) {
        // A null listener only skips the notice: the task still runs and the static state is still
        // updated on success.
        if (loginListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loginListener != null) {
                        loginListener.onError(errorReason);
                    }
                }
            });
        }
    }

    private static void callPolyvLoginListenerOnSuccess(final IPolyvRTMPLoginListener loginListener, final String[] infoArr) {
        if (loginListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loginListener != null) {
                        loginListener.onSuccess(infoArr);
                    }
                }
            });
        }
    }

    @Deprecated
    public static PublishClient getClient() {
        return null;
    }

}
