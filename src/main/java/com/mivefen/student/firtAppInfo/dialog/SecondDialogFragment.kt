/*
 * Shows the second consent prompt, which the first dialog opens when the user rejects it. It
 * shares the first dialog's button wiring, window sizing and accept rule but has shorter body
 * text. onCreateView inflates main_fragment_dialog_second, builds the text and wires the buttons.
 * onStart sets the window to 90% of the screen width and makes it non-cancelable. Rejecting here
 * passes on to ThirdDialogFragment, and accepting with the box ticked posts DialogAcceptEvents.
 */
package com.mivefen.student.firtAppInfo.dialog

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.mivefen.student.R
import com.mivefen.student.firtAppInfo.events.DialogAcceptEvents
import com.mivefen.student.firtAppInfo.helper.FirtAppInfoHelper

import project.lib.provider.ktExt.click
import project.lib.provider.ktExt.showToast

class SecondDialogFragment : DialogFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var contentView = inflater.inflate(R.layout.main_fragment_dialog_second,container)
        var textView = contentView.findViewById<View>(R.id.textContent) as TextView
        setContentData(textView)
        // Rejecting shows the third dialog before dismissing this one, so the prompt is replaced
        // rather than closed.
        contentView.findViewById<View>(R.id.buttonReject).setOnClickListener {
            fragmentManager?.apply {
                ThirdDialogFragment().show(this,"ThirdDialogFragment")
                dialog?.dismiss()
            }
        }
        contentView.findViewById<View>(R.id.buttonAccept).setOnClickListener {

            // Accept only counts when cb_proctol is ticked; otherwise a toast asks for it and the
            // dialog stays open. A null fragmentManager makes the tap do nothing.
            if ((contentView.findViewById<View>(R.id.cb_proctol) as CheckBox).isChecked){
                fragmentManager?.apply {
                    DialogAcceptEvents().sendEvent()
                    dialog?.dismiss()
                }
            }else{
                "请勾选协议条款".showToast()
            }
        }

        //点击事件
        contentView.findViewById<View>(R.id.tv_protocol).click {
            FirtAppInfoHelper.openPrivateUrl(context)
        }
        contentView.findViewById<View>(R.id.tv_protocol1).click {
            FirtAppInfoHelper.openUserUrl(context)
        }


        return contentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = DisplayMetrics()
            val display = this@SecondDialogFragment.activity!!.windowManager
            display.defaultDisplay.getMetrics(dm)
            // For example, a 720 px wide display gives a 648 px dialog; the height wraps the
            // content.
            window!!.setLayout((dm.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setCanceledOnTouchOutside(false)
            // Neither back nor an outside tap closes the dialog, which leaves only the buttons.
            setCancelable(false)
        }
    }


    private fun setContentData(textView: TextView) {
        var content1 = "亲，您的信任对我们非常重要。 我们深知个人信息对您的重要性,我们将按法律 法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。 在使用"+getString(R.string.app_name)+"各项产品或服务前，请您务必同意"
        // This is needed for the spans below to receive taps; the fully transparent highlight
        // hides the tap background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.parseColor("#00ffffff")
        val builder = SpannableStringBuilder(
            content1+"《用户协议》《隐私政策》\n" +
                    "\n" +
                    "若您仍不同意本隐私权政策，很遗憾我们将无法为您提供服务。 "
        )
        // The user agreement title starts right after content1 and is 6 characters long, and the
        // privacy title takes the next 6. For a 50-char content1, the ranges are 50–56 and 56–62.
        builder.setSpan(FirstDialogFragment.ClickableSpanImpl(Color.parseColor("#19B79C")) {
            FirtAppInfoHelper.openUserUrl(context)
        },content1.length,content1.length+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(FirstDialogFragment.ClickableSpanImpl(Color.parseColor("#19B79C")) {
            FirtAppInfoHelper.openPrivateUrl(context)
        }, content1.length+6,content1.length+6+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
    }


    /**
     * Colours its range of text and hands taps to the lambda supplied at construction.
     */
    class ClickableSpanImpl(val color: Int, private val click: (View) -> Unit) : ClickableSpan() {
        /**
         * 在这里处理点击事件
         * @param widget
         */
        override fun onClick(widget: View) {
            click.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Skipping super leaves out the default link styling, so only the colour changes.
            ds.color = color//改变字体颜色
        }
    }
}
