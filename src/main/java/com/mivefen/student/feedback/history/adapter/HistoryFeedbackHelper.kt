/*
 * Fills one feedback history item view from a FeedBackListResponseModel: the type label, the text,
 * a three-column image grid, the date, an optional remark and one inflated row per reply. Sections
 * whose data is null or empty are hidden, and empty text is set in place of null.
 */
package com.mivefen.student.feedback.history.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.mivefen.student.R
import com.mivefen.student.feedback.common.model.FeedBackListResponseModel
import com.mivefen.student.talent.adapter.ImagePickerAdapter2
import com.mivefen.student.utils.DateUtil

import project.lib.provider.ktExt.hide
import project.lib.provider.ktExt.show
import project.lib.provider.ktExt.showOrHide
import project.lib.provider.ktExt.toForceLong

object HistoryFeedbackHelper {

    fun initData(rootView: View, model: FeedBackListResponseModel) {

        // Any value other than "1" or "2", including null, leaves the label empty.
        rootView.findViewById<TextView>(R.id.textLabel2).text = when (model.backType) {
            /**
             * 1投诉2建议
             */
            "1" -> "投诉"
            "2" -> "建议"
            else -> ""
        }
        rootView.findViewById<TextView>(R.id.textContent).text = if (model.content?.isNotEmpty() == true) model.content else ""

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        if (model.thumbImageUrls?.isNotEmpty() == true) {
            // Vertical scrolling is turned off so the grid does not scroll by itself; for example,
            // 7 images lay out as 3 rows of up to three.
            recyclerView.layoutManager = object : GridLayoutManager(recyclerView.context, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
            val adapter = ImagePickerAdapter2(recyclerView.context)
            adapter.setItems(model.thumbImageUrls ?: arrayListOf())
            recyclerView.adapter = adapter
            recyclerView.show()
        } else {
            recyclerView.hide()
        }

        // backTime is turned into a number with toForceLong and formatted as yyyy-MM-dd; the label
        // is also hidden when backTime is null or empty.
        rootView.findViewById<TextView>(R.id.textLabel3).text = if (model.backTime?.isNotEmpty() == true) DateUtil.formatDateToString(
            model.backTime.toForceLong(), "yyyy-MM-dd"
        ) else ""
        rootView.findViewById<View>(R.id.textLabel3).showOrHide(model.backTime?.isNotEmpty() == true)
        // The remark label and the remark box are shown or hidden together.
        if (model.remark.isNullOrEmpty()) {
            rootView.findViewById<View>(R.id.textLabel4).hide()
            rootView.findViewById<View>(R.id.layoutRemark).hide()
        } else {
            rootView.findViewById<View>(R.id.textLabel4).show()
            rootView.findViewById<View>(R.id.layoutRemark).show()
        }
        rootView.findViewById<TextView>(R.id.textRemark).text = model.remark ?: ""

        val layout = rootView.findViewById<LinearLayout>(R.id.layoutReply)
        if (model.replyList?.isNotEmpty() == true) {
            rootView.findViewById<View>(R.id.textLabel5).show()
            layout.show()
        } else {
            rootView.findViewById<View>(R.id.textLabel5).hide()
            layout.hide()
        }
        // Clearing first matters if the same root view is filled again; otherwise rows from an
        // earlier model would stay above the new ones.
        layout.removeAllViews()
        model.replyList?.forEach {
            val view =
                LayoutInflater.from(rootView.context).inflate(R.layout.layout_history_feed_back_1, layout, false)
            // Each row shows the reply text, a blank line, then its creation date; a null content
            // is printed as the text "null".
            view.findViewById<TextView>(R.id.textView).text = "${it.content}\n\n${
            DateUtil.formatDateToString(
                it.createTime.toForceLong(),
                "yyyy-MM-dd"
            )
            }"
            layout.addView(view)
        }
        rootView.findViewById<TextView>(R.id.textRemark).text = model.remark ?: ""
    }
}
