/*
 * RelativeLayout that takes every touch for itself, so none of its child views respond to touches.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoFocusRelativeLayout extends RelativeLayout {

	public NoFocusRelativeLayout(Context context) {
		super(context);
	}

	public NoFocusRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoFocusRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting each event, including the first down, keeps the whole touch stream away
		// from the children.
		return true;
	}
}
