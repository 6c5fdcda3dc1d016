/*
 * Holds one int type exactly as given; the class adds no behaviour.
 */
package com.mivefen.student.talent.model;

/**
 * 打赏成功通知event
 *
 */

public class DynamicRewardEvent {

    public int type;

    public DynamicRewardEvent(int type) {
        this.type = type;
    }
}
