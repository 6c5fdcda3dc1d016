/*
 * Draws one rounded row per entry of tags, stacked with a fixed height and gap, and reports taps
 * while in the voting state. setTagTextString fills tags and triggers a new measure, setState
 * switches the mode, and setPercentState supplies the result lists that onDraw reads by row index.
 * The row count comes from tags alone, so a shorter result list leaves its extra rows unfilled and
 * without a count. In the results state each bar is a clipped fill over a grey track, and
 * animation grows it through progress.
 */
package com.mivefen.student.talent.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vote bars of a vote dynamic: one row per option. While voting is open (state true) the rows are
 * buttons reporting the tapped option's index; afterwards each row is a bar filled to the option's
 * percentage, with its vote count, the option the user chose drawn in the strong colour.
 */
public class MatchSupportProgressBar extends View {

    private static final int COLOR_MAIN = Color.parseColor("#58D68D");
    private static final int COLOR_LIGHT = Color.parseColor("#C8F0D9");
    private static final int COLOR_BG = Color.parseColor("#F2F2F2");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Converted from dp once in the constructor, so these sizes follow the screen density at
     * creation.
     */
    private final float rowHeight;
    private final float rowGap;
    private final float radius;
    private final float textPadding;

    private List<String> tags = new ArrayList<>();
    /**
     * Read only where an index exists, so these three lists can be shorter than tags.
     */
    private List<String> percents = new ArrayList<>();
    private List<Boolean> chosen = new ArrayList<>();
    private List<String> counts = new ArrayList<>();
    /** true: voting open, rows are buttons; false: results shown. */
    private boolean state = true;
    private boolean showPercent;
    /**
     * Fraction from 0 to 1 multiplied into each fill width; it stays at 1 unless an animation is
     * running.
     */
    private float progress = 1f;
    private OnRightTextClickListener onRightTextClickListener;

    public MatchSupportProgressBar(Context context) {
        this(context, null);
    }

    public MatchSupportProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchSupportProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rowHeight = dp(36);
        rowGap = dp(8);
        radius = dp(18);
        textPadding = dp(14);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp(1));
        strokePaint.setColor(COLOR_MAIN);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setColor(COLOR_TEXT);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The option texts, separated by ";".
     */
    public void setTagTextString(String tagText) {
        // A fresh list replaces the old one; a null string leaves zero rows, so the measured
        // height is just the padding.
        tags = new ArrayList<>();
        if (tagText != null) {
            // Each part is trimmed, and split drops trailing empty parts: "A; B;" gives two rows,
            // ";A" gives an empty first row, and an empty string gives one empty row.
            for (String tag : tagText.split(";")) {
                tags.add(tag.trim());
            }
        }
        // requestLayout is needed because the height depends on the number of rows.
        requestLayout();
        invalidate();
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        this.onRightTextClickListener = listener;
    }

    /**
     * true opens voting (rows act as buttons), false shows the results.
     */
    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    /**
     * Shows the results: per option its percentage (0-100), whether the user chose it and its vote
     * count; showPercent adds the percentage to the count, animate grows the bars from zero.
     */
    public void setPercentState(ArrayList<String> percents, ArrayList<Boolean> chosen, ArrayList<String> counts,
                                boolean showPercent, boolean animate) {
        // The lists are stored by reference, so later changes the caller makes to them appear on
        // the next draw.
        this.percents = percents;
        this.chosen = chosen;
        this.counts = counts;
        this.showPercent = showPercent;
        if (animate) {
            // Each frame stores the animated value in progress and redraws, so the bars grow from
            // empty to full over 600 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = tags.size();
        // For 3 rows: 3 × 36 dp + 2 × 8 dp = 124 dp plus padding, then resolveSize applies the
        // parent's height limit.
        int height = (int) (rows * rowHeight + Math.max(0, rows - 1) * rowGap) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the outline is not cut off at the view's edges.
        float left = getPaddingLeft() + strokePaint.getStrokeWidth();
        float right = getWidth() - getPaddingRight() - strokePaint.getStrokeWidth();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < tags.size(); i++) {
            float top = getPaddingTop() + i * (rowHeight + rowGap);
            rect.set(left, top, right, top + rowHeight);
            // Centres the text vertically: ascent is negative, so subtracting half of ascent +
            // descent moves the baseline below the row centre.
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
            if (state) {
                canvas.drawRoundRect(rect, radius, radius, strokePaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(tags.get(i), rect.centerX(), baseline, textPaint);
                continue;
            }
            fillPaint.setColor(COLOR_BG);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            // A missing or non-numeric percentage counts as 0, leaving the bar unfilled.
            float percent = i < percents.size() ? parse(percents.get(i)) : 0f;
            boolean mine = i < chosen.size() && chosen.get(i);
            // Capped at 100, then scaled by progress: a 200 px track at 40% and progress 0.5 fills
            // 200 × 0.4 × 0.5 = 40 px.
            float fillRight = left + (right - left) * Math.min(100f, percent) / 100f * progress;
            if (fillRight > left) {
                fillPaint.setColor(mine ? COLOR_MAIN : COLOR_LIGHT);
                canvas.save();
                // Clipping the full rounded shape instead of drawing a shorter one keeps the left
                // end round and cuts the right edge square at the fill point.
                canvas.clipRect(left, top, fillRight, top + rowHeight);
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
                canvas.restore();
            }
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(tags.get(i), left + textPadding, baseline, textPaint);
            // With no count the right-hand text is empty, or only the percentage when showPercent
            // is set.
            String count = i < counts.size() ? counts.get(i) + "票" : "";
            if (showPercent) {
                // The percentage is cut to an integer, so 66.7 shows as 66%.
                count += "  " + (int) percent + "%";
            }
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(count, right - textPadding, baseline, textPaint);
        }
    }

    /**
     * Unparsable text gives 0; the string must not be null, since parseFloat throws
     * NullPointerException for null.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are handled only in the voting state with a listener set; otherwise the default
        // View handling applies.
        if (!state || onRightTextClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With 36 dp rows and 8 dp gaps (a 44 dp stride), a tap 50 dp below the top padding
            // gives index 1 and lies 6 dp into that row.
            int index = (int) ((event.getY() - getPaddingTop()) / (rowHeight + rowGap));
            float inRow = event.getY() - getPaddingTop() - index * (rowHeight + rowGap);
            // A tap in a gap, where inRow exceeds rowHeight, or below the last row reports
            // nothing.
            if (index >= 0 && index < tags.size() && inRow <= rowHeight) {
                onRightTextClickListener.onClick(index);
            }
        }
        // Returning true for every event here keeps this view receiving the gesture, so the later
        // ACTION_UP arrives.
        return true;
    }

    public interface OnRightTextClickListener {
        void onClick(int position);
    }
}
