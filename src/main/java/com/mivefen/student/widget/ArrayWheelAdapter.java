/*
 * Wheel adapter backed by an array. The base adapter asks getItemsCount for the row range and
 * getItemText for each row's text.
 */
package com.mivefen.student.widget;

import android.content.Context;

/**
 * Wheel adapter over an array; each row shows the item's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null rather than throwing. A CharSequence item is
        // returned as is, keeping any spans; other items use toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
