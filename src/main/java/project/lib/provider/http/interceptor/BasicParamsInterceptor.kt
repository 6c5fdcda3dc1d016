/*
 * Adds fixed client headers to every outgoing OkHttp request. These are the client and terminal
 * type, app id, channel id and version name from app metadata, the API version and the user token.
 * The request is rebuilt, not mutated, then passed down the chain.
 */
package project.lib.provider.http.interceptor

import com.mivefen.student.application.SoftApplication
import com.mivefen.student.utils.AppUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.xutils.x

/**
 * 请求默认参数拦截器
 */
class BasicParamsInterceptor : Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a header already present is kept alongside these.
        val requestBuilder = chain.request().newBuilder()
        with(requestBuilder){
            // 客户端类型
            addHeader("clientType", "1")
            // 终端类型
            addHeader("terminalType", "")
            // 应用包名
            addHeader("appId", "com.sdoaa.sd")
            // 渠道ID
            addHeader("channelId",  AppUtils.getAppMetaData(x.app(), "UMENG_CHANNEL"))
            // 程序版本
            addHeader("version", AppUtils.getVersionName(x.app()))
            // API版本
            addHeader("apiVersion","3.1.6")
            // user token
            addHeader("token",  SoftApplication.newInstance().token)
            // The token is read on each call, so a changed token applies to the next request.
            return chain.proceed(build())
        }
    }

}
