package com.mivefen.student.course.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 记录学习进度,开始播放表示startflag=0，结束播放表示startflag=1。
 */
@URL(host = "https://api.app.example/api", path = "uploadprogress")
@Deprecated
public class UploadprogressBodyParams extends BodyParams{
    public int startFlag;
    public long timeAt;
    public String sessionId;
    public int mId;
    public int cId;

    /**
     * @param startFlag  0表示开始播放，1表示结束播放
     * @param timeAt 时间戳
     * @param sessionId 学习进度标识
     * @param mId 节点（章）id
     * @param cId 课程id
     */
    public UploadprogressBodyParams(int startFlag, long timeAt, String sessionId, int mId, int cId){
        this.startFlag = startFlag;
        this.timeAt = timeAt;
        this.sessionId = sessionId;
        this.mId = mId;
        this.cId = cId;
    }

}
