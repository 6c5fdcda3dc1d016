/*
 * Shrinks pages as they move away from the centre of a ViewPager, down to 0.75 when a page is one
 * page away.
 */
package com.mivefen.student.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class UltraScaleTransformer implements ViewPager.PageTransformer {

  private static final float MIN_SCALE = 0.75f;

  @Override
  public void transformPage(View view, float position) {
    final float pageWidth = view.getWidth();

    // At position 0.5 this gives 0.75 + 0.25 × 0.5 = 0.875. A page beyond +1 keeps whatever scale
    // it last had.
    float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
    if (position < 0) {//向右滑动
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    } else if (position == 0) {//界面显示出现来了
        view.setScaleX(1);
        view.setScaleY(1);
    } else if (position <= 1) {//向左滑动
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
  }
}
