/*
 * A titled list of search keys.
 */
package com.mivefen.student.material.model;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyItem {
	
	public String searchKeyTitle;
	/**
	 * The constructor always replaces this empty list with its argument, so data is null if null
	 * is passed.
	 */
	public List<SearchKey> data = new ArrayList<SearchKey>();

	/**
	 * 热门搜索关键字模板
	 * @param title 标题
	 * @param data 数据
	 */
	public SearchKeyItem(String title, List<SearchKey> data) {
		this.searchKeyTitle = title;
		this.data = data;
	}
}
