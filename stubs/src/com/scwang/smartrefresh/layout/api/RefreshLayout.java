// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the refresh layout as its
// listeners, header and footer see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
