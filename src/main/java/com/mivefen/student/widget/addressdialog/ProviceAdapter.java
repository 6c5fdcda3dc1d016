/*
 * Wheel adapter showing each Region's name; text and count come from the list passed in, not from
 * the parent's array.
 */
package com.mivefen.student.widget.addressdialog;

import android.content.Context;

import com.mivefen.student.personal.model.Region;
import com.mivefen.student.widget.ArrayWheelAdapter;

import java.util.List;

public class ProviceAdapter extends ArrayWheelAdapter<Region> {
    private List<Region> regions;

    /**
     * Leaves regions null, so this adapter reports zero items.
     */
    public ProviceAdapter(Context context, Region[] items) {
        super(context, items);
    }

    public ProviceAdapter(Context context, List<Region> items) {
        super(context, items.toArray(new Region[items.size()]));
        // Kept by reference, so later changes to the list show in the adapter.
        this.regions = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        return regions == null ? "" : regions.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return regions == null ? 0 : regions.size();
    }
}
