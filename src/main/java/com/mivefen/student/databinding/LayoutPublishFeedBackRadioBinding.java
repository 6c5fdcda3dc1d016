/*
 * Declares the binding for layout layout_publish_feed_back_radio: a title, a RadioGroup holding
 * three RadioButtons, and a divider view, all as final fields. The static inflate and bind
 * overloads all end in DataBindingUtil with this layout id, which creates the concrete subclass
 * and returns it as this type.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivefen.student.R;

public abstract class LayoutPublishFeedBackRadioBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLines;

  /**
   * _localFieldCount counts the observed fields; the generated subclass passes 0, since the layout
   * observes none.
   */
  protected LayoutPublishFeedBackRadioBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RadioButton radio1, RadioButton radio2, RadioButton radio3,
      RadioGroup radioGroup, TextView textTitle, View viewLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup = radioGroup;
    this.textTitle = textTitle;
    this.viewLines = viewLines;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
   * params and the view is not added to it.
   */
  @NonNull
  public static LayoutPublishFeedBackRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishFeedBackRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the resource and picks the binding class that matches this layout
    // id.
    return DataBindingUtil.<LayoutPublishFeedBackRadioBinding>inflate(inflater, R.layout.layout_publish_feed_back_radio, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPublishFeedBackRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishFeedBackRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the result is detached and its root
    // layout_ params have no parent to apply them.
    return DataBindingUtil.<LayoutPublishFeedBackRadioBinding>inflate(inflater, R.layout.layout_publish_feed_back_radio, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static LayoutPublishFeedBackRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPublishFeedBackRadioBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind returns a general ViewDataBinding for the layout id; the cast narrows it to
    // this class.
    return (LayoutPublishFeedBackRadioBinding)bind(component, view, R.layout.layout_publish_feed_back_radio);
  }
}
