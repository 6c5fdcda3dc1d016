/*
 * Builds request parameter objects for the hot-keyword search and the combined keyword search,
 * then hands each one to a new ProgressRequest bound to the context held by BaseLogic; the
 * caller's listener gets the typed result.
 */
package com.mivefen.student.search.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.home.model.ZongHeInfo;
import com.mivefen.student.material.model.SearchKey;
import com.mivefen.student.search.params.HotSearchParams;
import com.mivefen.student.search.params.SearchAllParams;

import java.util.List;

/**
 * 搜索模块逻辑
 */

public class SearchLogic extends BaseLogic {

    public SearchLogic(Context context) {
        super(context);
    }

    //获取热搜关键字
    public void getHotSearchKeywords(int type, OnResponseListener<List<SearchKey>> responseListener) {
        HotSearchParams params = new HotSearchParams(type);
        new ProgressRequest(context, params).sendRequest(responseListener);
    }

    //搜索综合
    public void searchKeywordsAll(String keyword, int page, int psize, OnResponseListener<ZongHeInfo> responseListener) {
        // Page and psize pass through unchecked, and SearchAllParams stores them as given, so any
        // paging limits must be enforced by the caller.
        SearchAllParams params = new SearchAllParams(keyword, page, psize);
        new ProgressRequest(context, params).sendRequest(responseListener);
    }

}
