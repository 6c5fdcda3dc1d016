/*
 * Holds a year, month, day and type label, and joins the date parts into year-month-day or
 * year-month text with a chosen separator.
 */
package com.mivefen.student.feedback.common.model

import project.lib.provider.ktExt.toDateString

class DateModel private constructor(
    var year: Int = DateModel.NOT_SELECT,
    var month: Int = DateModel.NOT_SELECT,
    var day: Int = DateModel.NOT_SELECT,
    val type: String
) {

    companion object {
        /**
         * An unset year is printed as -1 by both formatters.
         */
        const val NOT_SELECT = -1
    }

    fun toStringToYMD(separator: String = "-") = "$year$separator${month.toDateString()}$separator${day.toDateString()}"

    fun toStringToYM(separator: String = "-") = "$year$separator${month.toDateString()}"

}
