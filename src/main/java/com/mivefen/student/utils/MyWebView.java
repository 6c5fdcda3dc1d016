/*
 * A WebView that calls an optional listener after each of its draws.
 */
package com.mivefen.student.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The listener is called after super.onDraw, so the content has already been drawn. This
        // happens on every draw pass, so the callback must be cheap. Passing null to
        // setOnDrawListener stops the calls.
        if(mOnDrawListener != null){
            mOnDrawListener.onDrawCallBack();
        }
    }

    private OnDrawListener mOnDrawListener;

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.mOnDrawListener = onDrawListener;
    }

    public interface OnDrawListener{
        void onDrawCallBack();
    }
}
