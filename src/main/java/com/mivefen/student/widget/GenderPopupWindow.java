package com.mivefen.student.widget;

import android.widget.PopupWindow;

/**
 * Popup for choosing a gender; Gender holds the choices.
 */
public class GenderPopupWindow extends PopupWindow {

    /**
     * ordinal() values follow this order, so reordering the constants changes them.
     */
    public enum Gender {
        /** 男 */
        MAN,
        /** 女 */
        WOMAN,
        /** 保密 */
        UNKNOWN
    }
}
