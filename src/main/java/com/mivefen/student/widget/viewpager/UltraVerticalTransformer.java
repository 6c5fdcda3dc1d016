/*
 * Turns horizontal paging into vertical paging: the X translation cancels the sideways slide, and
 * each page moves by its position times its height.
 */
package com.mivefen.student.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class UltraVerticalTransformer implements ViewPager.PageTransformer {
  private float yPosition;
  @Override
  public void transformPage(View view, float position) {
    view.setTranslationX(view.getWidth() * -position);
    // Overwritten for every page, so getPosition() returns the offset of the last page
    // transformed.
    yPosition  = position * view.getHeight();
    view.setTranslationY(yPosition);
  }

  public float getPosition(){
    return yPosition;
  }
}
