/*
 * Plain public holder for a study record: account, mId, cId, sessionId, studyTime and an int
 * duration.
 */
package com.mivefen.student.video.model;

public class StudyVideoRecord {

    public String account;
    public String mId;
    public String cId;
    public String sessionId;
    public String studyTime;
    public int duration;

    public StudyVideoRecord() {}
}
