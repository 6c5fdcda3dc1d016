package com.mivefen.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of all its rows, for use inside a ScrollView.
 */
public class WxListView extends ListView {

    public WxListView(Context context) {
        super(context);
    }

    public WxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it holds. With AT_MOST, every row is measured instead of only the visible height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
