package com.mivefen.student.base.params;

/**
 * Request lifecycle callbacks; tag identifies which request succeeded.
 */
public interface OnResponseListener<T> {

    void onStart();

    void onSuccess(int tag, T result);

    void onFailed(String result);

    void onFinished();
}
