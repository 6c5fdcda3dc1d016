// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the states the layout passes
// through while pulling, refreshing and loading, reported to its header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
