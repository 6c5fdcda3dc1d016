package com.mivefen.student.material.model;

import java.util.List;

/**
 * isLoaded can be changed after construction, so a list can be marked as loaded once its data
 * arrives.
 */
public class MaterialLibrary {
	
	public String title;
	public boolean isLoaded = false;
	public String type;
	/**
	 * Untyped list; readers must cast the elements to the type the list was filled with.
	 */
	public List<?> mData;

	/**
	 * 资料库模板
	 * @param title 标题
	 * @param type 类型
	 * @param isLoaded 是否加载
	 * @param data 数据
	 */
	public MaterialLibrary(String title, String type, boolean isLoaded, List<?> data) {
		this.title = title;
		this.type = type;
		this.isLoaded = isLoaded;
		this.mData = data;
	}
}
