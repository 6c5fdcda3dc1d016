/*
 * Connects CorrelationSuccessActivity's portrait and confirm-button fields to their views and
 * routes confirm clicks to the activity's onClick through ButterKnife.
 */
package com.mivefen.student.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivefen.student.R;

public class CorrelationSuccessActivity$$ViewBinder<T extends com.mivefen.student.personal.activity.CorrelationSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout missing either id fails here; clicks go through a
   * debouncing listener before reaching onClick.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_user_portrait, "field 'mSdvUserPortrait'");
    target.mSdvUserPortrait = finder.castView(view, R.id.sdv_user_portrait, "field 'mSdvUserPortrait'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears both fields so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mSdvUserPortrait = null;
    target.mBtnConfirm = null;
  }
}
