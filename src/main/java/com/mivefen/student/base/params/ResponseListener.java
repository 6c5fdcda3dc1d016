/*
 * No-op OnResponseListener that callers extend, often anonymously, which lets sendRequest read the
 * type argument from the generic superclass.
 */
package com.mivefen.student.base.params;

public class ResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(int totalSize, T result) {

    }

    @Override
    public void onFailed(String error) {

    }
}
