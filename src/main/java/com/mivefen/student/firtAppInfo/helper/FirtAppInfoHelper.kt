/*
 * Opens WebViewActivity to show one of two fixed agreement pages, each with its own Chinese title.
 * Both methods build the same kind of intent: a url plus three true flags, isUserTerms, isActive
 * and hideUserAgent. They differ only in the page and the title. With a null context nothing is
 * started, and the call yields null instead of Unit.
 */
package com.mivefen.student.firtAppInfo.helper

import android.content.Context
import android.content.Intent

import com.mivefen.student.login.activity.WebViewActivity

object FirtAppInfoHelper {

    /**
     * 打开协议页面
     */
    fun openUserUrl(context: Context?) =
        context?.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("url", "http://www.app-site.example/user-terms.html")
                .putExtra("isUserTerms", true)
                .putExtra("isActive", true)
                .putExtra("hideUserAgent", true)
                .putExtra("title", "用户协议")
        )

    /**
     * 打开隐私协议
     */
    fun openPrivateUrl(context: Context?) =
        context?.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("url", "http://www.app-site.example/Privacy.html")
                .putExtra("isUserTerms", true)
                .putExtra("isActive", true)
                .putExtra("hideUserAgent", true)
                .putExtra("title", "隐私政策")
        )
}
