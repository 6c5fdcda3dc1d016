/*
 * Holds one int position, stored unchanged and open to reassignment afterwards.
 */
package com.mivefen.student.talent.model;

public class DeleteReplyEvent {
    public int position;

    public DeleteReplyEvent(int position) {
        this.position = position;
    }
}
