// Stand-in for the Polyv cloud-class UI kit's message formatter
// (com.easefun.polyv.commonui.utils.PolyvTextImageLoader). The stand-in has no emoji images, so
// the text is returned as a span of itself.
package com.easefun.polyv.commonui.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class PolyvTextImageLoader {

    /** size is the pixel size images in the text would be drawn at. */
    public static CharSequence messageToSpan(String message, int size, boolean large, Context context) {
        return new SpannableStringBuilder(message == null ? "" : message);
    }
}
