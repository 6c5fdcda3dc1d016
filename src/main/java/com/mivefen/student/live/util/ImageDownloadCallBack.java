/*
 * Implements every xUtils CommonCallback method with an empty body, so a subclass need override
 * only the outcomes it handles.
 */
package com.mivefen.student.live.util;

import org.xutils.common.Callback;

public class ImageDownloadCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }
}
