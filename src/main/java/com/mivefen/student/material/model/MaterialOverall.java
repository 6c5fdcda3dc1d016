/*
 * Plain field holder with no constructor, so strings start null and counts start at 0.
 */
package com.mivefen.student.material.model;

public class MaterialOverall {
	
	public String faceurl;
	public String shortName;
	public int matNumber;
	public int clickNumber;
	public String orgName;

}
