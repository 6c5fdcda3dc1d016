/*
 * Moves a red dot across the view: once start and end points are set, startBeizerAnimation runs a
 * 600 ms ValueAnimator whose updates place mCurrentPosition on the curve and invalidate, and
 * onDraw only paints the dot there. When the animator ends the view takes itself out of its
 * parent, then calls the listener.
 */
package com.mivefen.student.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * Full-window overlay that flies a dot along a quadratic Bezier curve from the start point to the
 * end point (window coordinates), then removes itself and calls OnAnimationEnd.
 */
public class ShoppingCartAnimationView extends View {
    private static final long DURATION = 600;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private Point mStartPosition = new Point();
    private Point mEndPosition = new Point();
    private final Point mCurrentPosition = new Point();
    private OnAnimationListener mOnAnimationListener;

    public ShoppingCartAnimationView(Context context) {
        super(context);
        mPaint.setColor(Color.parseColor("#FF5A5A"));
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        // Parks the dot far outside the view so nothing shows before setStartPosition is called.
        mCurrentPosition.set(-1000, -1000);
    }

    public void setStartPosition(Point startPosition) {
        // The Point is kept by reference, so changing it afterwards also moves the curve's start.
        mStartPosition = startPosition;
        mCurrentPosition.set(startPosition.x, startPosition.y);
    }

    public void setEndPosition(Point endPosition) {
        mEndPosition = endPosition;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    /** Flies the dot; the control point sits above the midpoint, so the path arcs upwards. */
    public void startBeizerAnimation() {
        final int controlX = (mStartPosition.x + mEndPosition.x) / 2;
        // Smaller y is higher on screen, so the control point sits 200 dp above the higher of the
        // two points; at density 2 with start y 800 and end y 300 it is at y -100.
        final int controlY = Math.min(mStartPosition.y, mEndPosition.y) - Math.round(200 * getResources().getDisplayMetrics().density);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Quadratic Bezier: B(t) = u²·start + 2tu·control + t²·end with u = 1 - t; at t
                // 0.5 the dot is a quarter start, half control, a quarter end. The accelerate
                // interpolator makes t grow slowly at first, so the dot speeds up towards the end.
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                mCurrentPosition.x = Math.round(u * u * mStartPosition.x + 2 * t * u * controlX + t * t * mEndPosition.x);
                mCurrentPosition.y = Math.round(u * u * mStartPosition.y + 2 * t * u * controlY + t * t * mEndPosition.y);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal comes before the callback, so the listener runs with the overlay already
                // gone.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ShoppingCartAnimationView.this);
                }
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.OnAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCurrentPosition.x, mCurrentPosition.y, mRadius, mPaint);
    }

    public interface OnAnimationListener {
        void OnAnimationEnd();
    }
}
