/*
 * Holds an error code, a rewritable message and an optional cause, plus custom network codes and
 * the server's success and account codes.
 */
package project.lib.provider.http.bean

/**
 * 自定义错误bean
 */
class ErrorBean(val code: Int, var message: String, val throwable: Throwable? = null) {
    override fun toString() = "code=$code,    message=$message\n${throwable?.message.orEmpty()}"

    companion object {
        const val ERROR_CODE_CUSTOM_TIME_OUT = 9991

        const val ERROR_CODE_CUSTOM_NETWORK = 9992

        const val ERROR_CODE_CUSTOM_HTTP = 9993

        const val CODE_SUCCESS = 0

        const val CODE_ERROR_ACCOUNT_OCCUPIED = 1
    }

    /**
     * Matches code 1 only; rxSubscribe then replaces the server message.
     */
    fun isAccountError() = code == CODE_ERROR_ACCOUNT_OCCUPIED
}
