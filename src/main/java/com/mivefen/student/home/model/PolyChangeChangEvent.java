/*
 * Carries one operation string, meant to be compared against the six string constants declared
 * here.
 */
package com.mivefen.student.home.model;

public class PolyChangeChangEvent {

    //保持播放器状态的操作
    public static String PLAY_RESTART = "play_restart";
    //重新初始化播放器
    public static String POLY_INIT = "poly_init";
    //切换fragment
    public static String FRAGMENT_CHANGE = "fragment_change";
    public static String BOFANG_END = "bofang_end";
    public static String SCREENCHANGE_ONLANDSCAPE = "screenchange_onLandscape";
    public static String SCREENCHANGE_ONPORTRAIT = "screenchange_onportrait";
    /**
     * Null when built with the no-argument constructor, and unchangeable afterwards because no
     * setter exists.
     */
    private String operate;

    public PolyChangeChangEvent(String operate) {
        this.operate = operate;
    }

    public PolyChangeChangEvent() {
    }

    public String getOperate() {
        return operate;
    }


}
