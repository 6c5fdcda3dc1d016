/*
 * Shows a full-size image over the player and hides it again. The image is either an ad described
 * by PolyvADMatterVO or a plain image URL. The isPauseAdvert flag set by each show call decides
 * what a tap does: only while a pause-position ad is up does a tap hide the view and call start on
 * the attached PolyvVideoView. hide clears the flag, so later taps do nothing until another pause
 * ad is shown.
 */
package poly.play.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;

/**
 * 播放器上的图片广告和片头图片：暂停广告显示时点一下即关闭并继续播放
 */
public class PolyvPlayerAuxiliaryView extends FrameLayout {

    private ImageView ivAdvert;
    private PolyvVideoView polyvVideoView;
    /**
     * True only while the shown image came from an ad whose location equals LOCATION_PAUSE; reset
     * by hide and by the URL overload of show.
     */
    private boolean isPauseAdvert;

    public PolyvPlayerAuxiliaryView(Context context) {
        this(context, null);
    }

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ivAdvert = new ImageView(context);
        ivAdvert.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivAdvert, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener sits on the whole frame, so taps on the image reach it too; with no video
        // view attached, a tap on a pause ad only hides it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPauseAdvert) {
                    hide();
                    if (polyvVideoView != null) {
                        polyvVideoView.start();
                    }
                }
            }
        });
        // Starts hidden; showImage makes it visible.
        setVisibility(View.GONE);
    }

    public void setPolyvVideoView(PolyvVideoView polyvVideoView) {
        this.polyvVideoView = polyvVideoView;
    }

    /**
     * 显示图片广告
     */
    public void show(@NonNull PolyvADMatterVO adMatter) {
        isPauseAdvert = PolyvADMatterVO.LOCATION_PAUSE.equals(adMatter.getLocation());
        showImage(adMatter.getMatterUrl());
    }

    /**
     * 显示片头图片
     */
    public void show(@NonNull String url) {
        isPauseAdvert = false;
        showImage(url);
    }

    private void showImage(String url) {
        setVisibility(View.VISIBLE);
        // Raises the view above its sibling views in the same parent so the image covers the
        // player.
        bringToFront();
        Glide.with(getContext()).load(url).into(ivAdvert);
    }

    public void hide() {
        isPauseAdvert = false;
        setVisibility(View.GONE);
    }

    public boolean isPauseAdvert() {
        return isPauseAdvert;
    }
}
