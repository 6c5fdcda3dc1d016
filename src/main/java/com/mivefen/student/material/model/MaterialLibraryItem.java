/*
 * Holds one titled group of list data. The constructor stores its arguments as given, and the
 * wildcard leaves the element type open.
 */
package com.mivefen.student.material.model;

import java.util.List;

public class MaterialLibraryItem {

	public String type;
	public String title;
	public boolean isLogin;
	public List<?> mData;

	/**
	 * 资料库模板
	 * @param title 标题
	 * @param data 数据
	 */
	public MaterialLibraryItem(String type, String title, boolean isLogin, List<?> data) {
		this.type = type;
		this.title = title;
		this.isLogin = isLogin;
		this.mData = data;
	}
}
