/*
 * Provides helpers for Retrofit and RxJava calls. They turn scalar values into multipart text
 * parts, create API interfaces through HttpHelper, and apply IO-to-main threading with lifecycle
 * binding. rxSubscribe disables the clicked view before subscribing. A ResponseBean whose success
 * field is zero goes to the success callback. Any other value, or any stream error, goes to the
 * error callback as an ErrorBean, and the flags decide whether the view is re-enabled.
 */
package project.lib.provider.http.ext

import android.annotation.SuppressLint
import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.apkfuns.logutils.LogUtils
import io.reactivex.Observable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import project.lib.provider.http.HttpHelper
import project.lib.provider.http.bean.ErrorBean
import project.lib.provider.http.bean.ResponseBean
import project.lib.provider.ktExt.isNullOrEmptyToString
import project.lib.provider.ktExt.rxIoMain
import project.lib.provider.ktExt.rxLifecycle
import project.lib.provider.ktExt.showToast
import retrofit2.HttpException

/**
 * 上传到服务器格式
 */
fun String.toUploadToRequestBody(): RequestBody = this.toRequestBody("multipart/form-data".toMediaType())

/**
 * Each overload stringifies the value, so 12 becomes the text part "12" sent as
 * multipart/form-data.
 */
fun Int.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

fun Double.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

fun Float.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

fun Long.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

fun Boolean.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

fun Any.toUploadToRequestBody(): RequestBody = this.toString().toUploadToRequestBody()

/**
 * 创建接口
 */
fun <T> Class<T>.createApi(): T = HttpHelper.instance.createApi(this)

/**
 * Applies the scheduler transformer first and the lifecycle binding second.
 */
fun <T> Observable<T>.rxAll(owner: LifecycleOwner): Observable<T>
        = rxIoMain().rxLifecycle(owner)

/**
 * 默认回调
 * @param currentView 当前点击控件
 * @param responseSuccessful 成功回调
 * @param responseError 失败回调
 * @param successCanEnabled  成功后能否复位点击按钮
 * @param errorCanEnabled    失败后能否复位点击按钮
 */
@SuppressLint("CheckResult")
fun <T> Observable<ResponseBean<T>>.rxSubscribe(responseSuccessful: (ResponseBean<T>.() -> Unit)? = null,
                                                responseError: (ErrorBean.() -> Unit)? = null,
                                                currentView: View? = null,
                                                successCanEnabled: Boolean = true,
                                                errorCanEnabled: Boolean = true,
                                                doExecuteErrorLogic: Boolean = true) {
    // Disabled before subscribing so repeated taps can't start a second request; it stays disabled
    // after the outcome whose flag is false.
    currentView?.isEnabled = false

    // The returned Disposable is dropped, hence the CheckResult suppression; stopping the request
    // relies on what the caller applied upstream, such as rxAll.
    subscribe({ bean ->
        bean.otherResult.isNullOrEmptyToString()?.let { otherResult ->
            otherResult.showToast()
        }

        // A success value of 0 is success; any other value, e.g. 1, becomes an ErrorBean carrying
        // that code and errormsg, or an empty message when errormsg is null.
        if (bean.success == ErrorBean.CODE_SUCCESS) {
            responseSuccessful?.invoke(bean)

            if (successCanEnabled) currentView?.isEnabled = true
        } else {
            val error = ErrorBean(bean.success, bean.errormsg.orEmpty())
            // For code 1 the server text is replaced before the callback sees it.
            if (error.isAccountError()) {
                error.message = "您的账号已在其他设备登录，请重新登录，如非本人操作，请尽快修改密码"
            }
            responseError?.invoke(error)
            if (errorCanEnabled) currentView?.isEnabled = true
        }
    }, { throwable ->
        val error = when (throwable) {
            is TimeoutException, is SocketTimeoutException ->  // 连接超时
                ErrorBean(ErrorBean.ERROR_CODE_CUSTOM_TIME_OUT, "网络连接超时, 请稍后再尝试..", throwable)
            is ConnectException ->  // 找不到服务器
                ErrorBean(ErrorBean.ERROR_CODE_CUSTOM_NETWORK, "网络连接错误, 请检查当前网络(004)", throwable)
            is HttpException ->  // 网络错误
                ErrorBean(ErrorBean.ERROR_CODE_CUSTOM_HTTP, "网络连接错误, 请检查当前网络(003)", throwable)
            is ClassCastException ->
                ErrorBean(ErrorBean.ERROR_CODE_CUSTOM_HTTP, "网络连接错误, 请检查当前网络(002)", throwable)
            else ->
                ErrorBean(ErrorBean.ERROR_CODE_CUSTOM_TIME_OUT, "网络连接错误, 请检查当前网络(001)", throwable)
        }
        // The when above maps timeouts to 9991, ConnectException to 9992, HttpException and
        // ClassCastException to 9993, and any other throwable to 9991 with the (001) text; each is
        // logged even without a responseError callback.
        LogUtils.e(throwable)

        responseError?.invoke(error)

        // The reset runs after the callback, so only errorCanEnabled = false keeps the button
        // disabled.
        if (errorCanEnabled) currentView?.isEnabled = true
    })
}
