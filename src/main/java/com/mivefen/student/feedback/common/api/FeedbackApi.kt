/*
 * Declares the Retrofit endpoints for feedback: a paged history list, saving an entry from a form
 * field map, and a multipart image upload. Each returns an RxJava Observable of a ResponseBean
 * around the decoded payload.
 */
package com.mivefen.student.feedback.common.api

import com.mivefen.student.feedback.common.model.FeedBackListResponseModel

import io.reactivex.Observable

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.MultipartBody
import okhttp3.RequestBody

import project.lib.provider.http.bean.ResponseBean
import project.lib.provider.http.model.ResponsePictureVideoModel

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface FeedbackApi {
    @FormUrlEncoded
    @POST("problem/feedBackList")
    fun feedBackList(@Field("page") page: Int,
                     @Field("psize") psize: Int
    ): Observable<ResponseBean<List<FeedBackListResponseModel>>>

    @FormUrlEncoded
    @POST("saveFeedBack")
    fun saveFeedBack(@FieldMap map: Map<String, String> = emptyMap()): Observable<ResponseBean<Int>>

    @Multipart
    @POST("goldLives/uploadPics")
    @JvmSuppressWildcards
    fun uploadImage(@PartMap params: Map<String, RequestBody>, @Part file: List<MultipartBody.Part>): Observable<ResponseBean<ResponsePictureVideoModel>>
}
