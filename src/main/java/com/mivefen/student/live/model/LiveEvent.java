/*
 * Immutable event from the live push connection: a request code, to be compared with the constants
 * below, plus values that some events carry.
 */
package com.mivefen.student.live.model;

/**
 * 直播长连接推送的事件：请求码，以及课件、横竖屏、直播状态等附带的值
 */
public class LiveEvent {
    /**
     * The codes are not consecutive: 10002 and 10007 to 10009 have no constant here.
     */
    public static final int ONLINE_TARGET = 10001;  //课件定位
    public static final int START_LIVE = 10003;     //开始直播
    public static final int END_LIVE = 10004;       //结束直播
    public static final int NEXT_MATERIAL = 10005;  //切换课件
    public static final int CHANGE_SCREEN = 10006;  //切换屏幕
    public static final int LEAVE_MOMENT = 10010;   //老师暂时离开
    public static final int CLOSE_COURSE = 10020;   //关闭课程

    private int requestCode;
    private int fileId;
    private int change;
    private int liveStatus;
    private int status;

    /**
     * All five values are fixed at construction, and callers pass a value for each even when an
     * event does not use it.
     */
    public LiveEvent(int requestCode, int fileId, int change, int liveStatus, int status) {
        this.requestCode = requestCode;
        this.fileId = fileId;
        this.change = change;
        this.liveStatus = liveStatus;
        this.status = status;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getFileId() {
        return fileId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
