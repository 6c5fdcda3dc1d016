package project.lib.provider.http.bean

/**
 * 通用响应结果
 */
class ResponseBean<T>(val errormsg: String? = null,
                      val otherResult: String? = null,
                      var results: T?,
                      val success: Int = 0,
                      val totalSize: Int = 0)
