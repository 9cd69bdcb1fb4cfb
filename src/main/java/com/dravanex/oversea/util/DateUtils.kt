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

    /**
     * Locale.US keeps ASCII digits whatever the device language. A new formatter per call, because
     * SimpleDateFormat is not thread-safe.
     */
    @JvmStatic
    @JvmOverloads
    fun dateToString(date: Date, format: String = "yyyy-MM-dd"): String =
        SimpleDateFormat(format, Locale.US).format(date)

    /**
     * Throws ParseException when the text does not match the format. The text is read in the
     * device's zone.
     */
    @JvmStatic
    @JvmOverloads
    fun stringToDate(text: String, format: String = "yyyy-MM-dd"): Date =
        SimpleDateFormat(format, Locale.US).parse(text)!!

    /** Full years from the birthday to today; the year counts once its day is reached. */
    @JvmStatic
    fun getAgePreciseDay(birthday: Date): Int {
        val now = Calendar.getInstance()
        val birth = Calendar.getInstance().apply { time = birthday }
        // The year difference comes first. For a 2000-05-20 birthday in 2024 it is 2024 - 2000 =
        // 24.
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // Month is compared before day. On 2024-05-19 the birthday is not reached, so the age is
        // 23, and from 2024-05-20 it is 24. A Feb 29 birthday counts only from Mar 1 in other
        // years.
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

    /**
     * Compares local calendar days, so moments a minute apart across midnight are different days.
     */
    @JvmStatic
    fun isSameDay(a: Date, b: Date): Boolean = dateToString(a) == dateToString(b)

    /**
     * Integer division truncates, so 1999 ms becomes 1 s.
     */
    @JvmStatic
    fun getTimeStampToSec(date: Date): Long = date.time / 1000

    /** The device zone's offset from UTC now, in whole hours. */
    @JvmStatic
    fun getTimeZone(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000)

    /** Formatted with Western digits whatever the device language (Locale.CHINA, as the servers read it). */
    @JvmStatic
    fun dateToChinaString(date: Date, format: String): String = SimpleDateFormat(format, Locale.CHINA).format(date)

    /**
     * The year is part of the key, so 2024-03 and 2023-03 are different months.
     */
    @JvmStatic
    fun isSameMonth(a: Date, b: Date): Boolean = dateToString(a, "yyyy-MM") == dateToString(b, "yyyy-MM")

    /** The date moved by the given number of years. */
    @JvmStatic
    fun getDifferYear(date: Date, years: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.YEAR, years) }.time

    /** The birthday ("yyyy-MM-dd") of someone who turns the given age today. */
    @JvmStatic
    fun getBirthday(age: Int): String = dateToString(getDifferYear(Date(), -age))

    /** Midnight (local) of the date's day, in milliseconds. */
    @JvmStatic
    fun getZeroTimestamp(date: Date): Long = Calendar.getInstance().apply {
        // Every time field below the day is cleared, so two moments of one day give the same
        // value.
        time = date; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Midnight (local) of today. */
    @JvmStatic
    fun getCurrentStartTime(): Date = Date(getZeroTimestamp(Date()))

    /** Whole calendar days from start's day to end's day (0 on the same day). */
    @JvmStatic
    fun getDaysDiff(start: Date, end: Date): Int {
        val a = Calendar.getInstance().apply { timeInMillis = getZeroTimestamp(start) }
        val b = Calendar.getInstance().apply { timeInMillis = getZeroTimestamp(end) }
        // Across a DST change, the two midnights are 23 or 25 hours apart. Adding the offset
        // difference restores whole days. Before a spring-forward day, 82,800,000 + 3,600,000 =
        // 86,400,000 ms, which is 1 day.
        val offset = b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET) - a.get(Calendar.ZONE_OFFSET) - a.get(Calendar.DST_OFFSET)
        // Rounding absorbs any remainder. The result is negative when end's day is before start's.
        return Math.round((b.timeInMillis + offset - a.timeInMillis) / 86_400_000.0).toInt()
    }

    /** Whole days from the date's day to today (0 for today). */
    @JvmStatic
    fun getDayCount(date: Date): Int = getDaysDiff(date, Date())

    /** The start of pregnancy (40 weeks before the due date "yyyy-MM-dd"). */
    @JvmStatic
    fun getPregnantDate(estimatedDateOfDelivery: String): Date = getDifferDay(stringToDate(estimatedDateOfDelivery), -280)

    /** The device zone's offset from UTC now, in seconds. */
    @JvmStatic
    fun getTimeSecondsFromGMT(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
}
