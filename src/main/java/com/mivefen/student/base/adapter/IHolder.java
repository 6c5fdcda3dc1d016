package com.mivefen.student.base.adapter;

import android.view.View;

/**
 * A list row's holder: its @ViewInject fields are injected from the row view, then bind fills them.
 */
public interface IHolder<T> {

    /**
     * Called on every getView, for new and recycled rows alike.
     */
    void bind(View rootView, T item, int position);
}
