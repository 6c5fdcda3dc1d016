/*
 * Coordinator behavior that makes its child depend on any RecyclerView sibling and otherwise keeps
 * the default nested fling handling.
 */
package com.mivefen.student.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecycleViewBehavior extends CoordinatorLayout.Behavior<View> {
    private float deltaY;

    public RecycleViewBehavior() {
    }

    public RecycleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // True for any RecyclerView, so the coordinator lays the child out after it and reports
        // that view's changes to this behavior.
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        // Defers to the default, which does not consume the fling.
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
