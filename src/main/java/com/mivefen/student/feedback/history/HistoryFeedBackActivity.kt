/*
 * Screen that hosts the feedback history. openActivity starts it from a Context and does nothing
 * when the context is null. initView sets the status bar colour, places a HistoryFeedbackFragment
 * in the container view and makes the back image finish the activity.
 */
package com.mivefen.student.feedback.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.mivefen.student.R
import com.mivefen.student.base.activity.BaseActivity

import org.jetbrains.anko.startActivity

class HistoryFeedBackActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun openActivity(context: Context?) = context?.startActivity<HistoryFeedBackActivity>()
    }

    @SuppressLint("CommitTransaction")
    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#5AD58D"))
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, HistoryFeedbackFragment())
            .commit()
        findViewById<View>(R.id.imageBack).setOnClickListener { finish() }
    }

    override fun getContentViewLayoutResId() = R.layout.activity_history_feed_back
}
