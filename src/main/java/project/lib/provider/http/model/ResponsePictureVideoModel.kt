package project.lib.provider.http.model

import com.google.gson.annotations.SerializedName

/**
 * 图片资源返回列表
 */
class ResponsePictureVideoModel(
    @SerializedName("imageName") val imageName: List<String>? = null,
    @SerializedName("thumbImageName") val thumbImageName: List<String>? = null,
    @SerializedName("coverUrl") val coverUrl: String? = null,
    @SerializedName("origUrl") val origUrl: String? = null
)
