/*
 * Carries a DynamicInfo, a list position and an int flag as one message object; all three fields
 * stay public and reassignable.
 */
package com.mivefen.student.talent.model;

public class CommentEvent {

    public DynamicInfo info;
    public int position;
    public int flag;//0 本地刷新   1后台返回刷新

    public CommentEvent(DynamicInfo info, int position, int flag) {
        this.info = info;
        this.position = position;
        this.flag = flag;
    }
}
