/*
 * Declares the camera live-streaming operations that CameraLivingFrameLayout forwards one-for-one
 * to a delegate implementation. The operations cover setup (packer, sender, configurations,
 * listeners), the start, stop, pause and resume life cycle, audio mute and denoise, video effect,
 * watermark and bitrate, camera switching, focus, torch and aspect ratio, picture taking, release
 * and touch handling.
 */
package com.easefun.polyvsdk.rtmp.core.video;

import android.view.MotionEvent;

import com.easefun.polyvsdk.rtmp.sopcast.audio.AudioDenoiseListener;
import com.easefun.polyvsdk.rtmp.sopcast.camera.CameraData;
import com.easefun.polyvsdk.rtmp.sopcast.camera.CameraOpenListener;
import com.easefun.polyvsdk.rtmp.sopcast.camera.focus.FocusPieRing;
import com.easefun.polyvsdk.rtmp.sopcast.configuration.AudioConfiguration;
import com.easefun.polyvsdk.rtmp.sopcast.configuration.CameraConfiguration;
import com.easefun.polyvsdk.rtmp.sopcast.configuration.VideoConfiguration;
import com.easefun.polyvsdk.rtmp.sopcast.watermark.Watermark;
import com.easefun.polyvsdk.rtmp.sopcast.stream.packer.RtmpPacker;
import com.easefun.polyvsdk.rtmp.sopcast.stream.sender.Sender;
import com.easefun.polyvsdk.rtmp.sopcast.living.listener.LivingStartListener;
import com.easefun.polyvsdk.rtmp.sopcast.video.TakePictureListener;
import com.easefun.polyvsdk.rtmp.sopcast.video.effect.Effect;

interface CameraLivingView {
	void init();

	void setLivingStartListener(LivingStartListener livingStartListener);

	void setPacker(RtmpPacker packer);

	void setSender(Sender sender);

	void setVideoConfiguration(VideoConfiguration videoConfiguration);

	void setCameraConfiguration(CameraConfiguration cameraConfiguration);

	void setAudioConfiguration(AudioConfiguration audioConfiguration);

	void start();

	void stop();

	void pause();

	void resume();

	void mute(boolean mute);

	boolean isMute();

	void setOnAudioDenoiseListener(AudioDenoiseListener l);

	void setEffect(Effect effect);

	void setWatermark(Watermark watermark);

	/**
	 * Returns a boolean, which the frame layout passes back to its caller unchanged.
	 */
	boolean setVideoBps(int bps);

	void setCameraOpenListener(CameraOpenListener cameraOpenListener);

	void switchCamera();

	/**
	 * The frame layout returns this value as is, with no caching of its own.
	 */
	CameraData getCameraData();

	void switchFocusMode();

	void switchTorch();

	void setFocusPieRing(FocusPieRing focusPieRing);

	void setAspectRatio(int aspectRatio);

	void takePicture();

	void setTakePictureListener(TakePictureListener takePictureListener);

	void release();

	/**
	 * Takes the touch event from the frame layout and returns a boolean, which the layout hands
	 * back to its own caller.
	 */
	boolean callOnTouchEvent(MotionEvent event);
}
