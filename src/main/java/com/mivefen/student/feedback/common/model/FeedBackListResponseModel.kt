/*
 * Gson model for one feedback history entry, with every field nullable because any key may be
 * missing, and Reply holding each reply's content and creation time.
 */
package com.mivefen.student.feedback.common.model

import com.google.gson.annotations.SerializedName

class FeedBackListResponseModel(
    @SerializedName("backTime") val backTime: String? = null,
    @SerializedName("backType") val backType: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("remark") val remark: String? = null,
    @SerializedName("replyList") val replyList: List<Reply>? = null,
    @SerializedName("thumbImageUrls") val thumbImageUrls: List<String>? = null
) {

    class Reply(
        @SerializedName("content") val content: String? = null,
        @SerializedName("createTime") val createTime: String? = null
    )
}
