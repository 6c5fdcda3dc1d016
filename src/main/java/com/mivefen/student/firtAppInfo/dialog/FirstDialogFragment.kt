/*
 * Shows the first consent dialog for the user agreement and privacy policy. onCreateView inflates
 * the layout, fills the body text through setContentData and wires the buttons. onStart then sizes
 * the window and blocks cancelling. Accepting requires the cb_proctol box to be ticked and posts a
 * DialogAcceptEvents; rejecting hands over to SecondDialogFragment. The two bracketed titles in
 * the body become tappable through ClickableSpanImpl, in addition to the separate tv_protocol
 * views.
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

class FirstDialogFragment : DialogFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var contentView = inflater.inflate(R.layout.main_fragment_dialog_first,container)
        var textView = contentView.findViewById<View>(R.id.textContent) as TextView
        setContentData(textView)
        // Reject does not end the flow: it shows the next dialog from the same fragment manager,
        // then dismisses this one, so a consent prompt stays on screen.
        contentView.findViewById<View>(R.id.buttonReject).setOnClickListener {
            fragmentManager?.apply {
                SecondDialogFragment().show(this,"SecondDialogFragment")
                dialog?.dismiss()
            }
        }
        contentView.findViewById<View>(R.id.buttonAccept).setOnClickListener {

            // Without the box ticked, nothing is sent and the dialog stays open while a toast asks
            // the user to tick the terms; if fragmentManager is null, the tap does nothing.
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
            // tv_protocol opens the privacy page and tv_protocol1 opens the user agreement.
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
            val display = this@FirstDialogFragment.activity!!.windowManager
            display.defaultDisplay.getMetrics(dm)
            // The width is 90% of the display width (e.g. 1080 px gives 972 px) and the height
            // follows the content; activity!! throws if the fragment is detached.
            window!!.setLayout((dm.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // These two calls block back-press and outside taps, so only the two buttons close the
            // dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }


    private fun setContentData(textView: TextView) {
        var content1 = "亲，感谢您对" + getString(R.string.app_name) + "一直以来的信任! 我们依据最新的监管要求更新了" + getString(R.string.app_name);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans below are
        // drawn in colour but never fire. The highlight colour has alpha 00, so a tapped link
        // shows no background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.parseColor("#00ffffff")
        val builder = SpannableStringBuilder(
            content1+
                    "《用户协议》《隐私政策》，特向您说明如下: \n" +
                    "1、为向您提供交易相关基本功能，我们会收集、使用必要的信息; \n" +
                    "2、基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权; \n" +
                    "3、我们会采取业界先进的安全措施保护您的信息安全; \n" +
                    "4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息; \n" +
                    "5、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n" +
                    "\n" +
                    "如果对以上协议有任何疑问，您可以通过以上协议中透露的联系方式与我们取得联系。如您同意以上协议内容，请点击\"同意\"并开始使用我们的产品和服务！"
        )
        // Each bracketed title is 6 characters, so the offsets come from content1.length: with a
        // 40-char content1, the user agreement spans 40–46 and the privacy policy 46–52. Changing
        // the text right after content1 shifts these ranges.
        builder.setSpan(ClickableSpanImpl(Color.parseColor("#19B79C")) {
            FirtAppInfoHelper.openUserUrl(context)
        },content1.length,content1.length+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(ClickableSpanImpl(Color.parseColor("#19B79C")) {
            FirtAppInfoHelper.openPrivateUrl(context)
        }, content1.length+6,content1.length+6+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
    }

    /**
     * Colours a range of text and forwards taps on it to the lambda given at construction.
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
            // super is not called, so the span gets this colour but none of the default link
            // styling such as the underline.
            ds.color = color//改变字体颜色
        }
    }
}
