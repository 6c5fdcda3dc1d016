package com.mivefen.student.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's load-more footer for SmartRefreshLayout lists: the library's classic footer (spinner
 * and state text).
 */
public class ClassicsFooter extends com.scwang.smartrefresh.layout.footer.ClassicsFooter {

    /**
     * Both constructors only forward, so the look is entirely the library footer's.
     */
    public ClassicsFooter(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the footer is inflated from XML.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
