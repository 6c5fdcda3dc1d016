/*
 * Holds one search keyword; the no-argument constructor leaves searchKeys null.
 */
package com.mivefen.student.material.model;

public class SearchKey {
	
	public SearchKey(){}
	
	public SearchKey(String key) {
		this.searchKeys = key;
	}

	public String searchKeys;
}
