/*
 * Package-private callback through which a login task reports either an error reason or the
 * resulting publish data from a worker thread.
 */
package com.easefun.polyvsdk.rtmp.core.login;

import android.support.annotation.WorkerThread;

import com.easefun.polyvsdk.rtmp.core.vo.PolyvPublishVO;

interface PolyvRTMPLoginCallback {
    @WorkerThread
    void onError(PolyvRTMPLoginErrorReason errorReason);
    @WorkerThread
    void onSuccess(PolyvPublishVO publish);
}
