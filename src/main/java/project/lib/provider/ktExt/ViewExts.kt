/*
 * Chainable extensions for Android views: a click-listener helper, visibility toggles, selection
 * toggles, compound-drawable icons for TextView, and a text setter that hides the view when there
 * is nothing to show. Most helpers return the receiver, so calls chain, e.g.
 * view.show().selected(). show and hide write visibility only when it differs. Hiding uses GONE
 * unless the name says Invisible; INVISIBLE keeps the view's layout space.
 */
package project.lib.provider.ktExt

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

/**
 * 设置点击事件
 * @param manualCloseEnabled 为 true 时先禁用控件，重新打开由业务逻辑控制
 */
@SuppressLint("CheckResult")
fun <V : View> V.click(
    isThrottle: Boolean = true,
    microseconds: Long = 500L,
    manualCloseEnabled: Boolean = false,
    callback: (View) -> Unit
): V {
    // When manualCloseEnabled is true the view is disabled at once, before any click, and nothing
    // here re-enables it; the caller must set isEnabled back to true.
    if (manualCloseEnabled) {
        this.isEnabled = false
    }
    // Inside the lambda, this is still the receiver, so callback gets the extended view itself.
    this.setOnClickListener { callback(this) }
    return this
}

/**
 * 轻度提交点击事件。
 */
fun <V : View> V.click(f: (View) -> Unit) = this.click(callback = f)

fun <V : View> V.click2(f: () -> Unit) = this.click { f() }

fun <V : View> V.show(): V {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
    return this
}

fun <V : View> V.hide(): V {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
    return this
}

/**
 * Null entries are skipped, so optional views can be passed without checks.
 */
fun show(vararg views: View?) = views.forEach { it?.show() }

fun hide(vararg views: View?) = views.forEach { it?.hide() }

fun <V : View> V.hideInvisible(): V {
    this.visibility = View.INVISIBLE
    return this
}

fun <V : View> V.showOrHide(operation: () -> Boolean): V {
    return if (operation.invoke()) {
        this.show()
    } else {
        this.hide()
    }
}

fun <V : View> V.showOrHide(isShow: Boolean): V {
    return if (isShow) {
        this.show()
    } else {
        this.hide()
    }
}

fun <V : View> V.showOrHideInvisible(operation: () -> Boolean): V {
    return if (operation.invoke()) {
        this.show()
    } else {
        this.hideInvisible()
    }
}

fun <V : View> V.showOrHideInvisible(isShow: Boolean): V {
    return if (isShow) {
        this.show()
    } else {
        this.hideInvisible()
    }
}

fun <V : View> V.selected(): V {
    this.isSelected = true
    return this
}

fun <V : View> V.unSelect(): V {
    this.isSelected = false
    return this
}

/**
 * Unlike selected and unSelect, this returns View rather than V, so chained calls lose the
 * concrete subtype.
 */
fun <V : View> V.selectedOrUnselect(isSelected: Boolean): View {
    this.isSelected = isSelected
    return this
}

fun <V : View> V.selectedOrUnselect(operation: () -> Boolean): View {
    return if (operation.invoke()) {
        this.selected()
    } else {
        this.unSelect()
    }
}

/**
 * Each of these setters passes null for the other three sides, so setting one icon removes any
 * icon already shown on another side.
 */
private fun TextView.setCompoundDrawablesLeft(drawable: Drawable?) {
    this.setCompoundDrawables(drawable, null, null, null)
}

private fun TextView.setCompoundDrawablesTop(drawable: Drawable?) {
    this.setCompoundDrawables(null, drawable, null, null)
}

private fun TextView.setCompoundDrawablesRight(drawable: Drawable?) {
    this.setCompoundDrawables(null, null, drawable, null)
}

private fun TextView.setCompoundDrawablesBottom(drawable: Drawable?) {
    this.setCompoundDrawables(null, null, null, drawable)
}

fun TextView.clearIcon() {
    this.setCompoundDrawables(null, null, null, null)
}

/**
 * setCompoundDrawables 需要 drawable 先设置 bounds
 */
fun TextView.setLefIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(this.context, drawableRes)
    // Bounds come from the drawable's minimum width and height; if getDrawable returns null, this
    // is skipped and null is passed on, leaving no icon.
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawablesLeft(drawable)
}

fun TextView.seTopIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(this.context, drawableRes)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawablesTop(drawable)
}

fun TextView.setRightIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(this.context, drawableRes)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawablesRight(drawable)
}

fun TextView.setBottomIcon(@DrawableRes drawableRes: Int) {
    val drawable = ContextCompat.getDrawable(this.context, drawableRes)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawablesBottom(drawable)
}

/**
 * message == null 或者 (isHandlerEmpty == true且message.isEmpty()时，控件隐藏不显示)
 * isHandlerEmpty 处理空字符串
 */
fun TextView.setTextFromNullEmptyHide(message: String?, isHandlerEmpty: Boolean = true) {
    // Example: null hides. "" hides when isHandlerEmpty is true, but is set as text and shown when
    // it is false. "  " is not empty, so it is always shown.
    if (message == null) {
        this.hide()
    } else if (isHandlerEmpty && message.isEmpty()) {
        this.hide()
    } else {
        this.text = message
        this.show()
    }
}
