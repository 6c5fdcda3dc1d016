// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): refresh and load-more in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
