/*
 * Pairs a type string and a login flag with a data value of any type T, stored as given.
 */
package com.mivefen.student.material.model;

public class MaterialOverallItem<T> {
	
	public String mType;
	public boolean isLogin;
	public T data;
	
	/**
	 * 资料总览模板
	 * @param type 类型
	 */
	public MaterialOverallItem(String type, boolean isLogin, T data) {
		this.mType = type;
		this.data = data;
		this.isLogin = isLogin;
	}

}
