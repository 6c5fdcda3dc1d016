/*
 * A FrameLayout that stands in for the camera live-streaming view: every CameraLivingView method
 * is forwarded unchanged to a delegate view, and any return value comes back as the delegate gave
 * it. The delegate is null after construction and is set only through initIPolyvCameraLivingView,
 * so that call must come before any interface method, or the first forwarded call throws
 * NullPointerException. No state is kept here beyond the delegate reference.
 */
package com.easefun.polyvsdk.rtmp.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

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

class CameraLivingFrameLayout extends FrameLayout implements CameraLivingView {
	/**
	 * Receives every forwarded call; stays null until initIPolyvCameraLivingView sets it, and is
	 * never reset or cleared afterwards.
	 */
	private CameraLivingView cameraLivingView = null; // 真正的view实现

	public CameraLivingFrameLayout(Context context) {
		super(context);
	}

	public CameraLivingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraLivingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Must run before init() or any other interface method. Calling it again replaces the
	 * delegate, so later calls reach only the new view.
	 */
	protected void initIPolyvCameraLivingView(CameraLivingView cameraLivingView) {
		this.cameraLivingView = cameraLivingView;
	}

	@Override
	public void init() {
		// Forwards with no null check, so calling this before a delegate is set fails with
		// NullPointerException.
		cameraLivingView.init();
	}

	@Override
	public void setLivingStartListener(LivingStartListener livingStartListener) {
		cameraLivingView.setLivingStartListener(livingStartListener);
	}

	@Override
	public void setPacker(RtmpPacker packer) {
		cameraLivingView.setPacker(packer);
	}

	@Override
	public void setSender(Sender sender) {
		cameraLivingView.setSender(sender);
	}

	@Override
	public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
		cameraLivingView.setVideoConfiguration(videoConfiguration);
	}

	@Override
	public void setCameraConfiguration(CameraConfiguration cameraConfiguration) {
		cameraLivingView.setCameraConfiguration(cameraConfiguration);
	}

	@Override
	public void setAudioConfiguration(AudioConfiguration audioConfiguration) {
		cameraLivingView.setAudioConfiguration(audioConfiguration);
	}

	@Override
	public void start() {
		cameraLivingView.start();
	}

	@Override
	public void stop() {
		cameraLivingView.stop();
	}

	@Override
	public void pause() {
		cameraLivingView.pause();
	}

	@Override
	public void resume() {
		cameraLivingView.resume();
	}

	@Override
	public void mute(boolean mute) {
		cameraLivingView.mute(mute);
	}

	@Override
	public boolean isMute() {
		return cameraLivingView.isMute();
	}

	@Override
	public void setOnAudioDenoiseListener(AudioDenoiseListener l) {
		cameraLivingView.setOnAudioDenoiseListener(l);
	}

	@Override
	public void setEffect(Effect effect) {
		cameraLivingView.setEffect(effect);
	}

	@Override
	public void setWatermark(Watermark watermark) {
		cameraLivingView.setWatermark(watermark);
	}

	/**
	 * The boolean comes straight from the delegate; this layout adds no check on bps.
	 */
	@Override
	public boolean setVideoBps(int bps) {
		return cameraLivingView.setVideoBps(bps);
	}

	@Override
	public void setCameraOpenListener(CameraOpenListener cameraOpenListener) {
		cameraLivingView.setCameraOpenListener(cameraOpenListener);
	}

	@Override
	public void switchCamera() {
		cameraLivingView.switchCamera();
	}

	@Override
	public CameraData getCameraData() {
		return cameraLivingView.getCameraData();
	}

	@Override
	public void switchFocusMode() {
		cameraLivingView.switchFocusMode();
	}

	@Override
	public void switchTorch() {
		cameraLivingView.switchTorch();
	}

	@Override
	public void setFocusPieRing(FocusPieRing focusPieRing) {
		cameraLivingView.setFocusPieRing(focusPieRing);
	}

	@Override
	public void setAspectRatio(int aspectRatio) {
		cameraLivingView.setAspectRatio(aspectRatio);
	}

	@Override
	public void takePicture() {
		cameraLivingView.takePicture();
	}

	@Override
	public void setTakePictureListener(TakePictureListener takePictureListener) {
		cameraLivingView.setTakePictureListener(takePictureListener);
	}

	/**
	 * Only forwards the release; the delegate reference is kept, so later calls still reach the
	 * released view.
	 */
	@Override
	public void release() {
		cameraLivingView.release();
	}

	/**
	 * Passes the touch event to the delegate and returns its answer, without asking FrameLayout's
	 * own touch handling.
	 */
	@Override
	public boolean callOnTouchEvent(MotionEvent event) {
		return cameraLivingView.callOnTouchEvent(event);
	}
}
