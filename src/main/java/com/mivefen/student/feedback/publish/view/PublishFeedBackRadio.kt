/*
 * A LinearLayout holding a title, a radio group of two or three options and a divider line.
 * initData sets the labels and decides whether the third option shows. A checked-change listener
 * set in init maps the checked button to a zero-based selectedIndex. That listener runs on user
 * taps and on setSelected, since RadioGroup.check notifies it, so selectedIndex is only ever
 * written there.
 */
package com.mivefen.student.feedback.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mivefen.student.databinding.LayoutPublishFeedBackRadioBinding

class PublishFeedBackRadio(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  LinearLayout(context, attrs, defStyleAttr) {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context) : this(context, null)

  private val dataBinding =
    LayoutPublishFeedBackRadioBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Stays at NOT_SELECTED until a button is checked. Any checked id other than the three buttons
   * leaves it unchanged.
   */
  var selectedIndex = NOT_SELECTED
    private set

  init {
    dataBinding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
      when (i) {
        dataBinding.radio1.id -> {
          selectedIndex = 0
        }
        dataBinding.radio2.id -> {
          selectedIndex = 1
        }
        dataBinding.radio3.id -> {
          selectedIndex = 2
        }
      }

    }
  }

  /**
   * Returns this, so a call such as initData(...).setSelected(1) can be chained.
   */
  fun initData(title: String, radioTitle1: String, radioTitle2: String, radioTitle3: String = "", showLines:Boolean = true): PublishFeedBackRadio {
    dataBinding.run {
      textTitle.text = title
      radio1.text = radioTitle1
      radio2.text = radioTitle2
      // The third title defaults to empty, which hides the third button and leaves a two-option
      // group.
      radio3.visibility = if (radioTitle3.isNotEmpty()) View.VISIBLE else View.GONE
      radio3.text = radioTitle3
      viewLines.visibility = if(showLines) View.VISIBLE else View.GONE
    }
    return this
  }

  /**
   * Maps 0, 1 and 2 to the three buttons and ignores any other index. selectedIndex is updated
   * through the listener, not here.
   */
  fun setSelected(index: Int): PublishFeedBackRadio {
    when (index) {
      0 -> dataBinding.radioGroup.check(dataBinding.radio1.id)
      1 -> dataBinding.radioGroup.check(dataBinding.radio2.id)
      2 -> dataBinding.radioGroup.check(dataBinding.radio3.id)
    }
    return this
  }

  companion object {
    const val NOT_SELECTED = -1
  }
}
