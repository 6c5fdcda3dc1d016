// Stand-in for the Polyv cloud-class UI kit's chat event holder
// (com.easefun.polyv.commonui.utils.PolyvChatEventBus): keeps chat events until cleared.
package com.easefun.polyv.commonui.utils;

import java.util.ArrayList;
import java.util.List;

public class PolyvChatEventBus {
    private static final List<Object> heldEvents = new ArrayList<>();

    /** Drops every event still held from an earlier session. */
    public static synchronized void clear() {
        heldEvents.clear();
    }
}
