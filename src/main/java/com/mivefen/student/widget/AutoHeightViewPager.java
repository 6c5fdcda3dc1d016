package com.mivefen.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * ViewPager whose height follows the current page instead of filling the parent.
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are in the order their pages were added, not in page order, so the current
        // page's child is the one whose LayoutParams hold the current item as its position.
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (!lp.isDecor && pagePosition(lp) == getCurrentItem()) {
                child = getChildAt(i);
            }
        }
        if (child!=null){
            child.measure(widthMeasureSpec,heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    /** ViewPager.LayoutParams.position, looked up once; measuring runs often. */
    private static Field positionField;

    /**
     * The page position that ViewPager keeps in a child's LayoutParams, a field it does not expose;
     * -1 when it cannot be read.
     */
    private static int pagePosition(LayoutParams lp) {
        try {
            if (positionField == null) {
                Field position = LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                positionField = position;
            }
            return positionField.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /**
     * EXACTLY uses the given size. Otherwise the child's height is used, capped by the limit under
     * AT_MOST. With no child the height is 0.
     */
    private int measureHeight(int measureSpec, View child) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            if (child != null) {
                result = child.getMeasuredHeight();
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * Measures the child with no size limits in either direction.
     */
    public void measeureView(View child) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        child.measure(w, h);
        int cw = child.getMeasuredWidth();
        int ch = child.getMeasuredHeight();
    }
}
