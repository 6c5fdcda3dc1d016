/*
 * Toast shortcuts that pass an Int or a String straight to the matching short, long or debug
 * method of TipsUtils.
 */
package project.lib.provider.ktExt

import project.lib.provider.utils.TipsUtils

/**
 * 普通短吐司
 */
fun Int.showToast() {
    TipsUtils.showShort(this)
}

fun String.showToast() {
    TipsUtils.showShort(this)
}

/**
 * 普通长吐司
 */
fun Int.showLongToast() {
    TipsUtils.showLong(this)
}

fun String.showLongToast() {
    TipsUtils.showLong(this)
}

fun String.showDebugToast() {
    TipsUtils.showDebug(this)
}
