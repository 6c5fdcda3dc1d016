/*
 * Rebuilds a string by replacing each FormatRange span, in sorted order, with its converter's
 * formatted text, keeping all text between and after the spans unchanged.
 */
package com.mivefen.student.widget.editview.edit.util;

import com.mivefen.student.widget.editview.model.FormatRange;
import com.mivefen.student.widget.editview.model.Range;

import java.util.ArrayList;
import java.util.Collections;

public class FormatRangeManager extends RangeManager {

  public CharSequence getFormatCharSequence(String original) {
    if (isEmpty()) {
      return original;
    }
    StringBuilder formatBuilder = new StringBuilder("");
    int from = 0;
    ArrayList<Range> ranges = get();
    Collections.sort(ranges);
    for (Range range : ranges) {
      if (range instanceof FormatRange) {
        CharSequence formatCharSequence = ((FormatRange) range).getConvert().formatCharSequence();
        // E.g. original "hi @bob x" with one range 3 to 7 gives "hi " plus converted text plus "
        // x"; other Range types are skipped, so their text stays as it was.
        formatBuilder.append(original.substring(from, range.getFrom())).append(formatCharSequence);
        from = range.getTo();
      }
    }
    formatBuilder.append(original.substring(from));
    return formatBuilder.toString();
  }
}
