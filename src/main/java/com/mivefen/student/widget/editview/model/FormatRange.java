package com.mivefen.student.widget.editview.model;

/**
 * A range of shown text (e.g. "@name") that stands for other text in the formatted string: the
 * convert gives the text to put in its place.
 */
public class FormatRange extends Range {
    private FormatData convert;

    public FormatRange(int from, int to, FormatData convert) {
        super(from, to);
        // Stored as given and never replaced; getConvert hands back this same object, possibly
        // null.
        this.convert = convert;
    }

    public FormatData getConvert() {
        return convert;
    }

    public interface FormatData {
        /** The text that replaces the range in the formatted string. */
        CharSequence formatCharSequence();
    }
}
