/*
 * Shows a centered label while a seek gesture runs and hides it a short time after the finger
 * lifts. The label reads target position over total length, using a forward or rewind string by
 * direction. The total comes from the call when positive and otherwise from the value stored by
 * setViewMaxValue, so that setter only matters when callers pass zero or less. Each update cancels
 * a pending hide before showing again.
 */
package poly.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivefen.student.R;

import java.util.Locale;

/**
 * 手势快进/快退时显示的提示：目标位置 / 总时长，手指离开后消失
 */
public class PolyvPlayerProgressView extends FrameLayout {

    private static final long HIDE_DELAY = 300;

    private TextView tvProgress;
    /**
     * Fallback total in milliseconds; zero until setViewMaxValue is called.
     */
    private int maxValue;

    public PolyvPlayerProgressView(Context context) {
        this(context, null);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvProgress = new TextView(context);
        tvProgress.setTextColor(0xffffffff);
        tvProgress.setBackgroundResource(R.drawable.polyv_player_tips_bg);
        tvProgress.setGravity(Gravity.CENTER);
        addView(tvProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    /**
     * 视频总时长（毫秒）
     */
    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @param position     目标位置（毫秒），小于 0 表示退到开头
     * @param totalTime    总时长（毫秒）
     * @param slideEnd     手指是否已离开屏幕
     * @param isRightSwipe true 快进，false 快退
     */
    public void setViewProgressValue(int position, int totalTime, boolean slideEnd, boolean isRightSwipe) {
        // Stops a hide left over from a previous slide from hiding the label during a new one.
        removeCallbacks(hideRunnable);
        // For example, totalTime 0 with maxValue 600000 shows 10:00 as the total.
        int total = totalTime > 0 ? totalTime : maxValue;
        // A negative target, meaning seek to the start, displays as 00:00.
        int pos = Math.max(position, 0);
        tvProgress.setText(getContext().getString(isRightSwipe ? R.string.polyv_player_forward : R.string.polyv_player_rewind,
                formatTime(pos), formatTime(total)));
        setVisibility(View.VISIBLE);
        if (slideEnd) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    /**
     * Drops leftover milliseconds and adds an hour field only when needed: 3725000 ms is 3725 s,
     * giving 1 h, 2 min, 5 s and "01:02:05", while 65000 ms gives "01:05". Locale.US keeps the
     * digits ASCII.
     */
    private static String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
