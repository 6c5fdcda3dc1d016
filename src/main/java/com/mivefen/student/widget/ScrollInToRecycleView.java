/*
 * RecyclerView that measures itself to the full height of its content, whatever height its parent
 * offers, so it can sit inside a scrolling container.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView能够正确的显示放置在ScrollView内部
 *
 */
public class ScrollInToRecycleView extends RecyclerView {
    public ScrollInToRecycleView(@NonNull Context context) {
        super(context);
    }

    public ScrollInToRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInToRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, small enough for the size bits of a measure spec;
        // with AT_MOST the list grows to its content height.
        heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
