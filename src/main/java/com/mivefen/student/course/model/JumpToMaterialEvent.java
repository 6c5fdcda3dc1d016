/*
 * Has no fields; receiving an event of this type is the whole signal.
 */
package com.mivefen.student.course.model;

public class JumpToMaterialEvent {

    public JumpToMaterialEvent() {
    }

}
