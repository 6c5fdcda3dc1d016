/*
 * A Serializable bundle of topic data and its courses, kept in public fields. Here topicId and
 * ownerId are Strings, and courses holds Course objects directly.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;
import java.util.List;

public class CourseTopics implements Serializable{
	public int clickNumber;
	public String topicImage;
	public String brief;
	public int courseNumber;
	public int isHot;
	public int isNew;
	public int isPromote;
	public int isShare;
	public String ownerId;
	public String topicImage2;
	public String topicName;
	public String topicId;
	public int type;
	public long upTime;
	public List<Course> courses;
	public String shareDoc;
}
