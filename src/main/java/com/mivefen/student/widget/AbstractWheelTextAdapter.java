package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base adapter for a WheelView whose rows show text: each row is a plain TextView unless an item
 * layout (itemResourceId, with the text view itemTextResourceId) is set.
 */
public abstract class AbstractWheelTextAdapter {

    /** Item resource meaning "a plain TextView made in code". */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** No resource. */
    protected static final int NO_RESOURCE = 0;

    public static final int DEFAULT_TEXT_COLOR = 0xFF999999;
    public static final int CENTER_TEXT_COLOR = 0xFF333333;
    /**
     * Text sizes are in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    public static final int CENTER_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;

    /** Layout of one row, or TEXT_VIEW_ITEM_RESOURCE. */
    protected int itemResourceId;
    /** Text view inside the row layout, or NO_RESOURCE when the row is the text view. */
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        // By default a row is a TextView made in code, and the row itself is the text view.
        itemResourceId = TEXT_VIEW_ITEM_RESOURCE;
        itemTextResourceId = NO_RESOURCE;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** Text of the row at index. */
    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    /** The row view for index, reusing convertView when given; null for an index out of range. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null instead of throwing, so callers must handle null.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            // Null when the row has no TextView at itemTextResourceId; the row is then returned
            // without text.
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // Null text becomes empty so that a recycled row does not keep its old text.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                // Plain rows are restyled on every call, which also undoes a centerTextView style
                // left on a recycled view.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    /** Style of a plain row. */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
        // 8dp top and bottom; at density 2 this is 16px.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
    }

    /** Style of the selected row: larger and darker than a plain row. */
    protected void centerTextView(TextView view) {
        // Starts from the plain style, so only colour, size and weight differ from a plain row.
        configureTextView(view);
        view.setTextColor(CENTER_TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, CENTER_TEXT_SIZE);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    protected TextView getTextView(View view, int textResource) {
        TextView text = null;
        // With NO_RESOURCE the row itself must be a TextView, otherwise the result is null.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            text = (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            // Throws ClassCastException if the id names a view that is not a TextView.
            text = (TextView) view.findViewById(textResource);
        }
        return text;
    }

    protected View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                TextView textView = new TextView(context);
                // The black colour is replaced by configureTextView when getItem fills the row.
                textView.setTextColor(Color.BLACK);
                return textView;
            default:
                // attachToRoot is false: parent only supplies layout params and the row is not
                // added here.
                return inflater.inflate(resource, parent, false);
        }
    }
}
