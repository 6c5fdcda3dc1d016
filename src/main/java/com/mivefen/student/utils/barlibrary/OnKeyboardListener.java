/*
 * Callback reporting whether the soft keyboard popped up, and its height.
 */
package com.mivefen.student.utils.barlibrary;

/**
 * 软键盘弹出与收起
 */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
