package com.mivefen.student.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Spans for part of a text.
 */
public class TextUtil {

    /**
     * Sets characters start..end to the given size in sp.
     */
    public static SpannableString setFontSize(SpannableString ss, int sizeSp, int start, int end) {
        // The end index is exclusive. Indices outside the text throw IndexOutOfBoundsException.
        ss.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same instance, changed in place, is returned so calls can chain.
        return ss;
    }

    /**
     * Colours characters start..end.
     */
    public static SpannableString setForeColor(SpannableString ss, int color, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE: text later inserted at either edge takes no colour.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
