package com.mivefen.student.widget.editview.model;

/**
 * A span of text, from (inclusive) to to (exclusive); ranges sort by their start.
 */
public class Range implements Comparable<Range> {
    protected int from;
    protected int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    @Override
    public int compareTo(Range o) {
        // Orders by start only: ranges with equal from compare as equal, whatever their to.
        return from - o.from;
    }
}
