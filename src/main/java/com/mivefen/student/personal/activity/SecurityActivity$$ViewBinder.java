/*
 * Binds and releases the three linked-account result TextViews of SecurityActivity. bind looks
 * each view up by resource id in the source and assigns it straight to the target's field, and
 * unbind sets those same three fields back to null.
 */
package com.mivefen.student.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivefen.student.R;

public class SecurityActivity$$ViewBinder<T extends SecurityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView is given the field description so that a layout lacking this id fails
        // with a message naming the field. castView then checks that the view is a TextView before
        // it is stored.
        target.mTvCorrelationPhoneRes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_correlation_phone_res, "field 'mTvCorrelationPhoneRes'"), R.id.tv_correlation_phone_res, "field 'mTvCorrelationPhoneRes'");
        target.mTvCorrelationWechatRes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_correlation_wechat_res, "field 'mTvCorrelationWechatRes'"), R.id.tv_correlation_wechat_res, "field 'mTvCorrelationWechatRes'");
        target.mTvCorrelationQqRes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_correlation_qq_res, "field 'mTvCorrelationQqRes'"), R.id.tv_correlation_qq_res, "field 'mTvCorrelationQqRes'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the activity no longer holds the views once
        // it is unbound.
        target.mTvCorrelationPhoneRes = null;
        target.mTvCorrelationWechatRes = null;
        target.mTvCorrelationQqRes = null;
    }
}
