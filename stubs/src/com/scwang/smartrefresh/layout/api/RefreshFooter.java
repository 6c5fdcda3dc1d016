// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a footer view shown below the
// content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    /** Colours from SmartRefreshLayout.setPrimaryColorsId: background, then accent. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
