/*
 * Callback pair an implementer supplies to handle refresh and load-more requests.
 */
package com.mivefen.student.home.model;

public interface OnDetailFragmentCallBackListener {
    void onRefreshCallBack();

    void onLoadMoreCallBack();
}
