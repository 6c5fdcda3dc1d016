/*
 * Null-tolerant String and number helpers; the conversions catch their own failures and return
 * null, zero or a supplied default instead of throwing.
 */
package project.lib.provider.ktExt

import java.math.RoundingMode
import java.text.NumberFormat

fun String?.isNullOrEmptyToString() = if (this == null) {
    null
} else (
        if (this.isNotEmpty()) {
            this
        } else null
        )

/**
 * Blankness is judged on the trimmed text but the original is returned: "  a " stays "  a ", and "
 * " gives null.
 */
fun String?.isNullOrEmptyToTrimString() = if (this == null) {
    null
} else (
        if (this.trim().isNotEmpty()) {
            this
        } else null
        )

/**
 * 数字或字符串 日由 1 变成 01
 */
fun Int.toDateString(): String {
    return (if (this <= 9) "0$this" else this.toString())
}

/**
 * string is null
 *
 * @return true is null or trimmed length = 0
 */
fun String?.verifyIsEmpty(): Boolean {
    return this == null || this.trim().isEmpty()
}

/**
 * 将double类型转化为保留n位小数的字符串
 * @param number 几位小数
 * @param defaultValue 失败默认值
 * @param rounding 是否四舍五入
 */
fun Double.toRetainDecimal(
    number: Int = 7,
    defaultValue: String = "0",
    rounding: Boolean = true
): String {
    var result = defaultValue
    if (!this.isNaN() && !this.isInfinite()) {
        try {
            // Default-locale format with no minimum fraction digits and no grouping: 12345.6 with
            // number = 2 gives "12345.6", not "12,345.60".
            val nf = NumberFormat.getNumberInstance()
            nf.maximumFractionDigits = number
            nf.isGroupingUsed = false
            //设置是否四舍五入
            if (!rounding) {
                // DOWN truncates: 1.239 with number = 2 gives "1.23" instead of "1.24".
                nf.roundingMode = RoundingMode.DOWN
            }
            result = nf.format(this)
        } catch (e: Exception) {
        }
    }
    return result
}

/**
 * 保留 n 位小数
 * @param number 几位小数
 * @param defaultValue 失败默认值
 * @param rounding 是否四舍五入
 */
fun String?.toRetainDecimal(
    number: Int = 7,
    defaultValue: String = "0",
    rounding: Boolean = true
): String {
    return try {
        this!!.toDouble().toRetainDecimal(number, defaultValue, rounding)

    } catch (e: Exception) {
        defaultValue
    }
}

fun String?.toForceInt(): Int {
    return try {
        // Null, decimal text such as "1.5" and values beyond Int range all yield 0.
        this!!.toInt()
    } catch (e: Exception) {
        0
    }
}

fun String?.toForceLong(): Long {
    return try {
        this!!.toLong()
    } catch (e: Exception) {
        0L
    }
}

fun String?.toForceDouble(): Double {
    return try {
        this!!.toDouble()
    } catch (e: Exception) {
        0.0
    }
}
