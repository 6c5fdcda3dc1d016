/*
 * Shows a modal prompt for a submit action in three states: a spinner while loading, then a
 * success or failure icon with a message. One inflated layout is reused for all three. Each show
 * method picks which of the progress bar and image is visible, sets the text and then displays the
 * dialog. Calling them in sequence on the same instance therefore switches the state in place.
 */
package project.lib.provider.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.mivefen.student.R

import project.lib.provider.ktExt.hide
import project.lib.provider.ktExt.show

/**
 * 发布提示对话框
 */
class PublishPromptDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog) {

    /**
     * Inflated once with no parent; the three child views below are found in it lazily on first
     * access.
     */
    private val mRootView = LayoutInflater.from(context).inflate(R.layout.lib_provider_dialog_publish_prompt, null, false)
    private val mProgressBar by lazy { mRootView.findViewById<ProgressBar>(R.id.progressBar) }
    private val mImageView by lazy { mRootView.findViewById<ImageView>(R.id.imageView) }
    private val mTextView by lazy { mRootView.findViewById<TextView>(R.id.textView) }

    init {
        setContentView(mRootView)
        // Neither a back press nor an outside tap closes it, so it stays open until dismiss()
        // runs, either from the delayed task below or from the caller.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Has no auto-dismiss, so the caller must follow it with showSuccess, showFail or dismiss. A
     * null or empty message falls back to the default waiting text.
     */
    fun showLoading(message: String? = null) {
        hide(mImageView)
        show(mProgressBar)
        mTextView.text = if (message.isNullOrEmpty()) "正在提交，请稍等..." else message
        super.show()
    }

    fun showSuccess(message: String = "发送成功", isAutoDismiss: Boolean = true, onDismiss: (() -> Unit)? = null) {
        mImageView.setImageResource(R.mipmap.lib_provider_dialog_publish_prompt_success)
        show(mImageView)
        hide(mProgressBar)
        mTextView.text = message
        if (isAutoDismiss) {
            // After 2000 ms the dialog dismisses itself and then runs onDismiss. When
            // isAutoDismiss is false, onDismiss is never called by this method.
            mRootView.postDelayed({
                dismiss()
                onDismiss?.invoke()
            }, 2000)
        }
        super.show()
    }

    /**
     * Unlike showSuccess, this method carries the annotation, so Java callers get overloads that
     * omit trailing defaulted arguments.
     */
    @JvmOverloads
    fun showFail(message: String = "失败", isAutoDismiss: Boolean = true, onDismiss: (() -> Unit)? = null) {
        mImageView.setImageResource(R.mipmap.lib_provider_dialog_publish_prompt_fail)
        show(mImageView)
        hide(mProgressBar)
        mTextView.text = message
        if (isAutoDismiss) {
            mRootView.postDelayed({
                dismiss()
                onDismiss?.invoke()
            }, 2000)
        }
        super.show()
    }
}
