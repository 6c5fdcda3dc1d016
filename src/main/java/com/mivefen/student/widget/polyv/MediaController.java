package com.mivefen.student.widget.polyv;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.mivefen.student.R;

import java.util.Locale;

/**
 * Controls laid over a video view: a top bar (back, title, share) and a bottom bar (play/pause,
 * times, seek bar, full-screen switch). show() lays it over the video and hides it again after a
 * few seconds; while it shows, the seek bar and times follow the player once a second. The seek
 * bar runs from 0 to 1000 over the video's duration.
 */
public class MediaController extends PolyvBaseMediaController {
    /**
     * Milliseconds the controls stay up after the last show() before they hide.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    private static final int PROGRESS_INTERVAL = 1000;
    /**
     * Seek bar units: progress 600 on a 90 000 ms video stands for 54 000 ms.
     */
    private static final int SEEK_MAX = 1000;

    public RelativeLayout topbarRelativeLayout;
    public TextView tv_back;
    public TextView title_bar;
    public ImageButton btn_boardChange;
    public ImageButton mPauseButton;
    public SeekBar mProgress;
    private ImageView mShareButton;
    private TextView mCurrentTime;
    private TextView mEndTime;

    private final boolean mShowShare;
    private IjkVideoView mIjkVideoView;
    private boolean mShowing;
    private boolean mDragging;
    private long mSeekPosition;
    /**
     * Main looper, so both timers run on the UI thread and may touch the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private View.OnClickListener mPauseListener;
    private OnSeekBarChangeListener2 mOnSeekBarChangeListener;
    private OnBoardChangeListener mOnBoardChangeListener;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // Reschedules itself only while shown and not dragging; hide() or a drag ends the
            // loop, and show() starts it again.
            if (mShowing && !mDragging) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * @param fromXml   true when the controller is declared in a layout, not laid over the video
     * @param showShare whether the top bar has a share button
     */
    public MediaController(Context context, boolean fromXml, boolean showShare) {
        super(context);
        mShowShare = showShare;
        LayoutInflater.from(context).inflate(R.layout.polyv_media_controller, this);
        topbarRelativeLayout = (RelativeLayout) findViewById(R.id.rl_polyv_topbar);
        tv_back = (TextView) findViewById(R.id.tv_polyv_back);
        title_bar = (TextView) findViewById(R.id.tv_polyv_title);
        mShareButton = (ImageView) findViewById(R.id.iv_polyv_share);
        mPauseButton = (ImageButton) findViewById(R.id.ib_polyv_pause);
        mCurrentTime = (TextView) findViewById(R.id.tv_polyv_current_time);
        mProgress = (SeekBar) findViewById(R.id.sb_polyv_progress);
        mEndTime = (TextView) findViewById(R.id.tv_polyv_end_time);
        btn_boardChange = (ImageButton) findViewById(R.id.ib_polyv_board_change);
        mShareButton.setVisibility(showShare ? VISIBLE : GONE);
        mProgress.setMax(SEEK_MAX);
        // Made in code, the controller stays gone until show() lays it over the video.
        setVisibility(fromXml ? VISIBLE : GONE);

        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set pause listener replaces the toggle entirely; either way show() restarts
                // the hide countdown.
                if (mPauseListener != null) {
                    mPauseListener.onClick(v);
                } else {
                    doPauseResume();
                }
                show();
            }
        });
        btn_boardChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBoardChangeListener == null) {
                    return;
                }
                // The orientation alone picks the callback; the image set by setBottomSpeed plays
                // no part.
                if (isLandscape()) {
                    mOnBoardChangeListener.onLandscape();
                } else {
                    mOnBoardChangeListener.onPortrait();
                }
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
                // The controls must not hide mid-drag; show() in onStopTrackingTouch posts the
                // countdown again.
                mHandler.removeCallbacks(mFadeOut);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress set by setProgress arrives with fromUser false, so only the user's
                // drags change mSeekPosition.
                if (!fromUser || getMediaPlayer() == null) {
                    return;
                }
                // Long math, since 3 600 000 ms times 1000 exceeds int; progress 500 of a one-hour
                // video gives 1 800 000 ms.
                mSeekPosition = (long) getMediaPlayer().getDuration() * progress / SEEK_MAX;
                mCurrentTime.setText(generateTime(mSeekPosition));
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(bar, progress, fromUser, mSeekPosition);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The player seeks only once, on release, to the last dragged position.
                mDragging = false;
                if (getMediaPlayer() != null) {
                    getMediaPlayer().seekTo(mSeekPosition);
                }
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(bar);
                }
                show();
            }
        });
    }

    /** The player this controller is laid over. */
    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        mIjkVideoView = ijkVideoView;
        setMediaPlayer(ijkVideoView);
    }

    /** Replaces the play/pause button's own toggle. */
    public void setPauseListener(View.OnClickListener listener) {
        mPauseListener = listener;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener2 listener) {
        mOnSeekBarChangeListener = listener;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        tv_back.setOnClickListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        mShareButton.setOnClickListener(listener);
    }

    public void setOnBoardChangeListener(OnBoardChangeListener listener) {
        mOnBoardChangeListener = listener;
    }

    /** Pauses a playing player, starts a paused one. */
    public void doPauseResume() {
        if (getMediaPlayer() == null) {
            return;
        }
        if (getMediaPlayer().isPlaying()) {
            getMediaPlayer().pause();
        } else {
            getMediaPlayer().start();
        }
        // Updates the image at once instead of waiting for the next progress tick.
        updatePausePlay();
    }

    private void updatePausePlay() {
        boolean playing = getMediaPlayer() != null && getMediaPlayer().isPlaying();
        mPauseButton.setImageResource(playing ? R.drawable.polyv_btn_pause : R.drawable.polyv_btn_play);
    }

    /**
     * The bottom bar for full screen (true) or for the small player (false): the full-screen
     * switch shows "exit full screen" or "full screen".
     */
    public void setBottomSpeed(boolean fullScreen) {
        btn_boardChange.setImageResource(fullScreen ? R.drawable.polyv_btn_exit_fullscreen : R.drawable.polyv_btn_fullscreen);
    }

    public void setTitle(String title) {
        title_bar.setText(title);
    }

    /** The whole top bar: back, title and share (when the controller has it). */
    public void showTopBar() {
        topbarRelativeLayout.setVisibility(VISIBLE);
        tv_back.setVisibility(VISIBLE);
        mShareButton.setVisibility(mShowShare ? VISIBLE : GONE);
    }

    /** The top bar with only the title. */
    public void showTopBar2(String title) {
        topbarRelativeLayout.setVisibility(VISIBLE);
        tv_back.setVisibility(GONE);
        mShareButton.setVisibility(GONE);
        setTitle(title);
    }

    public void hideTopBar() {
        topbarRelativeLayout.setVisibility(GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the controls over the video for a few seconds. */
    public void show() {
        // Attaching comes first so bringToFront acts within the video view.
        attachToVideo();
        mShowing = true;
        setVisibility(VISIBLE);
        bringToFront();
        updatePausePlay();
        // Removed before posting, so repeated show() calls never run two progress loops.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        // Each call restarts the full countdown, so the controls hide five seconds after the last
        // call.
        mHandler.removeCallbacks(mFadeOut);
        mHandler.postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    public void hide() {
        mShowing = false;
        setVisibility(GONE);
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
    }

    /** Lays the controller over the video view it controls, if it is not in a layout yet. */
    private void attachToVideo() {
        // Already in a layout, whether declared there or attached earlier: never added twice.
        if (getParent() != null) {
            return;
        }
        ViewGroup anchor = mIjkVideoView;
        // Falls back to the player when it is itself a ViewGroup; with neither, the controller
        // gets no parent and is not drawn.
        if (anchor == null && getMediaPlayer() instanceof ViewGroup) {
            anchor = (ViewGroup) getMediaPlayer();
        }
        if (anchor != null) {
            anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setProgress() {
        // While dragging, the thumb and current time show the drag, not the player.
        if (getMediaPlayer() == null || mDragging) {
            return;
        }
        int position = getMediaPlayer().getCurrentPosition();
        int duration = getMediaPlayer().getDuration();
        // A duration of 0 or less leaves the bar where it was and avoids dividing by zero.
        if (duration > 0) {
            // Position 45 000 of 90 000 ms gives 500.
            mProgress.setProgress((int) ((long) SEEK_MAX * position / duration));
        }
        // Buffer percentage 0..100 scaled to the bar's 0..1000: 37 gives 370.
        mProgress.setSecondaryProgress(getMediaPlayer().getBufferPercentage() * SEEK_MAX / 100);
        mCurrentTime.setText(generateTime(position));
        mEndTime.setText(generateTime(duration));
        updatePausePlay();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** In full screen the back key leaves full screen instead of the screen. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is taken, and only in landscape with a listener; the up
        // event and all other keys go on as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && isLandscape() && mOnBoardChangeListener != null) {
            mOnBoardChangeListener.onLandscape();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Stops the timers; called when the player is torn down. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
    }

    private static String generateTime(long millis) {
        // Integer division drops the milliseconds: 3 725 400 ms gives 01:02:05; under an hour the
        // hours are left out, so 65 000 ms gives 01:05.
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public interface OnSeekBarChangeListener2 {
        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);

        /** position: the time in milliseconds the thumb stands for. */
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, long position);
    }

    public interface OnBoardChangeListener {
        /** The switch was pressed in full screen (landscape). */
        void onLandscape();

        /** The switch was pressed on the small player (portrait). */
        void onPortrait();
    }
}
