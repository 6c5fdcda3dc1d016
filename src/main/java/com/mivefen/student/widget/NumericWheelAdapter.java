package com.mivefen.student.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;
	/**
	 * Appended to every item text; left null, the text ends in the literal "null", so call
	 * setLabel before items are shown.
	 */
	private String label;
	/**
	 * Index drawn through centerTextView; -1 matches no item, so all items use the normal style
	 * until setSelectPositon is called.
	 */
	private int currentItem = -1;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside 0..count-1 yield null. Example: min 1, max 12 maps index 0 to 1 and
		// index 11 to 12.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Both bounds are inclusive, so 0..9 gives 10 items; max below min - 1 gives a negative
		// count.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = getView(itemResourceId, parent);

			}
			// Forces a white background on every item, including recycled ones.
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			TextView textView = getTextView(convertView, itemTextResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				textView.setText(String.valueOf(text == null ? "" : text) + label);
				if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
					if (currentItem == index) {
						centerTextView(textView);
					} else {
						configureTextView(textView);
					}

				}
			}
			return convertView;
		}
		return null;
	}

	public void setChange() {
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSelectPositon(int position) {
		currentItem = position;
	}
}
