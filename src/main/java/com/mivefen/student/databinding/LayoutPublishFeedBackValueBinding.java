/*
 * Declares the binding for layout layout_publish_feed_back_value, a title, a value text and a
 * divider, each kept in a final field. The inflate and bind factories all route through
 * DataBindingUtil with this layout id, which returns the concrete binding typed as this class.
 */
package com.mivefen.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivefen.student.R;

public abstract class LayoutPublishFeedBackValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final View viewLines;

  /**
   * _localFieldCount is the number of observed fields; the generated subclass passes 0, as there
   * are none.
   */
  protected LayoutPublishFeedBackValueBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textTitle, TextView textValue, View viewLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.textValue = textValue;
    this.viewLines = viewLines;
  }

  /**
   * Fills in the default DataBindingComponent; attachToRoot picks whether the view is added to
   * root or only measured against it.
   */
  @NonNull
  public static LayoutPublishFeedBackValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishFeedBackValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the resource and creates the binding class registered for this
    // layout id.
    return DataBindingUtil.<LayoutPublishFeedBackValueBinding>inflate(inflater, R.layout.layout_publish_feed_back_value, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPublishFeedBackValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishFeedBackValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false gives a detached view whose root layout_ params are
    // not resolved.
    return DataBindingUtil.<LayoutPublishFeedBackValueBinding>inflate(inflater, R.layout.layout_publish_feed_back_value, null, false, component);
  }

  /**
   * Binds an existing view of this layout with the default component.
   */
  public static LayoutPublishFeedBackValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPublishFeedBackValueBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Narrows the general binding that the base bind returns for this layout id.
    return (LayoutPublishFeedBackValueBinding)bind(component, view, R.layout.layout_publish_feed_back_value);
  }
}
