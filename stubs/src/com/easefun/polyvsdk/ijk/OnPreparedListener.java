// Stand-in for the older Polyv video SDK's prepared callback (com.easefun.polyvsdk.ijk.OnPreparedListener).
package com.easefun.polyvsdk.ijk;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnPreparedListener {
    /** The stand-in view has no media player object behind it and passes null. */
    void onPrepared(IMediaPlayer mp);
}
