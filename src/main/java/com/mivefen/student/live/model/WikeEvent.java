/*
 * Wraps one WikeClass in an event object whose reference has no setter and stays as constructed.
 */
package com.mivefen.student.live.model;

public class WikeEvent {
    private WikeClass wikeClass;

    public WikeEvent(WikeClass wikeClass) {
        this.wikeClass = wikeClass;
    }

    public WikeClass getWikeClass() {
        return wikeClass;
    }
}
