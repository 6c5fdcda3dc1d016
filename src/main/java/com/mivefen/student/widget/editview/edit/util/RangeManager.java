package com.mivefen.student.widget.editview.edit.util;

import com.mivefen.student.widget.editview.model.Range;

import java.util.ArrayList;

/**
 * Holds the ranges marked in an edited text.
 */
public class RangeManager {
    /**
     * Kept in the order added; nothing here sorts them or checks for duplicates.
     */
    private final ArrayList<Range> mRanges = new ArrayList<>();

    public void add(Range range) {
        mRanges.add(range);
    }

    /** The ranges, as a new list the caller may reorder. */
    public ArrayList<Range> get() {
        // A copy, so sorting it by start leaves this manager's own order unchanged.
        return new ArrayList<>(mRanges);
    }

    public boolean isEmpty() {
        return mRanges.isEmpty();
    }
}
