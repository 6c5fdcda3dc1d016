/*
 * Shows toast messages through the application's base context, from a string resource or raw text,
 * with a short or long duration. The four show overloads all pass through one private method,
 * which cancels the previous toast and builds the new one on the UI thread, so a new message
 * replaces the old one.
 */
package project.lib.provider.utils

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast
import com.mivefen.student.application.SoftApplication
import org.jetbrains.anko.runOnUiThread

object TipsUtils {

    /**
     * Holds the most recent toast so the next call can cancel it. It is reassigned inside the
     * UI-thread block.
     */
    private var mToast: Toast? = null

    fun showShort(@StringRes stringRes: Int) {
        showMessage(
            SoftApplication.newInstance().baseContext,
            SoftApplication.newInstance().baseContext.resources.getString(stringRes),
            Toast.LENGTH_SHORT
        )
    }

    fun showShort(message: String?) {
        showMessage(
            SoftApplication.newInstance().baseContext,
            message,
            Toast.LENGTH_SHORT
        )
    }

    fun showLong(@StringRes stringRes: Int) {
        showMessage(
            SoftApplication.newInstance().baseContext,
            SoftApplication.newInstance().baseContext.resources.getString(stringRes),
            Toast.LENGTH_LONG
        )
    }

    fun showLong(message: String?) {
        showMessage(
            SoftApplication.newInstance().baseContext,
            message,
            Toast.LENGTH_LONG
        )
    }

    private fun showMessage(context: Context, message: String?, duration: Int) {
        // A null message is dropped silently, so nothing is cancelled or shown.
        if (null != message) {
            // The cancel runs on the calling thread, before the new toast is built on the UI
            // thread.
            mToast?.cancel()
            context.runOnUiThread {
                mToast = Toast.makeText(context, message, duration)
                mToast?.show()
            }
        }
    }

    // Debug messages are not shown.
    fun showDebug(debugInfo: String?) {
    }

}
