/*
 * Inflates an error panel that covers the player with a reason message and a retry button. show
 * picks the message from the error code: two codes have their own strings, and any other code is
 * formatted by number into a generic string. Pressing retry hides the panel first and then asks
 * the registered IRetryPlayListener to replay, so the panel is already gone when playback
 * restarts. With no listener set, retry only hides the panel.
 */
package poly.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.mivefen.student.R;

/**
 * 播放出错时盖在播放器上的提示：出错原因和“重试”按钮
 */
public class PolyvPlayerPlayErrorView extends FrameLayout {

    /**
     * Implemented by the screen that owns the player, to restart playback after a retry tap.
     */
    public interface IRetryPlayListener {
        void onRetry();
    }

    private TextView tvError;
    private IRetryPlayListener retryPlayListener;

    public PolyvPlayerPlayErrorView(Context context) {
        this(context, null);
    }

    public PolyvPlayerPlayErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerPlayErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this frame itself, so polyv_player_play_error_view must contain the ids
        // tv_error and tv_retry used just below.
        LayoutInflater.from(context).inflate(R.layout.polyv_player_play_error_view, this);
        tvError = (TextView) findViewById(R.id.tv_error);
        findViewById(R.id.tv_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (retryPlayListener != null) {
                    retryPlayListener.onRetry();
                }
            }
        });
        setVisibility(View.GONE);
    }

    public void setRetryPlayListener(IRetryPlayListener listener) {
        this.retryPlayListener = listener;
    }

    /**
     * 显示出错原因；播放器已停在出错的状态，重试由监听者重新播放
     */
    public void show(@PolyvPlayErrorReason.PlayErrorReason int playErrorReason, PolyvVideoView videoView) {
        String message;
        switch (playErrorReason) {
            case PolyvPlayErrorReason.VID_ERROR:
                message = getContext().getString(R.string.polyv_player_error_vid);
                break;
            case PolyvPlayErrorReason.LOCAL_VIDEO_NOT_EXIST:
                message = getContext().getString(R.string.polyv_player_error_local);
                break;
            // Any code not named above is shown by its raw int value, so the user still sees which
            // error occurred.
            default:
                message = getContext().getString(R.string.polyv_player_error_code, playErrorReason);
                break;
        }
        tvError.setText(message);
        setVisibility(View.VISIBLE);
        // Puts the panel above its sibling views in the same parent so nothing else covers the
        // message.
        bringToFront();
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
