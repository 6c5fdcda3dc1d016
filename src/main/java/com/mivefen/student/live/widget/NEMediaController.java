/*
 * Drives a player's on-screen controls without owning any views. The host hands in each widget
 * through the setters, which attach click and seek listeners, and passes the player as a
 * MediaPlayerControl. show marks the controls visible, updates the play button and schedules
 * FADE_OUT after the timeout. While shown and playing, repeated SHOW_PROGRESS messages redraw the
 * bar and the times about once a second. Actual showing and hiding of the views is left to the
 * OnShownListener and OnHiddenListener callbacks, and dragging the seek bar pauses progress
 * updates until release.
 */
package com.mivefen.student.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 网易播放器的控制条。控制条的各个控件在页面布局里，由页面逐个交给它：
 * 播放/暂停、进度条、当前时间和总时长、静音、截图、横竖屏切换和返回。
 * 显示后 3 秒自动隐藏，显示期间每秒刷新进度。
 */
public class NEMediaController {

    /**
     * Auto-hide delay in milliseconds, used by show() and by every control tap.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Message codes for mHandler: FADE_OUT hides the controls, and SHOW_PROGRESS redraws progress
     * and may reschedule itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * 横竖屏和返回：0 返回，1 竖屏，2 横屏
     */
    public interface MediaPlayControllerListnenr {
        void setMode(int mode);
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    /**
     * 控制条所控制的播放器
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        void setMute(boolean mute);

        void getSnapshot();
    }

    private MediaPlayerControl mPlayer;
    private MediaPlayControllerListnenr mMediaPlayControllerListnenr;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    private ImageView mPauseButton;
    private ImageView mSetPlayerScaleButton;
    private ImageView mMuteButton;
    private ImageView mSnapshotButton;
    private TextView mBackButton;
    private ProgressBar mProgress;
    private TextView mCurrentTime;
    public TextView mEndTime;

    private boolean mShowing;
    private boolean mDragging;
    private boolean mMute;
    private boolean mIsLandscape;
    private boolean mEnabled = true;

    public NEMediaController(Context context) {
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        // The pause button is synced at once in case it was set before the player.
        mPlayer = player;
        updatePausePlay();
    }

    public void setMediaPlayController(MediaPlayControllerListnenr listnenr) {
        mMediaPlayControllerListnenr = listnenr;
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public void setPauseButton(ImageView pauseButton) {
        mPauseButton = pauseButton;
        // Each tap toggles playback and restarts the 3 s hide timer, so using the controls keeps
        // them on screen.
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    public void setSetPlayerScaleButton(ImageView scaleButton) {
        mSetPlayerScaleButton = scaleButton;
        mSetPlayerScaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is tracked here and starts as portrait. Each tap flips it and
                // reports 2 for landscape or 1 for portrait, so the first tap sends 2.
                mIsLandscape = !mIsLandscape;
                mSetPlayerScaleButton.setSelected(mIsLandscape);
                if (mMediaPlayControllerListnenr != null) {
                    mMediaPlayControllerListnenr.setMode(mIsLandscape ? 2 : 1);
                }
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    public void setMuteButton(ImageView muteButton) {
        mMuteButton = muteButton;
        mMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute is tracked here and starts off, so the first tap mutes. The button's
                // selected state mirrors the flag.
                mMute = !mMute;
                mMuteButton.setSelected(mMute);
                if (mPlayer != null) {
                    mPlayer.setMute(mMute);
                }
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    public void setSnapshotButton(ImageView snapshotButton) {
        mSnapshotButton = snapshotButton;
        mSnapshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.getSnapshot();
                }
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    public void setBackButton(TextView backButton) {
        mBackButton = backButton;
        // Reports mode 0 and does not restart the hide timer.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayControllerListnenr != null) {
                    mMediaPlayControllerListnenr.setMode(0);
                }
            }
        });
    }

    public void setProgress(ProgressBar progress) {
        mProgress = progress;
        // Progress uses a fixed 0 to 1000 scale whatever the media length. Only a SeekBar gets the
        // drag listener, so a plain ProgressBar only displays progress.
        mProgress.setMax(1000);
        if (mProgress instanceof SeekBar) {
            ((SeekBar) mProgress).setOnSeekBarChangeListener(mSeekListener);
        }
    }

    public void setCurrentTime(TextView currentTime) {
        mCurrentTime = currentTime;
    }

    public void setEndTime(TextView endTime) {
        mEndTime = endTime;
    }

    public void setEnabled(boolean enabled) {
        // Disabling also blocks doPauseResume, so the pause button cannot toggle playback through
        // this controller.
        mEnabled = enabled;
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 显示控制条，timeout 毫秒后隐藏；0 表示一直显示
     */
    public void show(int timeout) {
        // The shown callback fires only when the controls go from hidden to shown, not on every
        // call.
        if (!mShowing) {
            mShowing = true;
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        updatePausePlay();
        // Progress is redrawn at once. The message reschedules itself only while playing.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // Any pending hide is removed first so the timer restarts from now. A timeout of 0 keeps
        // the controls up until hide is called.
        mHandler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void hide() {
        // Stops the progress loop. A FADE_OUT still pending is not removed, but when it arrives
        // hide does nothing because the controls are already hidden.
        if (mShowing) {
            mHandler.removeMessages(SHOW_PROGRESS);
            mShowing = false;
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    long pos = setProgress();
                    if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                        // The next tick is timed to the next whole second of playback: at 12,300
                        // ms it waits 700 ms. Ticks stop while dragging, when hidden, or when
                        // paused.
                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    private long setProgress() {
        // Returns 0 without touching the bar during a drag, so the thumb under the user's finger
        // is not moved.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            // Scaled with long arithmetic before the int cast: 30,000 of 120,000 ms gives 250. The
            // step is skipped when the duration is 0 or less, which avoids dividing by zero.
            mProgress.setProgress((int) (1000L * position / duration));
        }
        if (mEndTime != null) {
            mEndTime.setText(stringForTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    private void updatePausePlay() {
        if (mPauseButton == null || mPlayer == null) {
            return;
        }
        // 选中表示正在播放（显示暂停图标）
        mPauseButton.setSelected(mPlayer.isPlaying());
    }

    private void doPauseResume() {
        // Does nothing when there is no player or the controller is disabled.
        if (mPlayer == null || !mEnabled) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controls up for the whole drag, and the tick loop is
            // stopped so it cannot fight the user.
            mDragging = true;
            show(3600000);
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Only user drags update the time label, to the spot the thumb points at. For example,
            // progress 500 of a 600,000 ms stream shows 05:00.
            if (!fromUser || mPlayer == null) {
                return;
            }
            long newPosition = mPlayer.getDuration() * progress / 1000L;
            if (mCurrentTime != null) {
                mCurrentTime.setText(stringForTime(newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mPlayer != null) {
                // The seek happens once, on release, using the same 0 to 1000 mapping.
                mPlayer.seekTo(mPlayer.getDuration() * bar.getProgress() / 1000L);
            }
            mDragging = false;
            // Restarts both the hide timer and the tick loop that the drag suspended.
            show(DEFAULT_TIMEOUT);
        }
    };

    /**
     * 毫秒转为 mm:ss 或 hh:mm:ss，例如 65000 为 "01:05"
     */
    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Hours are not wrapped: 90,061,000 ms gives 25:01:01.
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
