package com.mivefen.student.widget.polyv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivefen.student.R;

import java.util.Locale;

/**
 * Cover shown over a video before it plays: a picture (the cover image, or the video's first
 * frame), the title, duration and play count, and a start button that reports onClickStart.
 * After playback ends, showReStart brings the cover back with a replay button.
 */
public class PolyvPlayerPreviewView extends FrameLayout {
    /** isWike values of the short videos, which show duration and play count. */
    private static final int WIKE_VIDEO = 5;
    private static final int WIKE_SMALL_VIDEO = 6;

    private ImageView mPreviewImage;
    private ImageView mStartButton;
    private TextView mTitle;
    private TextView mDuration;
    private TextView mHots;
    private Callback mCallback;

    public PolyvPlayerPreviewView(Context context) {
        this(context, null);
    }

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.polyv_player_preview_view, this);
        mPreviewImage = (ImageView) findViewById(R.id.iv_preview_image);
        mStartButton = (ImageView) findViewById(R.id.iv_preview_start);
        mTitle = (TextView) findViewById(R.id.tv_preview_title);
        mDuration = (TextView) findViewById(R.id.tv_preview_duration);
        mHots = (TextView) findViewById(R.id.tv_preview_hots);
        OnClickListener startListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickStart();
                }
            }
        };
        mStartButton.setOnClickListener(startListener);
        // The whole cover starts playback too, not only the button.
        setOnClickListener(startListener);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Shows the cover with the first frame of the video at videoUrl. */
    public void show(String videoUrl) {
        setVisibility(VISIBLE);
        mStartButton.setImageResource(R.drawable.polyv_btn_play);
        // frameOf(0) asks Glide for the frame at time 0, the video's first frame.
        Glide.with(getContext()).load(videoUrl).apply(RequestOptions.frameOf(0)).into(mPreviewImage);
    }

    /** Shows the cover with the picture at imageUrl (an empty url shows no picture). */
    public void showPic(String imageUrl) {
        setVisibility(VISIBLE);
        mStartButton.setImageResource(R.drawable.polyv_btn_play);
        Glide.with(getContext()).load(imageUrl).into(mPreviewImage);
    }

    /** Shows the cover again, with a replay button, once the video has ended. */
    public void showReStart() {
        setVisibility(VISIBLE);
        // Only the button image changes; the picture from the last show or showPic stays.
        mStartButton.setImageResource(R.drawable.polyv_btn_replay);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Lets go of the picture, for a recycled row. */
    public void clearImage(Context context) {
        // Clearing cancels a pending load, so it cannot land in the view after the row shows
        // another item; then the drawable is dropped.
        Glide.with(context).clear(mPreviewImage);
        mPreviewImage.setImageDrawable(null);
    }

    /**
     * @param isWike   kind of course; short videos (5, 6) show duration and play count
     * @param duration length in seconds
     * @param hots     play count
     */
    public void setTitle(int isWike, String title, int duration, int hots) {
        mTitle.setText(title);
        boolean video = isWike == WIKE_VIDEO || isWike == WIKE_SMALL_VIDEO;
        mDuration.setVisibility(video ? VISIBLE : GONE);
        mHots.setVisibility(video ? VISIBLE : GONE);
        // The text is set even while hidden, so switching to a short-video kind later shows the
        // current values.
        mDuration.setText(formatDuration(duration));
        mHots.setText(hots + "次播放");
    }

    /**
     * Hours are not padded but minutes are: 3725 gives 1:02:05, and 65 gives 01:05.
     */
    private static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public interface Callback {
        void onClickStart();
    }
}
