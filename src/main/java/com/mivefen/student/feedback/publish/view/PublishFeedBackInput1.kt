/*
 * A LinearLayout that inflates a title, one text input and a divider line into itself at
 * construction. Callers set the labels with initData, then read or replace the input through the
 * other methods.
 */
package com.mivefen.student.feedback.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.mivefen.student.databinding.LayoutPublishFeedBackInput1Binding

class PublishFeedBackInput1(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  LinearLayout(context, attrs, defStyleAttr) {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context) : this(context, null)

  /**
   * Inflating with attachToRoot true makes the layout's views children of this view as it is
   * built, so every method can use the binding at once.
   */
  private val dataBinding = LayoutPublishFeedBackInput1Binding.inflate(LayoutInflater.from(context), this, true)

  fun initData(title: String, inputHint:String, showLines:Boolean = true) {
    dataBinding.run {
      textTitle.text = title
      editView.hint = inputHint
      viewLines.visibility = if(showLines) View.VISIBLE else View.GONE
    }
  }

  fun getEditView(): EditText {
    return dataBinding.editView
  }

  /**
   * Returns the input text with surrounding whitespace trimmed, so "  abc " gives "abc". If
   * reading the text throws, the empty string is returned instead.
   */
  fun getEditValue(): String {
    var value = ""
    try {
      value = dataBinding.editView.text.toString().trim()
    } catch (e: Exception) { }
    return value
  }

  fun setEditValue(value:String) {
    dataBinding.editView.setText(value)
  }
}
