/*
 * Restricts EditText input to a non-negative decimal amount with at most two fraction digits and a
 * value no greater than Integer.MAX_VALUE. Android calls filter for each edit with the inserted
 * text (source) and the current content (dest). Returning "" drops the insertion. Returning
 * dest.subSequence(dstart, dend) puts back the replaced span, which leaves the field unchanged.
 */
package com.mivefen.student.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    /**
     * Matches digits and dots only, and also matches empty text; the pattern does not limit the
     * number of dots, so the branches below do.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        //验证输入内容
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            }
            if (POINTER.equals(source.toString())) {  //已经存在小数点的情况下，不能输入小数点
                return "";
            }

            //验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            // Measures from the dot to the edit position dend. Example: dest "12.34" has its dot
            // at 2; typing at the end gives dend=5, so the length is 3 > 2 and the edit is undone.
            // Edits before the dot have a smaller dend and pass.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }

        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    //第一位不能出现小数点
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    //0后面只能输入小数点
                    return "";
                }
            }
        }
        //验证输入数字大小
        double sumText;
        try {
            // Checks dest with the source appended, wherever the cursor is. Example: "12." plus
            // "5" parses to 12.5, while "1.2" plus a pasted "3.4" gives "1.23.4", which fails to
            // parse and is rejected.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // Returns the new input, so a replaced selection is removed.
        return sourceText;
    }
}
