/*
 * A frame layout for the push camera that hands its superclass a StateCameraLivingView through
 * initIPolyvCameraLivingView. That object records only the living, paused and mute flags.
 * Configuration, listener, camera, effect, picture and touch calls are accepted and have no
 * effect. The flags are per instance, so two views never share state.
 */
package com.easefun.polyvsdk.rtmp.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.easefun.polyvsdk.rtmp.sopcast.audio.AudioDenoiseListener;
import com.easefun.polyvsdk.rtmp.sopcast.camera.CameraData;
import com.easefun.polyvsdk.rtmp.sopcast.camera.CameraOpenListener;
import com.easefun.polyvsdk.rtmp.sopcast.camera.focus.FocusPieRing;
import com.easefun.polyvsdk.rtmp.sopcast.configuration.AudioConfiguration;
import com.easefun.polyvsdk.rtmp.sopcast.configuration.CameraConfiguration;
import com.easefun.polyvsdk.rtmp.sopcast.configuration.VideoConfiguration;
import com.easefun.polyvsdk.rtmp.sopcast.living.listener.LivingStartListener;
import com.easefun.polyvsdk.rtmp.sopcast.stream.packer.RtmpPacker;
import com.easefun.polyvsdk.rtmp.sopcast.stream.sender.Sender;
import com.easefun.polyvsdk.rtmp.sopcast.video.TakePictureListener;
import com.easefun.polyvsdk.rtmp.sopcast.video.effect.Effect;
import com.easefun.polyvsdk.rtmp.sopcast.watermark.Watermark;

/**
 * Stand-in for the push SDK's camera view (the camera and the RTMP engine are a device and a
 * vendor engine, not rebuilt here): it sits in a layout like the real view and keeps the state its
 * callers set — living or not, paused, muted — with no camera behind it.
 */
public class PolyvRTMPView extends CameraLivingFrameLayout {

    public PolyvRTMPView(Context context) {
        // Chains with null attributes and then with default style 0.
        this(context, null);
    }

    public PolyvRTMPView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvRTMPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, because the one- and two-argument ones chain to this one,
        // so each instance gets its own state holder.
        initIPolyvCameraLivingView(new StateCameraLivingView());
    }

    /** Keeps what the callers set; there is no camera to open. */
    private static class StateCameraLivingView implements CameraLivingView {
        /**
         * False until start; both stop and release clear it.
         */
        private boolean living;
        /**
         * Set by pause and cleared by resume and by start, so a view is never paused right after
         * start.
         */
        private boolean paused;
        /**
         * Read only by isMute.
         */
        private boolean mute;

        /**
         * init does nothing, so no call is needed before start.
         */
        @Override public void init() {}
        @Override public void setLivingStartListener(LivingStartListener livingStartListener) {}
        @Override public void setPacker(RtmpPacker packer) {}
        @Override public void setSender(Sender sender) {}
        @Override public void setVideoConfiguration(VideoConfiguration videoConfiguration) {}
        @Override public void setCameraConfiguration(CameraConfiguration cameraConfiguration) {}
        @Override public void setAudioConfiguration(AudioConfiguration audioConfiguration) {}
        @Override public void start() { living = true; paused = false; }
        @Override public void stop() { living = false; }
        @Override public void pause() { paused = true; }
        @Override public void resume() { paused = false; }
        @Override public void mute(boolean mute) { this.mute = mute; }
        @Override public boolean isMute() { return mute; }
        @Override public void setOnAudioDenoiseListener(AudioDenoiseListener l) {}
        @Override public void setEffect(Effect effect) {}
        @Override public void setWatermark(Watermark watermark) {}
        /**
         * Accepts a bitrate change only while living and not paused: it returns true after start,
         * false after pause, stop or release. The bps value itself is not stored.
         */
        @Override public boolean setVideoBps(int bps) { return living && !paused; }
        @Override public void setCameraOpenListener(CameraOpenListener cameraOpenListener) {}
        @Override public void switchCamera() {}
        /**
         * No camera data is kept, so callers always get null.
         */
        @Override public CameraData getCameraData() { return null; }
        @Override public void switchFocusMode() {}
        @Override public void switchTorch() {}
        @Override public void setFocusPieRing(FocusPieRing focusPieRing) {}
        @Override public void setAspectRatio(int aspectRatio) {}
        @Override public void takePicture() {}
        @Override public void setTakePictureListener(TakePictureListener takePictureListener) {}
        /**
         * Ends living but leaves paused and mute as they were.
         */
        @Override public void release() { living = false; }
        /**
         * Touch events are never consumed.
         */
        @Override public boolean callOnTouchEvent(MotionEvent event) { return false; }
    }
}
