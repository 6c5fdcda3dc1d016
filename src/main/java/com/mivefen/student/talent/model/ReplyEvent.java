/*
 * Pairs a RemarksInfo with a position and an int type; the constructor assigns each one as given,
 * without checks.
 */
package com.mivefen.student.talent.model;

public class ReplyEvent {

    public RemarksInfo info;
    public int position;
    public int type;

    public ReplyEvent(RemarksInfo info, int position, int type) {
        this.info = info;
        this.position = position;
        this.type = type;
    }
}
