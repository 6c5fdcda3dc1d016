/*
 * Binds MainActivity's bottom bar: bind looks up the required view with id bottom_bar in the
 * source, casts it and stores it in mBottomBarLayout, and unbind sets that field back to null.
 */
package com.mivefen.student.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mivefen.student.R;
import com.mivefen.student.widget.bottomview.BottomBarLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBarLayout'");
        target.mBottomBarLayout = finder.castView(view, R.id.bottom_bar, "field 'mBottomBarLayout'");
    }

	@Override
	public void unbind(T target) {
        target.mBottomBarLayout = null;
    }
}
