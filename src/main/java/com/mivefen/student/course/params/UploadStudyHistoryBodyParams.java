/*
 * Reports one playback span of a course chapter to the uploadstudyhistory path. It carries the
 * course and chapter ids, how long this playback lasted, when it happened as a Date, and the
 * session identifier that ties spans of one playback together.
 */
package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

import java.util.Date;

@URL(host = "https://api.app.example/api", path = "uploadstudyhistory")
public class UploadStudyHistoryBodyParams extends BodyParams {
    public String cId;
    public String mId;
    public int duration;
    public Date studyTime;
    public String sessionId;

    /**
     * @param cId: 课程id
     * @param mId: 章节id
     * @param duration: 这次播放持续的时间
     * @param studyTime: 播放时间
     * @param sessionId:播放标识
     */
    public UploadStudyHistoryBodyParams(String cId, String mId, int duration, Date studyTime, String sessionId) {
        this.cId = cId;
        this.mId = mId;
        this.duration = duration;
        this.studyTime = studyTime;
        this.sessionId = sessionId;
    }
}
