/*
 * Shows a centered volume label over the player while a gesture changes it, and hides it shortly
 * after the finger lifts. setViewVolumeValue cancels any pending hide on every call and shows the
 * view again. It posts a new hide only when slideEnd is true, so repeated updates during one slide
 * keep the label visible.
 */
package poly.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivefen.student.R;

/**
 * 手势调节音量时显示的提示：当前音量百分比，手指离开后消失
 */
public class PolyvPlayerVolumeView extends FrameLayout {

    /**
     * Delay in milliseconds between the finger lifting and the label hiding.
     */
    private static final long HIDE_DELAY = 300;

    private TextView tvVolume;

    public PolyvPlayerVolumeView(Context context) {
        this(context, null);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvVolume = new TextView(context);
        tvVolume.setTextColor(0xffffffff);
        tvVolume.setBackgroundResource(R.drawable.polyv_player_tips_bg);
        tvVolume.setGravity(Gravity.CENTER);
        addView(tvVolume, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    /**
     * @param volume     音量 0～100
     * @param slideEnd   手指是否已离开屏幕
     */
    public void setViewVolumeValue(int volume, boolean slideEnd) {
        // Cancelling first means an earlier slide's pending hide cannot blank the label while the
        // user is still dragging.
        removeCallbacks(hideRunnable);
        // The volume fills the polyv_player_volume format string as passed; no clamping to 0–100
        // happens here.
        tvVolume.setText(getContext().getString(R.string.polyv_player_volume, volume));
        setVisibility(View.VISIBLE);
        if (slideEnd) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }
}
