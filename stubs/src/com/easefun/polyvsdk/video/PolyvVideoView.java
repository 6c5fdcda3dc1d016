// Stand-in for the Polyv video SDK's player view (com.easefun.polyvsdk.video.PolyvVideoView).
// Built on the stand-in IjkVideoView (no decoding: prepared or error is reported, then a
// play/pause state is kept). No advertisement, teaser or status server stands behind it, so
// those listeners are only recorded. Brightness and volume act on the window and the music
// stream for real.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener;

public class PolyvVideoView extends IjkVideoView {
    /** Seconds one swipe step moves the position by. */
    private static final int SWIPE_STEP_SECONDS = 1;

    private PolyvAuxiliaryVideoView auxiliaryVideoView;
    private boolean openTeaser = true;
    private boolean openAd = true;
    private int seekType;
    private int aspectRatio;
    private String priorityMode;
    private boolean playingBeforeStop;
    private boolean firstPlay;

    private IPolyvOnPreloadPlayListener onPreloadPlayListener;
    private IPolyvOnVideoTimeoutListener onVideoTimeoutListener;
    private IPolyvOnPlayPauseListener onPlayPauseListener;
    private IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    private IPolyvOnVideoStatusListener onVideoStatusListener;
    private IPolyvOnAdvertisementOutListener2 onAdvertisementOutListener;
    private IPolyvOnAdvertisementCountDownListener onAdvertisementCountDownListener;
    private IPolyvOnTeaserOutListener onTeaserOutListener;
    private IPolyvOnTeaserCountDownListener onTeaserCountDownListener;
    private IPolyvOnGestureDoubleClickListener onGestureDoubleClickListener;
    private IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    private IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;
    private IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    private IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    private IPolyvOnGestureRightUpListener onGestureRightUpListener;
    private IPolyvOnGestureRightDownListener onGestureRightDownListener;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Opens a vid; with mustFromLocal only a downloaded copy may be played. */
    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        firstPlay = true;
        openVid(vid, bitrate, mustFromLocal);
    }

    @Override
    protected void onOpenFailed(int reason) {
        super.onOpenFailed(reason);
        if (onVideoPlayErrorListener != null) {
            onVideoPlayErrorListener.onVideoPlayError(reason);
        }
    }

    @Override
    protected void onPlaybackStarted() {
        if (firstPlay) {
            firstPlay = false;
            // No advertisement is loaded, so the content starts at once.
            if (onPreloadPlayListener != null) {
                onPreloadPlayListener.onPlay();
            }
        }
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    @Override
    protected void onPlaybackPaused() {
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPause();
        }
    }

    public void pause(boolean fromUser) {
        pause();
    }

    public boolean isPausState() {
        return isPauseState();
    }

    public boolean isCompletedState() {
        return isCompleted();
    }

    public void release() {
        release(false);
    }

    public void destroy() {
        release(true);
        if (auxiliaryVideoView != null) {
            auxiliaryVideoView.hide();
        }
    }

    /** Pauses for the activity's onStop and returns whether the video was playing. */
    public boolean onActivityStop() {
        playingBeforeStop = isPlaying();
        pause();
        return playingBeforeStop;
    }

    /** Resumes what onActivityStop paused. */
    public void onActivityResume() {
        if (playingBeforeStop) {
            playingBeforeStop = false;
            start();
        }
    }

    // ---- brightness and volume ----------------------------------------------------------------

    /** The window's brightness in percent, or the system setting when the window has none. */
    public int getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value < 0) {
            int system = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
            return system * 100 / 255;
        }
        return (int) (value * 100);
    }

    public void setBrightness(Activity activity, int percent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(100, percent)) / 100f;
        activity.getWindow().setAttributes(params);
    }

    /** The music stream's volume in percent. */
    public int getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
    }

    public void setVolume(int percent) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(100, percent)) * max / 100, 0);
    }

    // ---- settings -----------------------------------------------------------------------------

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView view) {
        this.auxiliaryVideoView = view;
    }

    public void setPlayerBufferingIndicator(View indicator) {
        setMediaBufferingIndicator(indicator);
    }

    public void setOpenTeaser(boolean openTeaser) {
        this.openTeaser = openTeaser;
    }

    public void setOpenAd(boolean openAd) {
        this.openAd = openAd;
    }

    public void setSeekType(int seekType) {
        this.seekType = seekType;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setPriorityMode(String priorityMode) {
        this.priorityMode = priorityMode;
    }

    // ---- listeners ----------------------------------------------------------------------------

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
        this.onPreloadPlayListener = listener;
    }

    public void setOnVideoTimeoutListener(IPolyvOnVideoTimeoutListener listener) {
        this.onVideoTimeoutListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        this.onPlayPauseListener = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        this.onVideoPlayErrorListener = listener;
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
        this.onVideoStatusListener = listener;
    }

    public void setOnAdvertisementOutListener(IPolyvOnAdvertisementOutListener2 listener) {
        this.onAdvertisementOutListener = listener;
    }

    public void setOnAdvertisementCountDownListener(IPolyvOnAdvertisementCountDownListener listener) {
        this.onAdvertisementCountDownListener = listener;
    }

    public void setOnTeaserOutListener(IPolyvOnTeaserOutListener listener) {
        this.onTeaserOutListener = listener;
    }

    public void setOnTeaserCountDownListener(IPolyvOnTeaserCountDownListener listener) {
        this.onTeaserCountDownListener = listener;
    }

    public void setOnGestureDoubleClickListener(IPolyvOnGestureDoubleClickListener listener) {
        this.onGestureDoubleClickListener = listener;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        this.onGestureSwipeLeftListener = listener;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        this.onGestureSwipeRightListener = listener;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
        this.onGestureLeftUpListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
        this.onGestureLeftDownListener = listener;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
        this.onGestureRightUpListener = listener;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
        this.onGestureRightDownListener = listener;
    }

    // ---- gestures -----------------------------------------------------------------------------

    @Override
    protected void onGestureDoubleTap() {
        if (onGestureDoubleClickListener != null) {
            onGestureDoubleClickListener.callback();
        }
    }

    @Override
    protected void onGestureSwipe(boolean forward, boolean end) {
        int seconds = end ? 0 : SWIPE_STEP_SECONDS;
        if (forward) {
            if (onGestureSwipeRightListener != null) {
                onGestureSwipeRightListener.callback(true, seconds, end);
            }
        } else if (onGestureSwipeLeftListener != null) {
            onGestureSwipeLeftListener.callback(true, seconds, end);
        }
    }

    @Override
    protected void onGestureVertical(boolean leftHalf, boolean up, boolean end) {
        if (leftHalf) {
            if (up) {
                if (onGestureLeftUpListener != null) {
                    onGestureLeftUpListener.callback(true, end);
                }
            } else if (onGestureLeftDownListener != null) {
                onGestureLeftDownListener.callback(true, end);
            }
        } else if (up) {
            if (onGestureRightUpListener != null) {
                onGestureRightUpListener.callback(true, end);
            }
        } else if (onGestureRightDownListener != null) {
            onGestureRightDownListener.callback(true, end);
        }
    }
}
