/*
 * Flies a 100×100 copy of a source image along a curve to a target view, then removes the copy and
 * notifies the caller. Both views' window positions are made relative to animRoot and joined by a
 * quadratic Bézier. A ValueAnimator then walks the path's length over 700 ms, moving the copy to
 * one path point per frame.
 */
package com.mivefen.student.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class AnimatorUtils {
    /**
     * @param startView  开始的view
     * @param targetView 到达的view
     */
    public static void doCartAnimator(final Activity activity, final ImageView startView, View targetView,
                                      final ViewGroup animRoot, final OnAnimatorListener listener) {
        // Any null argument returns silently, so the listener is not called in that case.
        if (activity == null || startView == null || targetView == null || animRoot == null) return;
        final ImageView goods = new ImageView(activity);
        goods.setPadding(1, 1, 1, 1);
        goods.setScaleType(ImageView.ScaleType.CENTER_CROP);
        goods.setImageDrawable(startView.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        // The copy is added before it moves. Path points are applied as translations, so they land
        // where intended only while the copy is laid out at animRoot's top-left corner, and the
        // copy's top-left corner follows the path.
        animRoot.addView(goods, params);

        // 获取起始坐标
        int[] parentLocation = new int[2];
        animRoot.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);

        // 获取目标坐标
        int[] endLoc = new int[2];
        targetView.getLocationInWindow(endLoc);


        // The start point is the centre of startView and the end point is one fifth across
        // targetView's top edge, both in animRoot coordinates. For example, startView at window
        // (200, 800) sized 100×100 with animRoot at (0, 100) gives (250, 750), and targetView at
        // (600, 100) 100 wide gives (620, 0). Widths are divided as ints before the float
        // assignment.
        float startX = startLoc[0] - parentLocation[0] + startView.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + startView.getHeight() / 2;

        float toX = endLoc[0] - parentLocation[0] + targetView.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        // 画路径（二阶贝塞尔曲线）
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the start's height, halfway across: (435, 750) in the example.
        // The copy therefore leaves sideways and then bends toward the target.
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        // 测量路径
        final PathMeasure pathMeasure = new PathMeasure(path, false);

        //属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // Animating the distance along the path with a linear interpolator gives constant speed
        // along the curve. getPosTan maps each distance back to an x, y point, reusing one array
        // across frames.
        valueAnimator.setDuration(700);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 当前位置
            float[] mCurrentPosition = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // 获取当前的坐标，根据当前位置，动态修改
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();

        // This listener still takes effect although it is added after start(), because the end
        // callback fires on a later frame. A cancel is also followed by onAnimationEnd, so the
        // copy is removed either way.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animRoot.removeView(goods);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    public interface OnAnimatorListener {
        void onAnimationEnd(Animator animator);
    }
}
