package com.mivefen.student.base.params;

/**
 * Request lifecycle callbacks; onSuccess also gets the reply's totalSize.
 */
public interface OnResponseListener<T> {

    void onStart();

    void onSuccess(int totalSize, T result);

    void onFailed(String result);

    void onFinished();
}
