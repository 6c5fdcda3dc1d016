package com.mivefen.student.widget.polyv;

import android.content.Context;
import android.widget.SeekBar;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;

/**
 * Controller for audio lessons, which show their own play bar: it only hands the screen the player
 * (getMediaPlayer) and keeps a 0..1000 progress bar (mProgress) of its own.
 */
public class VoiceMediaController extends PolyvBaseMediaController {
    public SeekBar mProgress;

    /**
     * @param fromXml true when the controller is declared in a layout
     */
    public VoiceMediaController(Context context, boolean fromXml) {
        super(context);
        mProgress = new SeekBar(context);
        // 1000 steps, as in MediaController; no seek listener is set here.
        mProgress.setMax(1000);
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Made in code it stays gone; this class never shows itself.
        setVisibility(fromXml ? VISIBLE : GONE);
    }

    /** The player whose sound this controller drives. */
    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        setMediaPlayer(ijkVideoView);
    }
}
