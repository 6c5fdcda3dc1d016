/*
 * A ScrollView whose height is capped by a maximum read from the MaxHeightRecyclerView styleable,
 * so it takes the same attribute as that list; without the value, or when built from code,
 * mMaxHeight stays 0 and the height spec passes through.
 */
package com.mivefen.student.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.mivefen.student.R;

public class MaxHeightScollView extends ScrollView {

    private int mMaxHeight;

    public MaxHeightScollView(Context context) {
        super(context);
    }

    public MaxHeightScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with AT_MOST mMaxHeight, e.g. a 200px cap lets short content
        // wrap while taller content scrolls inside 200px.
        super.onMeasure(widthMeasureSpec, mMaxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
