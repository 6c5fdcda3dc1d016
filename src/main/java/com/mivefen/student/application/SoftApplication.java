package com.mivefen.student.application;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.utils.ActivityManageUtils;

import org.xutils.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the signed-in user and the token sent with every request, and the
 * activities that removeAll closes. The SDK set-up waits for handlerOnCreate, which StartUpActivity
 * calls once the user has accepted the agreement.
 */
public class SoftApplication extends Application {

    private static SoftApplication instance;

    private UserInfo userInfo;

    private String token;

    private boolean handled;

    /**
     * Held weakly, so an activity that finishes on its own isn't kept until removeAll.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static SoftApplication newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ActivityManageUtils.init(this);
        Fresco.initialize(this);
    }

    /**
     * Set-up that runs after the agreement is accepted: restores the saved session.
     */
    public void handlerOnCreate() {
        if (handled) {
            return;
        }
        handled = true;
        UserInfo saved = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (saved != null) {
            setUserInfo(saved);
            setToken(saved);
        }
    }

    /**
     * The signed-in user; read from the saved copy when none is held.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Takes the token of the given user; null clears it.
     */
    public void setToken(UserInfo userInfo) {
        this.token = userInfo == null ? null : userInfo.getToken();
        if (userInfo == null) {
            this.userInfo = null;
        }
    }

    public void setUserToken(String token) {
        this.token = token;
    }

    /**
     * The token of the signed-in user; read from the saved user when none is held.
     */
    public String getToken() {
        if (token == null) {
            UserInfo saved = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (saved != null) {
                token = saved.getToken();
            }
        }
        return token;
    }

    public void addActivity(Activity activity) {
        for (WeakReference<Activity> added : activities) {
            if (added.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every activity added with addActivity.
     */
    public void removeAll() {
        for (WeakReference<Activity> added : activities) {
            Activity activity = added.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
