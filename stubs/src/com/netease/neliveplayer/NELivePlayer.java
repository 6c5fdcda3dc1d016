// Stand-in for the NetEase live player's player type (com.netease.neliveplayer.NELivePlayer) and
// its callbacks. There is no decoder behind the stand-in.
package com.netease.neliveplayer;

public abstract class NELivePlayer {

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        /** Returns whether the error was handled. */
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        /** Returns whether the info was handled. */
        boolean onInfo(NELivePlayer player, int what, int extra);
    }
}
