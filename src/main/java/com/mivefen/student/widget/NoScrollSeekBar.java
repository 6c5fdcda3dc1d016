/*
 * SeekBar whose dragging and change-listener registration can both be switched off through one
 * flag.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class NoScrollSeekBar extends SeekBar {

	/**
	 * While false, touches are not consumed and any listener set then is ignored, so a listener
	 * must be set while the flag is true.
	 */
	private Boolean isScroll = true;

	public NoScrollSeekBar(Context context, AttributeSet attrs) {
		// Falls back to the platform seek bar style.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public NoScrollSeekBar(Context context) {
		super(context);
	}

	public NoScrollSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIsScroll(Boolean isScroll) {
		this.isScroll = isScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isScroll) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		if (isScroll)
			super.setOnSeekBarChangeListener(l);
	}

}
