// Stand-in for the older Polyv video SDK's player view (com.easefun.polyvsdk.ijk.IjkVideoView).
// A plain FrameLayout that decodes nothing: it records the vid or path it was given, reports
// "prepared" on the main thread (or an error when a required local file is missing), and then
// keeps a play/pause state and a seek position. Its duration stays 0 (unknown) and it never
// completes. Taps are passed to the gesture-click listener.
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSizeChangedListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout
        implements PolyvVideoViewListenerEvent, PolyvBaseMediaController.MediaPlayerControl {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private int state = STATE_IDLE;
    /** Bumped on every open and release, so a prepare posted for an older source is dropped. */
    private int openCount;
    private boolean startAfterPrepare;
    private String vid;
    private int bitrate;
    private String path;
    private PolyvVideoVO video;
    private int position;
    private int videoLayout;
    private boolean openPreload;
    private int preloadCount;
    private boolean autoContinue;
    private boolean needGestureDetector;
    private boolean openSound = true;
    private View bufferingIndicator;
    private PolyvBaseMediaController mediaController;

    private IPolyvOnPreparedListener2 onPreparedListener2;
    private OnPreparedListener onPreparedListener;
    private IPolyvOnInfoListener2 onInfoListener;
    private IPolyvOnCompletionListener2 onCompletionListener2;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IPolyvOnVideoSizeChangedListener2 onVideoSizeChangedListener;
    private IPolyvOnGestureClickListener onGestureClickListener;

    /** 0 none, 1 horizontal, 2 vertical on the left half, 3 vertical on the right half. */
    private int scrollMode;
    private boolean lastScrollForward;
    private boolean lastScrollUp;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onGestureTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onGestureDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrollMode == 0) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        scrollMode = 1;
                    } else {
                        float x = e1 != null ? e1.getX() : e2.getX();
                        scrollMode = x < getWidth() / 2f ? 2 : 3;
                    }
                }
                if (scrollMode == 1) {
                    lastScrollForward = distanceX < 0;
                    onGestureSwipe(lastScrollForward, false);
                } else {
                    lastScrollUp = distanceY > 0;
                    onGestureVertical(scrollMode == 2, lastScrollUp, false);
                }
                return true;
            }
        });
    }

    // ---- sources -------------------------------------------------------------------------

    public void setVid(String vid, int bitrate) {
        openVid(vid, bitrate, false);
    }

    public void setVideoPath(String path) {
        this.vid = null;
        this.video = null;
        this.path = path;
        int error = 0;
        if (TextUtils.isEmpty(path)) {
            error = PolyvPlayErrorReason.VID_ERROR;
        } else {
            File local = localFile(path);
            if (local != null && !local.exists()) {
                error = PolyvPlayErrorReason.LOCAL_VIDEO_NOT_EXIST;
            }
        }
        open(error);
    }

    /** Shared by setVid and the PolyvVideoView form that may require a local copy. */
    protected void openVid(String vid, int bitrate, boolean mustFromLocal) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.path = null;
        int error = 0;
        if (TextUtils.isEmpty(vid)) {
            this.video = null;
            error = PolyvPlayErrorReason.VID_ERROR;
        } else {
            this.video = new PolyvVideoVO(vid);
            if (mustFromLocal && !com.easefun.polyvsdk.video.PolyvVideoUtil.validateLocalVideo(vid, bitrate).hasLocalVideo()) {
                error = PolyvPlayErrorReason.LOCAL_VIDEO_NOT_EXIST;
            }
        }
        open(error);
    }

    private static File localFile(String path) {
        if (path.startsWith("/")) {
            return new File(path);
        }
        if (path.startsWith("file:")) {
            String p = Uri.parse(path).getPath();
            return p != null ? new File(p) : null;
        }
        return null;
    }

    private void open(final int error) {
        final int token = ++openCount;
        state = STATE_PREPARING;
        position = 0;
        startAfterPrepare = true;
        showBuffering(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != openCount) {
                    return;
                }
                showBuffering(false);
                if (error != 0) {
                    state = STATE_ERROR;
                    onOpenFailed(error);
                    return;
                }
                state = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(null);
                }
                if (onPreparedListener2 != null) {
                    onPreparedListener2.onPrepared();
                }
                if (startAfterPrepare && state == STATE_PREPARED) {
                    start();
                }
            }
        });
    }

    /** Reports a failed open to the error listener (MediaPlayer's unknown / IO codes). */
    protected void onOpenFailed(int reason) {
        if (onErrorListener != null) {
            onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public PolyvVideoVO getVideo() {
        return video;
    }

    // ---- playback state ---------------------------------------------------------------------

    @Override
    public void start() {
        if (state == STATE_PREPARING) {
            startAfterPrepare = true;
            return;
        }
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            state = STATE_PLAYING;
            onPlaybackStarted();
        }
    }

    @Override
    public void pause() {
        if (state == STATE_PREPARING) {
            startAfterPrepare = false;
            return;
        }
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            onPlaybackPaused();
        }
    }

    /** Called when playback moves to playing. */
    protected void onPlaybackStarted() {
    }

    /** Called when playback moves to paused. */
    protected void onPlaybackPaused() {
    }

    public void stopPlayback() {
        openCount++;
        state = STATE_IDLE;
        showBuffering(false);
    }

    public void release(boolean clearState) {
        stopPlayback();
        position = 0;
        if (clearState) {
            vid = null;
            path = null;
            video = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isBufferState() {
        return state == STATE_PREPARING;
    }

    public boolean isPauseState() {
        return state == STATE_PAUSED;
    }

    protected boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED
                || state == STATE_COMPLETED;
    }

    /** Whether the last open ended in an error. */
    public boolean isExceptionCompleted() {
        return state == STATE_ERROR;
    }

    @Override
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            position = (int) Math.max(0, Math.min(Integer.MAX_VALUE, msec));
        }
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? position : 0;
    }

    /** Nothing is decoded, so the length of the media stays unknown (0). */
    @Override
    public int getDuration() {
        return 0;
    }

    /** Nothing is buffered. */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    public boolean isOpenSound() {
        return openSound;
    }

    public void openSound() {
        openSound = true;
    }

    public void closeSound() {
        openSound = false;
    }

    // ---- settings -----------------------------------------------------------------------------

    public void setVideoLayout(int layout) {
        this.videoLayout = layout;
        requestLayout();
    }

    public void setOpenPreload(boolean openPreload, int preloadCount) {
        this.openPreload = openPreload;
        this.preloadCount = preloadCount;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setNeedGestureDetector(boolean need) {
        this.needGestureDetector = need;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setMediaBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
        showBuffering(state == STATE_PREPARING);
    }

    // ---- listeners ----------------------------------------------------------------------------

    @Override
    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        this.onPreparedListener2 = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
        this.onInfoListener = listener;
    }

    @Override
    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        this.onCompletionListener2 = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IPolyvOnVideoSizeChangedListener2 listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        this.onGestureClickListener = listener;
    }

    // ---- gestures -----------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollMode != 0) {
            if (scrollMode == 1) {
                onGestureSwipe(lastScrollForward, true);
            } else {
                onGestureVertical(scrollMode == 2, lastScrollUp, true);
            }
            scrollMode = 0;
        }
        return true;
    }

    protected void onGestureTap() {
        if (onGestureClickListener != null) {
            onGestureClickListener.callback(true, true);
        }
    }

    protected void onGestureDoubleTap() {
    }

    /** A horizontal swipe step; forward is a move to the right. */
    protected void onGestureSwipe(boolean forward, boolean end) {
    }

    /** A vertical swipe step on the left or right half of the view. */
    protected void onGestureVertical(boolean leftHalf, boolean up, boolean end) {
    }
}
