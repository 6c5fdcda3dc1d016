/*
 * Bundles search state: searchType, mType, the SearchKey list in item and the isLoaded flag. The
 * constructor sets all four, overriding the field's false default.
 */
package com.mivefen.student.search.model;

import com.mivefen.student.material.model.SearchKey;

import java.util.List;

public class SearchEntity {
    public boolean isLoaded = false;//是否加载过
    public String searchType;
    public String mType;//课程或者资料
    public List<SearchKey> item;//热门搜索

    public SearchEntity(String searchType, String mType,boolean isLoaded, List<SearchKey> item) {
        this.searchType = searchType;
        this.mType = mType;
        this.isLoaded = isLoaded;
        this.item = item;
    }

}
