/*
 * Single-method callback turning raw text into styled Spanned text.
 */
package com.mivefen.student.widget.editview.text.listener;

import android.text.Spanned;

public interface ParserConverter {

  Spanned convert(CharSequence charSequence);
}
