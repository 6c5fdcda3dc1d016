/*
 * Player control overlay built on the SDK's base controller. show makes it visible, starts a
 * once-a-second progress refresh through the handler and schedules HIDE, while hide cancels both.
 * Play, danmu and lock clicks and the end of a drag call show again, which restarts the timeout.
 * Play is refused, and the data-usage layer shown instead, when PolyvNetworkDetection reports a
 * mobile network that has not been allowed. Orientation is tracked in isLandscape and reported
 * through OnBoardChangeListener, and after disable, show does nothing until preparedView.
 */
package poly.play.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.mivefen.student.R;

import java.util.Locale;

import poly.play.fragment.PolyvPlayerDanmuFragment;
import poly.play.utils.PolyvNetworkDetection;

/**
 * 保利威播放器的控制条：标题栏（返回、标题）、底栏（播放/暂停、进度、时长、弹幕开关、全屏）和
 * 横屏时的锁屏按钮。显示 5 秒后自动隐藏。横竖屏切换交给 OnBoardChangeListener：横屏由全屏页面承载，
 * 返回竖屏时关闭全屏页面。
 */
public class PolyvNewPlayerMediaController extends PolyvBaseMediaController implements View.OnClickListener {

    /**
     * Handler message codes: HIDE hides the bar, and SHOW_PROGRESS refreshes the progress and
     * reschedules itself.
     */
    private static final int HIDE = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Default auto-hide delay in milliseconds, used by show().
     */
    private static final int SHOW_TIME = 5000;

    /** 标题只在横屏显示 */
    public static final int TITLE_LANDSCAPE = 1;
    /** 标题横竖屏都显示 */
    public static final int TITLE_ALL = 2;

    public interface OnBoardChangeListener {
        void onLandscape();

        void onPortrait();
    }

    private Activity activity;
    private ViewGroup parentLayout;
    private ViewGroup titleLayout;
    private PolyvPlayerDanmuFragment danmuFragment;
    private PolyvNetworkDetection networkDetection;
    private View flowPlayLayout;
    private OnBoardChangeListener onBoardChangeListener;

    private RelativeLayout rlTop;
    private LinearLayout llBottom;
    private TextView tvTitle;
    private ImageView ivPlay;
    private TextView tvCurTime;
    private TextView tvTotTime;
    private SeekBar sbPlay;
    private ImageView ivDanmu;
    private ImageView ivScreen;
    private ImageView ivLock;
    private TextView tvTickTips;

    private boolean isShowing;
    private boolean isLocked;
    private boolean isLandscape;
    private boolean isDragging;
    private boolean isDanmuOn = true;
    private boolean isDisabled;
    private boolean wasPlayingBeforePause;
    /**
     * Starts at TITLE_LANDSCAPE, so in portrait the bar's title stays INVISIBLE until setTitleText
     * passes TITLE_ALL.
     */
    private int titleFlag = TITLE_LANDSCAPE;

    /**
     * A no-argument Handler runs on the thread that builds the controller, normally the main
     * thread, so both messages may touch views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    showProgress();
                    // The refresh chain stops by itself once the bar hides or a drag starts; show,
                    // which onStopTrackingTouch also calls, restarts it.
                    if (isShowing && !isDragging) {
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                    }
                    break;
            }
        }
    };

    public PolyvNewPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvNewPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvNewPlayerMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an Activity context lets the back button call finish; otherwise refreshActivity
        // must supply one.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.polyv_new_player_media_controller, this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        tvCurTime = (TextView) findViewById(R.id.tv_curtime);
        tvTotTime = (TextView) findViewById(R.id.tv_tottime);
        sbPlay = (SeekBar) findViewById(R.id.sb_play);
        ivDanmu = (ImageView) findViewById(R.id.iv_danmu);
        ivScreen = (ImageView) findViewById(R.id.iv_screen);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        tvTickTips = (TextView) findViewById(R.id.tv_tick_tips);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivDanmu.setOnClickListener(this);
        ivScreen.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        sbPlay.setOnSeekBarChangeListener(seekBarChangeListener);
        // The bar starts hidden, matching isShowing false; the first show makes it visible.
        setVisibility(View.GONE);
    }

    public void refreshActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 播放器所在的布局；横竖屏切换时调整它的大小
     */
    public void initConfig(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }

