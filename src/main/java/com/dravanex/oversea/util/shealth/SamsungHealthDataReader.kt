/*
 * Reads step and exercise records from Samsung Health over a caller-given time window and hands
 * them back as Gson JSON arrays through callbacks. Both readers follow the same path: check the
 * NewSHealth connection, shift the window by the local time-zone offset, build a local-time-range
 * read request, then walk the result in an asynchronous listener that closes the result and
 * invokes the callback. Step records are summed into one entry per day, while exercise records
 * become one entry each, with their type code turned into a readable name by a private lookup.
 */
package com.dravanex.oversea.util.shealth

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.util.DateUtils
import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import java.util.Date

object SamsungHealthDataReader {
    const val TAG = "SamsungHealthDataReader"

    /**
     * Returns without ever calling the callback when Samsung Health is not connected or has no
     * store, so callers cannot tell a failure from a pending read; otherwise the callback receives
     * one {date, steps} object per day that has records.
     */
    fun readDailyStepData(startTime: Long, endTime: Long, callback: ((JsonArray) -> Unit)) {
        if (!NewSHealth.isConnected) {
            Log.e(
                TAG, "readDailyStepData, 读取三星健康数据失败，未连接三星健康")
            return
        }

        // The offset is hours times 3,600,000 ms, so if getTimeZone() returns 8 it is 28,800,000
        // ms, and a start of 0 becomes 28,800,000 before it is used as a local time bound.
        var timeOffset = 60 * 60 * 1000L * DateUtils.getTimeZone()
        var localStartTime = startTime + timeOffset
        var localEndTime = endTime + timeOffset
        // A missing store ends the read silently, after the connection check has already passed.
        val healthDataStore = NewSHealth.store ?: return

        val stepCountReadRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(HealthConstants.StepCount.HEALTH_DATA_TYPE)
            .setProperties(
                arrayOf(
                    HealthConstants.StepCount.COUNT,
                    HealthConstants.StepCount.START_TIME,
                    HealthConstants.StepCount.END_TIME
                )
            )
            .setLocalTimeRange(
                HealthConstants.StepCount.START_TIME,
                HealthConstants.StepCount.TIME_OFFSET,
                localStartTime,
                localEndTime
            )
            .build()
        val resolver = HealthDataResolver(healthDataStore, null)
        val historyJsonArray = JsonArray()
        // The catch covers building and submitting the read; the listener body runs later, when
        // the result arrives, so the callback fires after this method has returned.
        try {
            resolver.read(stepCountReadRequest).setResultListener { result ->
                val iterator: Iterator<HealthData?> = result.iterator()
                // Steps summed per day, keyed by date string
                val mStepMap = mutableMapOf<String, Long>()
                LogInterceptor.logAndWrite("StepHistory", "--------记录起点--------")
                LogInterceptor.logAndWrite("StepHistory", "SamSungHealth获取数据起始时间-结束时间：${localStartTime}-${localEndTime}")
                // The finally closes the result even when a record read throws, for example on a
                // null record hitting the non-null assertion.
                try {
                while (iterator.hasNext()) {
                    val data = iterator.next()
                    val startTime = data!!.getLong(HealthConstants.StepCount.START_TIME)
                    val endTime = data.getLong(HealthConstants.StepCount.END_TIME)
                    // A record is assigned wholly to the day of its start time, so a record
                    // crossing midnight adds all its steps to the earlier day.
                    val date = DateUtils.dateToString(Date(startTime), "yyyy-MM-dd")
                    val step: Long = data.getLong(HealthConstants.StepCount.COUNT)
                    Log.e(TAG, "readDailyStepData, while::::   startTimestamp: $startTime")
                    Log.e(TAG, "readDailyStepData, while::::   endTimestamp: $endTime")
                    Log.e(TAG, "readDailyStepData, while::::   dateString: $date")
                    Log.e(TAG, "readDailyStepData, while::::   step: $step")
                    LogInterceptor.logAndWrite(
                        "StepHistory",
                        "${startTime}, ${endTime}, ${date}, ${step}"
                    )
                    // Records sharing a day string are summed, so records of 1200 and 800 steps on
                    // the same day give one entry of 2000; the first record for a day starts from
                    // 0.
                    mStepMap[date] = mStepMap.getOrDefault(date, 0L) + step.toInt()
                }
                } finally {
                    result.close()
                }
                LogInterceptor.logAndWrite("StepHistory", "--------记录终点--------")
                // One object is built per map entry after the result is closed, so an empty result
                // yields an empty array that is still passed to the callback.
                for ((date, step) in mStepMap) {
                    val stepObject = JsonObject()
                    stepObject.addProperty("date", date)
                    stepObject.addProperty("steps", step)
                    historyJsonArray.add(stepObject)
                }
                Log.e(TAG, "readDailyStepData, step: ${JsonUtils.toJson(historyJsonArray)}")
                callback.invoke(historyJsonArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same connection check, time shift and silent early returns as the step reader, but each
     * exercise record becomes its own JSON object instead of being summed by day.
     */
    fun readSportData(startTime: Long, endTime: Long, callback: ((JsonArray) -> Unit)) {
        if (!NewSHealth.isConnected) {
            Log.e(
                TAG, "readSportData, 读取三星健康数据失败，未连接三星健康")
            return
        }
        var timeOffset = 60 * 60 * 1000L * DateUtils.getTimeZone()
        var localStartTime = startTime + timeOffset
        var localEndTime = endTime + timeOffset
        val healthDataStore = NewSHealth.store ?: return

        val sportRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(HealthConstants.Exercise.HEALTH_DATA_TYPE)
            .setProperties(
                arrayOf(
                    HealthConstants.Exercise.START_TIME,
                    HealthConstants.Exercise.END_TIME,
                    HealthConstants.Exercise.CALORIE,
                    HealthConstants.Exercise.EXERCISE_TYPE
                )
            )
            .setLocalTimeRange(
                HealthConstants.Exercise.START_TIME,
                HealthConstants.Exercise.TIME_OFFSET, localStartTime, localEndTime
            )
            .build()
        val resolver = HealthDataResolver(healthDataStore, null)
        try {
            // The array is created before the asynchronous read and filled only inside the
            // listener, which passes it to the callback once iteration ends.
            val historyJsonArray = JsonArray()
            resolver.read(sportRequest).setResultListener { result ->
                val iterator: Iterator<HealthData?> = result.iterator()
                try {
                while (iterator.hasNext()) {

                    val data = iterator.next()

                    // The non-null assertion throws on a null record, which ends the loop; the
                    // finally below still closes the result.
                    val calorie = data!!.getLong(HealthConstants.Exercise.CALORIE)
                    // 开始时间
                    val startTimestamp = data.getLong(HealthConstants.Exercise.START_TIME);
                    // 结束时间
                    val endTimestamp = data.getLong(HealthConstants.Exercise.END_TIME);
                    // 创建日期
                    val dateString = DateUtils.dateToString(Date(startTimestamp), "yyyy-MM-dd");

                    val exerciseType =
                        data.getString(HealthConstants.Exercise.EXERCISE_TYPE);

                    // The exercise type is read as a string, so the lookup compares against string
                    // codes; any code not listed maps to "Custom type".
                    val name = this.covertToSportName(exerciseType);

                    val sportObject = JsonObject()
                    sportObject.addProperty("name", name)
                    sportObject.addProperty("calorie", calorie)
                    sportObject.addProperty("startTime", startTimestamp);
                    sportObject.addProperty("endTime", endTimestamp);
                    // Duration is the raw difference of the two timestamps, in the same unit they
                    // are stored in, so a 30-minute session in milliseconds gives 1,800,000.
                    sportObject.addProperty("duration", endTimestamp - startTimestamp);
                    // Like the step reader, the date comes from the start time only.
                    sportObject.addProperty("date", dateString);
                    historyJsonArray.add(sportObject)
                }
                } finally {
                    result.close()
                }
                Log.e(TAG, "readSportData, sport: ${JsonUtils.toJson(historyJsonArray)}")
                callback.invoke(historyJsonArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a string exercise code to an English name with a single when block; for example "1002"
     * gives "Running" and "14001" gives "Swimming". Both "14010" and "15004" give "Rowing
     * machine", so names are not unique per code. Any code not listed, including an empty string,
     * gives "Custom type", so the result is never empty.
     */
    private fun covertToSportName(exerciseType: String): String {
        var name = "";

        when (exerciseType) {
            "11001" -> name = "Inline skating";
            "14008" -> name = "Kitesurfing";
            "15005" -> name = "Treadmill";
            "16007" -> name = "Snowboarding";
            "14007" -> name = "Kayaking";
            "15003" -> name = "Exercise bike";
            "7002" -> name = "Boxing";
            "13001" -> name = "Hiking";
            "14010" -> name = "Rowing machine";
            "15004" -> name = "Rowing machine";
            "9002" -> name = "Yoga";
            "5001" -> name = "Volleyball";
            "16008" -> name = "Alpine skiing";
            "11008" -> name = "Flying disc";
            "10016" -> name = "Leg curls";
            "15006" -> name = "Elliptical trainer";
            "15001" -> name = "Step machine";
            "10008" -> name = "Mountain climbers";
            "16009" -> name = "Snowshoeing";
            "10012" -> name = "Squats";
            "10023" -> name = "Crunches";
            "11004" -> name = "Archery";
            "16004" -> name = "Ice skating";
            "14013" -> name = "Water skiing";
            "12001" -> name = "Aerobics";
            "1001" -> name = "Walking";
            "2003" -> name = "Cricket";
            "10005" -> name = "Pull-ups";
            "16006" -> name = "Ice hockey";
            "6005" -> name = "Racquetball";
            "13003" -> name = "Backpacking";
            "13002" -> name = "Rock climbing";
            "11009" -> name = "Roller skating";
            "3001" -> name = "Golf";
            "10025" -> name = "Plank";
            "10003" -> name = "Hula-hooping";
            "4004" -> name = "Football";
            "16003" -> name = "Ice dancing";
            "10001" -> name = "Stretching";
            "5002" -> name = "Beach volleyball";
            "10011" -> name = "Bench press";
            "11005" -> name = "Horseback riding";
            "10002" -> name = "Jump rope";
            "10018" -> name = "Lat pull-downs";
            "10015" -> name = "Leg extensions";
            "10014" -> name = "Leg presses";
            "10024" -> name = "Leg raises";
            "4002" -> name = "Rugby";
            "8003" -> name = "Ballroom dancing";
            "9001" -> name = "Pilates";
            "10004" -> name = "Push-ups";
            "4005" -> name = "Handball";
            "10022" -> name = "Lateral raises";
            "6003" -> name = "Badminton";
            "16001" -> name = "Cross-country skiing";
            "2002" -> name = "Softball";
            "4001" -> name = "Hockey";
            "10021" -> name = "Front raises";
            "8001" -> name = "Ballet";
            "13005" -> name = "Orienteering";
            "10020" -> name = "Shoulder presses";
            "14003" -> name = "Canoeing";
            "10027" -> name = "Arm extensions";
            "10017" -> name = "Back extensions";
            "13004" -> name = "Mountain biking";
            "10019" -> name = "Deadlifts";
            "10007" -> name = "Circuit training";
            "14006" -> name = "Snorkeling";
            "10009" -> name = "Jumping Jacks";
            "10010" -> name = "Burpee";
            "16002" -> name = "Skiing";
            "10006" -> name = "Sit-ups";
            "14004" -> name = "Sailing";
            "14001" -> name = "Swimming";
            "8002" -> name = "Dancing";
            "14009" -> name = "Rafting";
            "3003" -> name = "Bowling";
            "3002" -> name = "Billiards";
            "6002" -> name = "Tennis";
            "1002" -> name = "Running";
            "14011" -> name = "Windsurfing";
            "15002" -> name = "Weight machine";
            "11003" -> name = "Pistol shooting";
            "10026" -> name = "Arm curls";
            "4003" -> name = "Basketball";
            "6004" -> name = "Table tennis";
            "4006" -> name = "American football";
            "14012" -> name = "Yachting";
            "2001" -> name = "Baseball";
            "10013" -> name = "Lunges";
            "14005" -> name = "Scuba diving";
            "7003" -> name = "Martial arts";
            "6001" -> name = "Squash";
            "11007" -> name = "Cycling";
            "14002" -> name = "Aquarobics";
            else -> name = "Custom type";
        }
        // Every branch, the else included, assigns name, so the initial empty value is never
        // returned.
        return name;
    }
}
