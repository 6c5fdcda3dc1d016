/*
 * Callback given the wheel and the index of its clicked item.
 */
package com.mivefen.student.widget;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