    public void setDanmuFragment(PolyvPlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    public void setOnBoardChangeListener(OnBoardChangeListener listener) {
        this.onBoardChangeListener = listener;
    }

    /**
     * 流量播放提示：移动网络且未允许时，点播放只显示流量提示层，不开始播放；
     * 提示层的按钮由播放器设置
     */
    public void setPolyvNetworkDetetion(PolyvNetworkDetection networkDetection, View flowPlayLayout,
                                        View flowPlayButton, View cancelFlowPlayButton, int autoContinue) {
        this.networkDetection = networkDetection;
        this.flowPlayLayout = flowPlayLayout;
    }

    /**
     * @param flag TITLE_LANDSCAPE 或 TITLE_ALL
     */
    public void setTitleText(int flag, String text) {
        titleFlag = flag;
        tvTitle.setText(text);
        updateTitleVisibility();
    }

    /**
     * 页面自己的标题栏，随控制条一起显示和隐藏
     */
    public void setTitleLayout(ViewGroup titleLayout, String titleString) {
        this.titleLayout = titleLayout;
        tvTitle.setText(titleString);
        if (titleLayout != null) {
            titleLayout.setVisibility(isShowing ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleUpdate(String titleString) {
        tvTitle.setText(titleString);
    }

    private void updateTitleVisibility() {
        // INVISIBLE rather than GONE keeps the title's space in the top bar.
        tvTitle.setVisibility(isLandscape || titleFlag == TITLE_ALL ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // In landscape, back returns to portrait instead of leaving the page.
            if (isLandscape) {
                changeToPortrait();
            } else if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.iv_play) {
            playOrPause();
            show();
        } else if (id == R.id.iv_danmu) {
            isDanmuOn = !isDanmuOn;
            // The icon is selected while danmu is off.
            ivDanmu.setSelected(!isDanmuOn);
            if (danmuFragment != null) {
                if (isDanmuOn) {
                    danmuFragment.show();
                } else {
                    danmuFragment.hide();
                }
            }
            show();
        } else if (id == R.id.iv_screen) {
            if (isLandscape) {
                changeToPortrait();
            } else {
                changeToLandscape();
            }
        } else if (id == R.id.iv_lock) {
            isLocked = !isLocked;
            ivLock.setSelected(isLocked);
            // Locking hides the top and bottom bars but not the lock button, which show keeps
            // visible in landscape.
            rlTop.setVisibility(isLocked ? View.GONE : View.VISIBLE);
            llBottom.setVisibility(isLocked ? View.GONE : View.VISIBLE);
            show();
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && getMediaPlayer() != null) {
                // Only the time label follows the drag; for example a duration of 600000 ms with
                // progress 250 of max 1000 shows 02:30. The long cast keeps duration times
                // progress from overflowing int.
                tvCurTime.setText(formatTime((int) ((long) getMediaPlayer().getDuration() * progress / seekBar.getMax())));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isDragging = true;
            // Cancels auto-hide for the drag; because isDragging is set, the progress chain stops
            // at its next run.
            handler.removeMessages(HIDE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isDragging = false;
            if (getMediaPlayer() != null) {
                // The seek happens only on release, so dragging does not make the video jump
                // repeatedly; the danmu layer is cleared because it no longer matches the new
                // time.
                getMediaPlayer().seekTo((int) ((long) getMediaPlayer().getDuration() * seekBar.getProgress() / seekBar.getMax()));
                if (danmuFragment != null) {
                    danmuFragment.seekTo();
                }
            }
            show();
        }
    };

    private void showProgress() {
        MediaPlayerControl player = getMediaPlayer();
        // Skipped during a drag so the periodic refresh does not pull the thumb away from the
        // user's finger.
        if (player == null || isDragging) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A duration of zero or less leaves the bar where it is; for example position 30000 of
        // 120000 ms on max 1000 gives 250.
        if (duration > 0) {
            sbPlay.setProgress((int) ((long) sbPlay.getMax() * position / duration));
        }
        // Scales the buffer percentage to the bar's max: 40% of 1000 is 400.
        sbPlay.setSecondaryProgress(sbPlay.getMax() * player.getBufferPercentage() / 100);
        tvCurTime.setText(formatTime(position));
        tvTotTime.setText(formatTime(duration));
        ivPlay.setSelected(player.isPlaying());
    }

    /**
     * 视频准备好后：刷新时长，允许操作
     */
    public void preparedView() {
        // Clears the flag that disable sets, so the controller can be shown again.
        isDisabled = false;
        sbPlay.setEnabled(true);
        showProgress();
    }

    /**
     * 换视频前复位：进度归零、解锁
     */
    public void resetView() {
        sbPlay.setProgress(0);
        sbPlay.setSecondaryProgress(0);
        tvCurTime.setText(formatTime(0));
        tvTotTime.setText(formatTime(0));
        // Also unlocks, since a lock left from the previous video would keep both bars hidden.
        isLocked = false;
        ivLock.setSelected(false);
        rlTop.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        hideTickTips();
    }

    public void show() {
        show(SHOW_TIME);
    }

    public void show(int timeout) {
        if (isDisabled) {
            return;
        }
        isShowing = true;
        setVisibility(View.VISIBLE);
        bringToFront();
        // The lock button is offered only in landscape.
        ivLock.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        updateTitleVisibility();
        // Removing before sending keeps a single progress chain even when show is called
        // repeatedly.
        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        handler.removeMessages(HIDE);
        // A timeout of 0 or less keeps the bar up until hide is called.
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(HIDE, timeout);
        }
    }

    public void hide() {
        isShowing = false;
        handler.removeMessages(HIDE);
        handler.removeMessages(SHOW_PROGRESS);
        setVisibility(View.GONE);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void playOrPause() {
        MediaPlayerControl player = getMediaPlayer();
        if (player == null) {
            return;
        }
        // Three cases: playing pauses; a mobile network without permission shows the data-usage
        // layer and leaves playback stopped; otherwise playback starts.
        if (player.isPlaying()) {
            player.pause();
        } else if (networkDetection != null && networkDetection.isMobileType() && !networkDetection.isAllowMobile()
                && flowPlayLayout != null) {
            flowPlayLayout.setVisibility(View.VISIBLE);
            flowPlayLayout.bringToFront();
        } else {
            player.start();
        }
        // The icon follows the player's state after the call, so it stays unselected when only the
        // data-usage layer appeared.
        ivPlay.setSelected(player.isPlaying());
    }

    public void hideTickTips() {
        tvTickTips.setVisibility(View.GONE);
    }

    /**
     * 切到横屏（全屏页面）
     */
    public void changeToLandscape() {
        isLandscape = true;
        ivScreen.setSelected(true);
        updateTitleVisibility();
        if (onBoardChangeListener != null) {
            onBoardChangeListener.onLandscape();
        }
    }

    /**
     * 回到竖屏：解锁，通知关闭全屏页面
     */
    public void changeToPortrait() {
        isLandscape = false;
        // Leaving landscape always unlocks and restores both bars, because the lock button is
        // hidden in portrait and could not undo the lock there.
        isLocked = false;
        ivLock.setSelected(false);
        ivLock.setVisibility(View.GONE);
        rlTop.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        ivScreen.setSelected(false);
        updateTitleVisibility();
        if (onBoardChangeListener != null) {
            onBoardChangeListener.onPortrait();
        }
    }

    /**
     * 全屏页面按返回：回到竖屏
     */
    public void finishToPortraint() {
        changeToPortrait();
    }

    /**
     * 播放器布局的比例：0 铺满（全屏页面），1 按屏幕宽度 16:9（竖屏页面）
     */
    public void resetRatioView(int type) {
        if (parentLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        if (type == 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Uses the shorter screen side as the width, so the result is the portrait 16:9 height
            // in either orientation; for example 1080 by 1920 gives 607 px, since integer division
            // rounds down.
            int width = Math.min(dm.widthPixels, dm.heightPixels);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = width * 9 / 16;
        }
        parentLayout.setLayoutParams(params);
    }

    /**
     * 页面回到前台：之前在播放的继续播放
     */
    public void resume() {
        MediaPlayerControl player = getMediaPlayer();
        // Restarts only when the last pause recorded active playback and the player is not already
        // playing.
        if (wasPlayingBeforePause && player != null && !player.isPlaying()) {
            player.start();
        }
        // Cleared every time so a later resume without a new pause does not start playback.
        wasPlayingBeforePause = false;
    }

    /**
     * 页面进入后台：记下是否在播放
     */
    public void pause() {
        MediaPlayerControl player = getMediaPlayer();
        // Records the playing state and hides the bar; the player itself is not paused here.
        wasPlayingBeforePause = player != null && player.isPlaying();
        hide();
    }

    /**
     * 页面销毁：不再响应显示
     */
    public void disable() {
        hide();
        // Set after hide, so show returns early from now on until preparedView is called.
        isDisabled = true;
        networkDetection = null;
    }

    private static String formatTime(int ms) {
        // Negative input counts as 0; for example 3725000 ms is 3725 s and shows 01:02:05, while
        // 65000 ms shows 01:05.
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
