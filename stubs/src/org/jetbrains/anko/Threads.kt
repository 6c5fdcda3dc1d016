// Stand-in for anko (org.jetbrains.anko): Context.runOnUiThread { } runs the block at once on the
// main thread, or posts it there from any other thread.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() == mainLooper) f() else Handler(mainLooper).post { f() }
}
