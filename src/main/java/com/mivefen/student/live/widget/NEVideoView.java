/*
 * Plays a stream with NEMediaPlayer on this SurfaceView's surface, tracking both the state the
 * player has reached and the state the caller last asked for, so that calls made before the player
 * is ready take effect later. openVideo builds a player only once both a path and a surface holder
 * exist, so whichever of setVideoPath or surfaceCreated comes second starts preparation. The
 * internal listeners update state, the buffering indicator and the controller before forwarding to
 * the caller's listeners, and onPrepared starts playback if start was requested meanwhile. Every
 * constructor registers a screen-off receiver, which stays registered until unRegisterBroadCast is
 * called.
 */
package com.mivefen.student.live.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import java.io.IOException;

/**
 * 网易直播播放器的视频控件：在 SurfaceView 上用 NEMediaPlayer 播放直播流（livestream）或点播地址
 * （videoondemand），可带一个 NEMediaController 控制条和一个缓冲提示。
 * 设置了 pauseInBackground 时，锁屏会暂停播放。
 */
public class NEVideoView extends SurfaceView implements NEMediaController.MediaPlayerControl {

    private static final String TAG = "NEVideoView";

    /**
     * Lifecycle values shared by mCurrentState and mTargetState; isInPlaybackState accepts
     * PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as states in which the player may be
     * queried or controlled.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** 开始缓冲 */
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    /** 缓冲结束 */
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    /**
     * Null whenever no stream is open: openVideo creates it and release sets it back to null, so
     * every use either checks it or goes through isInPlaybackState.
     */
    private NEMediaPlayer mMediaPlayer;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; openVideo does nothing while it
     * is null.
     */
    private SurfaceHolder mSurfaceHolder;
    private NEMediaController mMediaController;
    private View mBufferingIndicator;

    /**
     * Kept after opening so that surfaceCreated or start can open the same address again later.
     */
    private String mPath;
    /**
     * Only seekTo reads this, and only the exact value livestream blocks seeking; any other value,
     * including null, allows it.
     */
    private String mMediaType = "livestream";
    /**
     * Copied into each new player by openVideo, so changing it affects only the next open, not a
     * player that is already running.
     */
    private int mBufferStrategy = 0;
    private boolean mHardwareDecoder = false;
    private boolean mPauseInBackground = false;
    /**
     * Remembered so that a player created later by openVideo starts with the same mute setting
     * that setMute last gave.
     */
    private boolean mMute = false;

    /**
     * What the player has actually reached, set by openVideo, the listeners, start, pause and
     * release.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * What the caller last asked for; onPrepared reads it to decide whether to start playback as
     * soon as preparation ends.
     */
    private int mTargetState = STATE_IDLE;

    /**
     * Caller's listeners, each invoked only after this view has updated its own state and widgets.
     */
    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;
    private NELivePlayer.OnErrorListener mOnErrorListener;

    private BroadcastReceiver mScreenOffReceiver;

    public NEVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public NEVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * Runs after field initializers, so mSHCallback is already set when it is added; registering
     * the surface callback here is what lets openVideo run once the surface exists.
     */
    private void initVideoView() {
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        registerBroadCast();
    }

