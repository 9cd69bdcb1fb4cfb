package com.torravel.foreign.wrist.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torravel.foreign.base.util.DateUtils
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * The cloud's wristband history of a user (WristApi.getHistoryData): the band's day records of
 * steps, sleep and heart rate, each under its date (yyyy-MM-dd), with the names the band's day
 * data (com.dravanex.wrist.model.response.WristHealthData) gives them.
 */
class WristHistoryDataResult(
    @SerializedName("active_data") val activeData: ArrayList<BraceletActiveData> = ArrayList(),
    @SerializedName("sleep_data") val sleepData: ArrayList<BraceletSleepData> = ArrayList(),
    @SerializedName("heart_data") val heartData: ArrayList<BraceletHeartData> = ArrayList()
) {

    /** One day's steps: distance in metres, calories in kcal, active time in minutes. */
    @Parcelize
    class BraceletActiveData(
        val date: String = "",
        @SerializedName("walk_step") val walkStep: Int = 0,
        val distance: Int = 0,
        @SerializedName("burn_calories") val burnCalories: Int = 0,
        @SerializedName("total_active_time") val totalActiveTime: Int = 0
    ) : Parcelable

    /** One night's sleep (the date it ends on): start and end in milliseconds, the stages in minutes. */
    @Parcelize
    class BraceletSleepData(
        val date: String = "",
        @SerializedName("sleep_start_time") val sleepStartTime: Long = 0,
        @SerializedName("sleep_end_time") val sleepEndTime: Long = 0,
        @SerializedName("deep_sleep_time") val deepSleepTime: Int = 0,
        @SerializedName("light_sleep_time") val lightSleepTime: Int = 0,
        @SerializedName("conscious_sleep_time") val consciousSleepTime: Int = 0
    ) : Parcelable {
        /** Minutes asleep: deep and light sleep. */
        val totalSleepTime: Int get() = deepSleepTime + lightSleepTime
    }

    /**
     * One day's heart rate: its average and resting rate, and the record "minute,bpm;minute,bpm..."
     * (minutes since the day's start).
     */
    @Parcelize
    class BraceletHeartData(
        val date: String = "",
        @SerializedName("average_heart_rate") val averageHeartRate: Int = 0,
        @SerializedName("rest_heart_rate") val restHeartRate: Int = 0,
        @SerializedName("heart_rate_record") val heartRateRecord: String? = null
    ) : Parcelable {
        /** The record's samples as (minute of the day, bpm); entries that are no such pair are skipped. */
        fun records(): List<Pair<Int, Int>> = heartRateRecord.orEmpty().split(";").mapNotNull { entry ->
            val parts = entry.split(",")
            // Example: "30,72;31,75;" gives (30,72) and (31,75). The trailing empty entry and
            // entries like "a,72" fail here or on the next line and are dropped. Parts after the
            // second are ignored. A null record gives an empty list.
            val minute = parts.getOrNull(0)?.trim()?.toIntOrNull()
            val bpm = parts.getOrNull(1)?.trim()?.toIntOrNull()
            if (minute == null || bpm == null) null else minute to bpm
        }

        /**
         * 0 when the record has no valid samples.
         */
        val maxHeartRate: Int get() = records().maxOfOrNull { it.second } ?: 0
    }

    companion object {
        /**
         * Any other period value falls back to the day itself.
         */
        const val PERIOD_DAY = 0
        const val PERIOD_WEEK = 1
        const val PERIOD_MONTH = 2

        /**
         * The statistics period [date] (yyyy-MM-dd) falls in: the day itself, its week (the week's
         * Monday) or its month (yyyy-MM).
         */
        fun periodKey(date: String, period: Int): String = when (period) {
            PERIOD_WEEK -> Calendar.getInstance().run {
                // Calendar's first day of the week depends on the locale. Fixing it at Monday
                // makes a Sunday map to the Monday six days earlier rather than the next one.
                firstDayOfWeek = Calendar.MONDAY
                time = DateUtils.parseDate(date)
                set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                DateUtils.formatDate(time, DateUtils.DATE_PATTERN)
            }
            // The first seven characters of yyyy-MM-dd are yyyy-MM. A shorter string comes back
            // whole.
            PERIOD_MONTH -> date.take(7)
            else -> date
        }
    }
}
