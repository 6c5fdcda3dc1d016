/*
 * Shows a centered white brightness label over the player while a gesture adjusts it, then hides
 * it a short time after the finger lifts. Each call to setViewLightValue cancels any hide still
 * pending and shows the view again, so only a call with slideEnd true leads to hiding.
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
 * 手势调节亮度时显示的提示：当前亮度百分比，手指离开后消失
 */
public class PolyvPlayerLightView extends FrameLayout {

    /**
     * Milliseconds between the finger lifting and the label disappearing.
     */
    private static final long HIDE_DELAY = 300;

    private TextView tvLight;

    public PolyvPlayerLightView(Context context) {
        this(context, null);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvLight = new TextView(context);
        tvLight.setTextColor(0xffffffff);
        tvLight.setBackgroundResource(R.drawable.polyv_player_tips_bg);
        tvLight.setGravity(Gravity.CENTER);
        addView(tvLight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    /**
     * @param brightness 亮度 0～100
     * @param slideEnd   手指是否已离开屏幕
     */
    public void setViewLightValue(int brightness, boolean slideEnd) {
        // Without this, a hide posted when an earlier slide ended could fire while a new slide is
        // in progress and blank the label mid-gesture.
        removeCallbacks(hideRunnable);
        // The value fills the polyv_player_light format string as passed; it is not clamped here.
        tvLight.setText(getContext().getString(R.string.polyv_player_light, brightness));
        setVisibility(View.VISIBLE);
        if (slideEnd) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }
}
