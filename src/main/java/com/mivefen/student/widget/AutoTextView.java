package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line text switcher for rolling messages: setText shows the new text in the next line view,
 * and after next() the new line slides in from below while the old one slides out at the top.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Length of each roll in milliseconds.
     */
    private static final long DURATION = 400;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before any setText: TextSwitcher builds its two line views from makeView.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    /** Lines switched from now on roll upwards. */
    public void next() {
        // The incoming line starts one own height below and fades in; the outgoing line rises one
        // height and fades out. Before next() is called, switches are not animated.
        setInAnimation(createAnimation(1f, 0f, 0f, 1f));
        setOutAnimation(createAnimation(0f, -1f, 1f, 0f));
    }

    private Animation createAnimation(float fromY, float toY, float fromAlpha, float toAlpha) {
        // true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        // The set's duration applies to both the move and the fade.
        set.setDuration(DURATION);
        return set;
    }
}
