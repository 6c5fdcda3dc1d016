/*
 * Three callbacks: one receives a QingDanAndGoodsBean, and the other two take no arguments.
 */
package com.mivefen.student.home.model;

public interface OnZhuankeMainClickListener {

    //商品详情设计的每个页面数据
    void upDesignDate(QingDanAndGoodsBean info);

    //下拉刷新
    void onRefreshCallBack();

    //上拉加载更多
    void onLoadMoreCallBack();
}
