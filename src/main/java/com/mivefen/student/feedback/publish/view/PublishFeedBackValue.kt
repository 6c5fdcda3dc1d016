/*
 * A LinearLayout showing a title, a text value in a TextView and an optional divider line.
 * initData fills all three and returns this for chaining, and setValue and getValue replace or
 * read the value text later.
 */
package com.mivefen.student.feedback.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mivefen.student.databinding.LayoutPublishFeedBackValueBinding

class PublishFeedBackValue(context: Context, attrs: AttributeSet?, defStyleAttr:Int) :LinearLayout(context, attrs, defStyleAttr) {
  constructor(context: Context, attrs: AttributeSet?) :this(context, attrs, 0)
  constructor(context: Context):this(context, null)

  private val dataBinding = LayoutPublishFeedBackValueBinding.inflate(LayoutInflater.from(context), this,true)

  fun initData(title:String ,value:String, showLines:Boolean = true) : PublishFeedBackValue{
    dataBinding.run {
      textTitle.text = title
      textValue.text = value
      viewLines.visibility = if(showLines) View.VISIBLE else View.GONE
    }

    return this
  }

  /**
   * Returns the shown text trimmed, for example " 5 " gives "5". If reading it throws, the empty
   * string is returned.
   */
  fun getValue() :String {
    var value = ""
    try {
      value = dataBinding.textValue.text.toString().trim()
    }catch (e:Exception){}
    return value
  }

  fun setValue(value : String) {
    dataBinding.textValue.text = value
  }
}
