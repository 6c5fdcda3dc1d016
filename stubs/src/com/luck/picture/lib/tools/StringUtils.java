// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.StringUtils): text view helpers.
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Puts the drawable, at its own size, on one side of the text view: index 0 left, 1 top,
     * 2 right, 3 bottom; the other sides are cleared.
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        v.setCompoundDrawables(index == 0 ? drawable : null, index == 1 ? drawable : null,
                index == 2 ? drawable : null, index == 3 ? drawable : null);
    }
}
