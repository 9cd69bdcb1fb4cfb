package com.dravanex.oversea.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the app keeps them: day strings "yyyy-MM-dd" (birthdays, record days), timestamps in
 * seconds, and the local offset in whole hours.
 */
object DateUtils {

    @JvmStatic
    @JvmOverloads
    fun dateToString(date: Date, format: String = "yyyy-MM-dd"): String =
        SimpleDateFormat(format, Locale.US).format(date)

    @JvmStatic
    @JvmOverloads
    fun stringToDate(text: String, format: String = "yyyy-MM-dd"): Date =
        SimpleDateFormat(format, Locale.US).parse(text)!!

    /** Full years from the birthday to today; the year counts once its day is reached. */
    @JvmStatic
    fun getAgePreciseDay(birthday: Date): Int {
        val now = Calendar.getInstance()
        val birth = Calendar.getInstance().apply { time = birthday }
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) age--
        return age
    }

    /** The date moved by the given number of days. */
    @JvmStatic
    fun getDifferDay(date: Date, days: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_YEAR, days) }.time

    @JvmStatic
    fun isSameDay(a: Date, b: Date): Boolean = dateToString(a) == dateToString(b)

    @JvmStatic
    fun getTimeStampToSec(date: Date): Long = date.time / 1000

    /** The device zone's offset from UTC now, in whole hours. */
    @JvmStatic
    fun getTimeZone(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000)
}
