/*
 * The list starts as an empty ArrayList, so data is non-null until it is reassigned; orgName stays
 * null.
 */
package com.mivefen.student.material.model;

import java.util.ArrayList;
import java.util.List;

public class OrgMaterialItem {
	
	public String orgName;
	public List<Object> data;
	
	public OrgMaterialItem(){
		data = new ArrayList<Object>();
	}
}
