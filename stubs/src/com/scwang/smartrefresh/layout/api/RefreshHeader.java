// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a header view shown above the
// content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    /** Colours from SmartRefreshLayout.setPrimaryColorsId: background, then accent. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
