/*
 * Shows a final notice that the service needs the agreement, with two buttons. One posts
 * DialogCloseAppEvents and dismisses the dialog; the other reopens FirstDialogFragment and
 * dismisses it. onStart sizes the window to 90% of the screen width and makes the dialog
 * non-cancelable, so those two buttons are the only way out.
 */
package com.mivefen.student.firtAppInfo.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivefen.student.R
import com.mivefen.student.firtAppInfo.events.DialogCloseAppEvents

/**
 * Last step after the agreement was declined twice: the app cannot be used without it. Leaving
 * closes the app; going back shows the agreement again.
 */
class ThirdDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // After inflation the message text is built in code, with the app name taken from string
        // resources so it is not written into the sentence.
        val contentView = inflater.inflate(R.layout.main_fragment_dialog_third, container)
        (contentView.findViewById<View>(R.id.textContent) as TextView).text =
            "若您不同意《用户协议》和《隐私政策》，很遗憾我们将无法为您提供服务。您可以再次查看协议，或退出" + getString(R.string.app_name) + "。"
        contentView.findViewById<View>(R.id.buttonReject).setOnClickListener {
            // The event is sent before the dismiss; this dialog itself does not finish any
            // activity.
            DialogCloseAppEvents().sendEvent()
            dialog?.dismiss()
        }
        contentView.findViewById<View>(R.id.buttonAccept).setOnClickListener {
            // If fragmentManager is null the whole block is skipped, so the dialog neither reopens
            // the agreement nor dismisses.
            fragmentManager?.apply {
                FirstDialogFragment().show(this, "FirstDialogFragment")
                dialog?.dismiss()
            }
        }
        return contentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = DisplayMetrics()
            // The width comes from the activity's display metrics, e.g. a 1080 px wide screen
            // gives a 972 px wide window.
            this@ThirdDialogFragment.activity!!.windowManager.defaultDisplay.getMetrics(dm)
            window!!.setLayout((dm.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // Both touch-outside and back-button cancelling are turned off, so only the two
            // buttons can close the dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