    /**
     * Stored only; it reaches a player the next time openVideo runs.
     */
    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardware) {
        mHardwareDecoder = hardware;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    /**
     * Hides the previous indicator first, so a replaced indicator is not left visible.
     */
    public void setBufferingIndicator(View bufferingIndicator) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
        }
        mBufferingIndicator = bufferingIndicator;
    }

    /**
     * attachMediaController binds only when a player exists; otherwise openVideo binds the
     * controller once it has created one.
     */
    public void setMediaController(NEMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * If no surface exists yet, openVideo returns at once and surfaceCreated opens the stream
     * later; if a player is already open, it is replaced.
     */
    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Right after openVideo the state is PREPARING, so the controller starts disabled and
     * onPrepared enables it.
     */
    private void attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * 地址和画面都就绪后才创建播放器并异步准备
     */
    private void openVideo() {
        if (mPath == null || mSurfaceHolder == null) {
            return;
        }
        // Passes false so that a start() requested before this point survives and onPrepared still
        // begins playback.
        release(false);
        try {
            mMediaPlayer = new NEMediaPlayer();
            mMediaPlayer.setBufferStrategy(mBufferStrategy);
            mMediaPlayer.setHardwareDecoder(mHardwareDecoder);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setMute(mMute);
            // prepareAsync returns at once and completion arrives through mPreparedListener; until
            // then the state stays PREPARING and isInPlaybackState is false.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            // Shown during preparation and hidden again by onPrepared, by onError or by a
            // buffering-end info event.
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.VISIBLE);
            }
            attachMediaController();
        } catch (IOException | IllegalArgumentException ex) {
            Log.e(TAG, "Unable to open content: " + mPath, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, -1, 0);
        }
    }

    /**
     * The caller's onPrepared runs before start(), so it sees the PREPARED state rather than
     * PLAYING.
     */
    private NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
            if (mMediaController != null) {
                mMediaController.setEnabled(true);
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // For example, a start() call made while preparing cannot play yet but sets the target
            // to PLAYING, so playback begins here.
            if (mTargetState == STATE_PLAYING) {
                start();
                if (mMediaController != null) {
                    mMediaController.show();
                }
            }
        }
    };

    /**
     * Both states become PLAYBACK_COMPLETED; isInPlaybackState still counts that state, so a later
     * start() calls the player's start directly.
     */
    private NELivePlayer.OnCompletionListener mCompletionListener = new NELivePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(NELivePlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    /**
     * Returns the caller's result when a listener is set, and true otherwise.
     */
    private NELivePlayer.OnErrorListener mErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnErrorListener != null) {
                return mOnErrorListener.onError(mp, what, extra);
            }
            return true;
        }
    };

    /**
     * Only info codes 701 and 702 change the indicator; every other code is ignored, and the
     * method always returns true.
     */
    private NELivePlayer.OnInfoListener mInfoListener = new NELivePlayer.OnInfoListener() {
        @Override
        public boolean onInfo(NELivePlayer mp, int what, int extra) {
            if (mBufferingIndicator != null) {
                if (what == MEDIA_INFO_BUFFERING_START) {
                    mBufferingIndicator.setVisibility(View.VISIBLE);
                } else if (what == MEDIA_INFO_BUFFERING_END) {
                    mBufferingIndicator.setVisibility(View.GONE);
                }
            }
            return true;
        }
    };

    private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // A surface that comes back while a working player exists is only reattached; on the
            // first surface, or after an error, a new player is opened.
            if (mMediaPlayer != null && mCurrentState != STATE_ERROR) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            } else {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            mSurfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is kept and only loses its display, so surfaceCreated can reattach the
            // same player without preparing again.
            mSurfaceHolder = null;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * Does nothing when no player exists, not even resetting the states; openVideo passes false,
     * and release_resource passes true to drop the requested state as well.
     */
    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * 释放播放器；之后可重新 setVideoPath 播放
     */
    public void release_resource() {
        // Clears the target state too, so a later onPrepared from a new open will not start
        // playback until start() is called again.
        release(true);
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the rest of the gesture normally goes
        // elsewhere and the toggle happens once per touch.
        if (isInPlaybackState() && mMediaController != null) {
            toggleMediaControlsVisiblity();
        }
        return false;
    }

    private void toggleMediaControlsVisiblity() {
        if (mMediaController.isShowing()) {
            mMediaController.hide();
        } else {
            mMediaController.show();
        }
    }

    /**
     * The null check comes first, so callers may dereference mMediaPlayer whenever this returns
     * true.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        // The target is always set to PLAYING: a ready player starts at once, a preparing one
        // starts in onPrepared, and a released one is reopened if a path and surface are present.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        } else if (mMediaPlayer == null && mPath != null && mSurfaceHolder != null) {
            openVideo();
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The target is recorded even when nothing is playing, so a pause, such as one from a
        // screen-off event, that arrives during preparation stops onPrepared from starting
        // playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Reads only the reached state, so a pause requested during preparation still reports false
     * here.
     */
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // Returns -1 before the player is ready; getCurrentPosition returns 0 in the same case.
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 直播流不能跳转，只对点播有效
     */
    @Override
    public void seekTo(long pos) {
        // Calls made before the player is ready or on a livestream are silently dropped.
        if (isInPlaybackState() && !"livestream".equals(mMediaType)) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // The value is remembered even with no player, so the next openVideo applies it.
        mMute = mute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMute(mute);
        }
    }

    /**
     * 截取当前画面并存入系统相册
     */
    @Override
    public void getSnapshot() {
        // The bitmap takes the view's size, not the video's; the call does nothing before the
        // player is ready or before layout has given the view a size.
        if (!isInPlaybackState() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mMediaPlayer.getSnapshot(bitmap);
        // insertImage returns null when saving fails, which picks the failure toast.
        String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                "snapshot_" + System.currentTimeMillis(), null);
        Toast.makeText(getContext(), url != null ? "截图已保存到相册" : "截图失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 锁屏时按设置暂停播放
     */
    private void registerBroadCast() {
        mScreenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is read when the broadcast arrives, so setPauseInBackground can change
                // the behaviour after registration.
                if (mPauseInBackground && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    pause();
                }
            }
        };
        // Registered with the view's context, so that same context must outlive the view until
        // unRegisterBroadCast runs.
        getContext().registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unRegisterBroadCast() {
        // The null check and the reset to null make a second call do nothing.
        if (mScreenOffReceiver != null) {
            getContext().unregisterReceiver(mScreenOffReceiver);
            mScreenOffReceiver = null;
        }
    }
}
