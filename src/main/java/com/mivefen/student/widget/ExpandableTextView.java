package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView whose long text is shown collapsed to a few lines with a "全文" link; tapping it shows
 * the whole text with a "收起" link that collapses it again.
 */
public class ExpandableTextView extends TextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 4;
    private static final String ELLIPSIS = "...";
    private static final String TO_EXPAND_HINT = "全文";
    private static final String TO_SHRINK_HINT = " 收起";
    private static final int HINT_COLOR = Color.parseColor("#58d68d");

    private CharSequence mOrigText;
    private int mFutureTextViewWidth;
    private int mCurrState = STATE_SHRINK;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text for a row that may be recycled: futureTextViewWidth is the width the view will
     * have (its own width is used when that is 0 or less), state is STATE_SHRINK or STATE_EXPAND.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int state) {
        // Null text is treated as empty.
        mOrigText = text == null ? "" : text;
        mFutureTextViewWidth = futureTextViewWidth;
        mCurrState = state;
        // LinkMovementMethod is needed for the hint's ClickableSpan to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(buildText());
    }

    private CharSequence buildText() {
        int width = mFutureTextViewWidth > 0 ? mFutureTextViewWidth : getWidth();
        width -= getPaddingLeft() + getPaddingRight();
        // With no usable width the full text is shown without a hint; before layout, getWidth is
        // 0.
        if (width <= 0) {
            return mOrigText;
        }
        TextPaint paint = getPaint();
        // Measured with the view's own paint and line spacing, so the line breaks match what is
        // drawn.
        Layout layout = new StaticLayout(mOrigText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text of MAX_LINES_ON_SHRINK lines or fewer never gets a hint.
        if (layout.getLineCount() <= MAX_LINES_ON_SHRINK) {
            return mOrigText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mCurrState == STATE_EXPAND) {
            builder.append(mOrigText);
            appendHint(builder, TO_SHRINK_HINT, STATE_SHRINK);
            return builder;
        }
        // Cut the last shown line so that it still has room for the ellipsis and the hint.
        int lastLine = MAX_LINES_ON_SHRINK - 1;
        int lineStart = layout.getLineStart(lastLine);
        int lineEnd = layout.getLineEnd(lastLine);
        // If "...全文" is wider than the line, room is negative and the fourth line is cut to
        // nothing.
        float room = width - paint.measureText(ELLIPSIS + TO_EXPAND_HINT);
        int end = lineEnd;
        // Steps back one character at a time until the shown part of the line fits in room.
        while (end > lineStart && paint.measureText(mOrigText, lineStart, end) > room) {
            end--;
        }
        // A trailing newline is dropped so that the ellipsis stays on the same line.
        while (end > lineStart && (mOrigText.charAt(end - 1) == '\n')) {
            end--;
        }
        // The first three lines are kept whole; only the fourth is cut.
        builder.append(mOrigText.subSequence(0, end)).append(ELLIPSIS);
        appendHint(builder, TO_EXPAND_HINT, STATE_EXPAND);
        return builder;
    }

    private void appendHint(SpannableStringBuilder builder, String hint, final int newState) {
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The new state is kept only in this view; a list that rebinds the row must pass
                // its own state.
                mCurrState = newState;
                setText(buildText());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(HINT_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
