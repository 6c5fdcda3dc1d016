/*
 * Draws a green underline for a tab-style host view. On each draw it reads the view's private
 * mIndicatorLeft and mIndicatorRight fields through reflection. The bar spans those bounds, inset
 * 40 pixels on each side, and fills the bottom 4 pixels of the view's height.
 */
package com.mivefen.student.home.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Field;

public class IndicatorDrawable extends Drawable{
    View view;
    Paint paint;
    float paddingTop,paddingLeft;
    public IndicatorDrawable(View view) {
        this.view = view;
        paint = new Paint();
        paint.setColor(Color.parseColor("#00ff00"));
        paddingLeft =0*view.getResources().getDisplayMetrics().density;
        paddingTop =5*view.getResources().getDisplayMetrics().density;
    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        int left = getIntValue("mIndicatorLeft");
        int right = getIntValue("mIndicatorRight");

        int viewHeight = view.getHeight();
        int height = viewHeight / 2  ;
        // Example: left 100 and right 300 give a bar from x 140 to 260. A failed lookup returns 0
        // for both, which fails right>left, so nothing is drawn.
        if (left>=0 && right>left){
            canvas.drawRect(left+40  , viewHeight - 4 ,right - 40  , viewHeight  , paint);
        }
    }

    // Reads a private int field of the hosting view via reflection
    int getIntValue(String valueName){
        int result = 0;
        try {
            // getDeclaredField searches only the view's own runtime class, not its superclasses; a
            // missing field is caught, printed and read as 0.
            Field declaredField = view.getClass().getDeclaredField(valueName);
            declaredField.setAccessible(true);
            result = (int) declaredField.get(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Alpha and color filter requests are ignored; the paint keeps its fixed green.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }
}
