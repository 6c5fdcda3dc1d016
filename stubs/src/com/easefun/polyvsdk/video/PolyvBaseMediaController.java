// Stand-in for the Polyv video SDK's base class of player controllers
// (com.easefun.polyvsdk.video.PolyvBaseMediaController): a FrameLayout that the stand-in video
// view hands itself to, as the MediaPlayerControl, when the controller is attached.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {

    /** What a controller may ask of the player it drives. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();
    }

    private MediaPlayerControl mediaPlayer;

    public PolyvBaseMediaController(Context context) {
        super(context);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.mediaPlayer = player;
    }

    public MediaPlayerControl getMediaPlayer() {
        return mediaPlayer;
    }
}
