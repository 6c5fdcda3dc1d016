/*
 * Groups topics under a type string and a login flag; the constructor keeps the list reference it
 * is given.
 */
package com.mivefen.student.material.model;

import java.util.List;

public class TopicMaterialItem {

	public String type;
	public boolean isLogin;
	public List<TopicMaterial> data;

	/**
	 * 专题资料模板
	 * @param data 数据
	 */
	public TopicMaterialItem(String type, boolean isLogin, List<TopicMaterial> data) {
		this.type = type;
		this.isLogin = isLogin;
		this.data = data;
	}
}
