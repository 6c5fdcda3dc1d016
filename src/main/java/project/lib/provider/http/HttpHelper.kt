/*
 * Holds one shared Retrofit setup and builds multipart upload parts from local file paths. The
 * OkHttp client is initialised before the init block, which hands it to the Retrofit builder
 * together with an RxJava2 call adapter and a custom Gson converter. createApi then turns service
 * interfaces into calls through that setup. One upload builder wraps the files as they are. The
 * other compresses each image with Luban on a background scheduler and delivers the parts on the
 * main thread. Both name the parts path0, path1 and so on, and give every file a random UUID name.
 */
package project.lib.provider.http

import android.content.Context
import android.os.SystemClock

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody

import project.lib.provider.http.converter.MyGsonConverterFactory
import project.lib.provider.http.interceptor.BasicParamsInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import top.zibin.luban.Luban

/**
 * 网络请求帮助类
 */
class HttpHelper {

    companion object {

        private const val NET_TIME_OUT = 20L

        /**
         * Created on first access through Kotlin's synchronized lazy, so all callers share one
         * client and one Retrofit.
         */
        val instance: HttpHelper by lazy { HttpHelper() }
    }

    private var mRetrofit: Retrofit
        private set
    /**
     * Connect, read and write each time out after 20 seconds, and every request passes through
     * BasicParamsInterceptor.
     */
    private var mOkHttpClient = OkHttpClient.Builder()
        .connectTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
        .writeTimeout(NET_TIME_OUT, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(BasicParamsInterceptor())
        .build()

    init {
        mRetrofit = Retrofit.Builder()
            .baseUrl(
                "https://api.app-site.example/api".let {
                    // Retrofit rejects a base URL whose path lacks a trailing slash, so one is
                    // appended when it is missing.
                    if (it.endsWith("/")) it else "$it/"
                })
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MyGsonConverterFactory.create())
            .client(mOkHttpClient)
            .build()
    }

    val okHttpClient: OkHttpClient get() = mOkHttpClient

    fun <T> createApi(claz: Class<T>): T {
        return mRetrofit.create(claz)
    }


    /**
     * 生成上传数据
     */
    fun generateUploadData(requestPath: List<String>): List<MultipartBody.Part> {
        val list = mutableListOf<MultipartBody.Part>()
        requestPath.forEachIndexed { index, path ->
            // 计算文件后缀名
            val subfix = path.lastIndexOf(".").let { pointIndex ->
                if (pointIndex == -1) {
                    return@let ".jpg"
                }
                path.substring(pointIndex, path.length)
            }
            // The server sees a random name with the local extension, never the local file name.
            val fileName = UUID.randomUUID().toString() + subfix
            val requestBody = File(path).asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // Parts are named by position: path0 for the first path, path1 for the next.
            list.add(MultipartBody.Part.createFormData("path$index", fileName, requestBody))
        }
        return list
    }



    /**
     * 生成压缩上传数据（Luban库）
     */
    fun generateUploadDataFromCompress(context: Context?, pictureList: List<String>): Observable<List<MultipartBody.Part>> {
        // 参数判断
        if (context == null || pictureList.isEmpty()) {
            // Fails on subscribe instead of throwing, so callers handle a null context or an empty
            // list in onError.
            return Observable.error(RuntimeException("数据为空"))
        }
        // 订阅事件
        return Observable.create<List<MultipartBody.Part>> { emitter ->
            // 最终数据
            val list = mutableListOf<MultipartBody.Part>()
            // 处理数据
            val startTime = SystemClock.uptimeMillis()
            pictureList.forEachIndexed { index, imagePath ->
                val subfixName = try {
                    val startSubfix = imagePath.lastIndexOf(".")
                    // Unlike generateUploadData, the extension is taken without the dot and
                    // lowercased, so b.PNG gives png and the name ends in .png.
                    if (startSubfix == -1) "jpg" else imagePath.substring(startSubfix + 1, imagePath.length).toLowerCase(Locale.getDefault())
                } catch (e: Exception) {
                    "jpg"
                }
                // Compression runs synchronously on the computation thread. An exception here is
                // passed to onError by Observable.create, and no list is emitted.
                val compressFile = Luban.with(context).load(imagePath).get()[0]
                val fileName = UUID.randomUUID().toString() + "." + subfixName
                val compressPath = compressFile.absolutePath
                val requestBody = File(compressPath).asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData("path$index", fileName, requestBody)
                list.add(part)
            }
            // 返回数据
            emitter.onNext(list)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 文件大小转字符串
     */
    private fun toFileSize(fileS: Long): String {
        // Always prints two decimals, so 512 gives 512.00B and 1536 bytes gives 1.50KB.
        val df = DecimalFormat("#.00")
        val wrongSize = "0B"
        if (fileS == 0L) {
            return wrongSize
        }
        return when {
            fileS < 1024 -> "${df.format(fileS.toDouble())}B"
            fileS < 1048576 -> "${df.format(fileS.toDouble() / 1024)}KB"
            fileS < 1073741824 -> "${df.format(fileS.toDouble() / 1048576)}MB"
            else -> "${df.format(fileS.toDouble() / 1073741824)}GB"
        }
    }

    /**
     * 时间转化成字符串（毫秒转为 分:秒）
     */
    private fun timeParse(duration: Long): String {
        // Counts whole minutes and rounds the leftover milliseconds to seconds. For example,
        // 125400 ms gives 2 minutes with 5400 ms left, which rounds to 5, so the result is 02:05.
        val minute = duration / 60000
        val millis = duration % 60000
        val seconds = Math.round(millis.toFloat() / 1000).toLong()

        val sb = StringBuilder()
        if (minute < 10) sb.append("0")
        sb.append("$minute:")
        if (seconds < 10) sb.append("0")
        sb.append("$seconds")
        return sb.toString()
    }
}
