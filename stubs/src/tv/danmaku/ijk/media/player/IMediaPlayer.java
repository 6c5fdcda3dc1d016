// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player): the player interface as
// its listeners receive it.
package tv.danmaku.ijk.media.player;

/**
 * Declares no player methods, unlike ijkplayer's interface.
 */
public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
