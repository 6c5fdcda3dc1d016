/*
 * Declares the binding for layout layout_publish_feed_back_input_1, exposing its title text, edit
 * field and divider view as final fields. Every inflate and bind factory passes the layout id to
 * DataBindingUtil, which builds the concrete binding and hands it back as this type.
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
import android.widget.EditText;
import android.widget.TextView;

import com.mivefen.student.R;

public abstract class LayoutPublishFeedBackInput1Binding extends ViewDataBinding {
  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLines;

  /**
   * _localFieldCount is the number of observed fields the binding tracks; the generated subclass
   * passes 0 because the layout observes none.
   */
  protected LayoutPublishFeedBackInput1Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText editView, TextView textTitle, View viewLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editView = editView;
    this.textTitle = textTitle;
    this.viewLines = viewLines;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated root is added
   * to root or only sized by it.
   */
  @NonNull
  public static LayoutPublishFeedBackInput1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishFeedBackInput1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the layout resource and creates the matching binding class for it,
    // so callers never construct the Impl directly.
    return DataBindingUtil.<LayoutPublishFeedBackInput1Binding>inflate(inflater, R.layout.layout_publish_feed_back_input_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPublishFeedBackInput1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishFeedBackInput1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the root's layout_ params have no parent
    // to be resolved against.
    return DataBindingUtil.<LayoutPublishFeedBackInput1Binding>inflate(inflater, R.layout.layout_publish_feed_back_input_1, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static LayoutPublishFeedBackInput1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPublishFeedBackInput1Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind returns the general ViewDataBinding for this layout id, which is cast to this
    // layout's type here.
    return (LayoutPublishFeedBackInput1Binding)bind(component, view, R.layout.layout_publish_feed_back_input_1);
  }
}
