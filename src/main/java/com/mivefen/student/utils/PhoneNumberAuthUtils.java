package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivefen.student.login.activity.LoginPhoneActivity;

/**
 * One-tap phone-number sign-in. This build carries no carrier one-tap SDK, so the one-tap path is
 * never available (isCheckAble answers false) and every entry opens the normal login screen.
 */
public class PhoneNumberAuthUtils {
    private Context mContext;

    public PhoneNumberAuthUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Whether the one-tap sign-in can be offered on this device.
     */
    public boolean isCheckAble() {
        return false;
    }

    /**
     * Starts the one-tap sign-in; without it, the SMS-code login screen.
     */
    public void start() {
        startLoginActivity();
    }

    public void startLoginActivity() {
        startLoginActivity(new Intent(mContext, LoginPhoneActivity.class));
    }

    /**
     * Opens the given login screen.
     */
    public void startLoginActivity(Intent intent) {
        // A context that is not an activity has no task of its own, and Android refuses to start
        // an activity from it unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            // Without an activity no result can come back, so the screen is only opened and
            // requestCode is dropped.
            startLoginActivity(intent);
        }
    }
}
