/*
 * Holds one display entry in public mutable fields with no methods, so code reads and writes them
 * directly. Unset ints are 0 and unset strings are null.
 */
package com.mivefen.student.course.model;

import java.io.Serializable;

public class CourseNewTopics implements Serializable {
    public int courseQuantity;
    public long createTime;
    public int objectId;
    public String pictureName;
    public String pictureUrl;
    public String posterUrl;
    public String shareDoc;
    public String skipUrl;
    public int type;
    public int visitorVolume;
    public int style;//展示样式

}
