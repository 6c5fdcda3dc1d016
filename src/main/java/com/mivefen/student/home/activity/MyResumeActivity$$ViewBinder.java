/*
 * Connects the back button and the create-resume button of a MyResumeActivity to its onClick
 * through debouncing click listeners. findRequiredView fails if either view is missing from the
 * layout, and unbind releases nothing.
 */
package com.mivefen.student.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivefen.student.R;

public class MyResumeActivity$$ViewBinder<T extends MyResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
  View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }

    });
    view = finder.findRequiredView(source, R.id.btn_create_jianli, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }

    });
  }
  @Override
  public void unbind(T target) {
  }
}
