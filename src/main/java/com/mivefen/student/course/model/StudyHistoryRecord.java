/*
 * Plain public-field record of one study entry; every value, including time and duration, is kept
 * as a String.
 */
package com.mivefen.student.course.model;

public class StudyHistoryRecord {

    public String mId;
    public String cId;
    public String sessionId;
    public String studyTime;
    public String duration;


    public String account;
}
