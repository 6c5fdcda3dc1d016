// Stand-in for the Polyv link-mic SDK's wrapper (com.easefun.polyv.linkmic.PolyvLinkMicWrapper).
// No audio/video engine stands behind it: it records the context and channel it is set up with.
package com.easefun.polyv.linkmic;

import android.content.Context;

public class PolyvLinkMicWrapper {
    private static final PolyvLinkMicWrapper INSTANCE = new PolyvLinkMicWrapper();

    private Context context;
    private String channelId;

    public static PolyvLinkMicWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void intialConfig(String channelId) {
        this.channelId = channelId;
    }
}
