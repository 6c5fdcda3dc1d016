/*
 * Pairs a RemarksInfo with an int position; both fields are public and assigned straight from the
 * constructor.
 */
package com.mivefen.student.talent.model;

/**
 * 大家才艺界面点赞，主界面刷新
 *
 */

public class TalentThumbEvent {

    public RemarksInfo info;
    public int position;

    public TalentThumbEvent(RemarksInfo info, int position) {
        this.info = info;
        this.position = position;
    }
}
