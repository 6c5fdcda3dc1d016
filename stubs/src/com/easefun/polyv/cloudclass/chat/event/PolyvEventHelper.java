// Stand-in for the Polyv cloud-class chat SDK's event helper
// (com.easefun.polyv.cloudclass.chat.event.PolyvEventHelper): the shared Gson used to read chat records.
package com.easefun.polyv.cloudclass.chat.event;

import com.google.gson.Gson;

public class PolyvEventHelper {
    public static final Gson gson = new Gson();
}
