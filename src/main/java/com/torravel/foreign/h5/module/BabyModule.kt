/*
 * Lets a web page read a baby's profile and growth records through two JS bridge methods. Each
 * method looks the baby up by the "user_id" parameter through UserManager.dao and answers through
 * resolve. A missing parameter, an unknown baby or any thrown exception is reported as error 1003
 * via responseError. The chart method loads records from GrowthRecordDao and keeps one per
 * timestamp. It then turns each timestamp into a zero-padded age string counted from the birthday
 * and filters on that string.
 */
package com.torravel.foreign.h5.module

import android.text.TextUtils
import com.torravel.foreign.base.util.log.LogUtils
import core.health.data.store.entity.GrowthRecord
import core.health.data.store.repository.dao.GrowthRecordDao
import com.torravel.foreign.base.util.DateUtils
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.torravel.foreign.user.model.UserManager
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class BabyModule : JsStaticModule() {
    companion object {
        private const val TAG = "BabyModule"
    }

    @JSBridgeMethod
    fun getBabyGrowthChartData(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val babyId = params.getString("user_id")
            // "only" picks the measurement that is output: height, weight or head. Any other value
            // yields entries with just user_id and record_time.
            val type = params.getString("only")
            var order = params.getString("order")
            val startTime = params.getString("start_time")
            val endTime = params.getString("end_time")
            if (TextUtils.isEmpty(endTime)) {
                responseError(resolve, 1003)
                return
            }

            // Only the exact value "desc" reverses the list. Every other value leaves ascending
            // order.
            if (TextUtils.isEmpty(order)) {
                order = "desc"
            }

            if (TextUtils.isEmpty(babyId) || TextUtils.isEmpty(type)) {
                responseError(resolve, 1003)
                return
            }

            // A non-numeric id makes toLong throw, which the catch below turns into 1003.
            val babyUser = UserManager.dao.findById(babyId.toLong())
            if (babyUser == null) {
                LogUtils.d(TAG, "查询宝宝对象为null")
                responseError(resolve, 1003)
                return
            }

            // Sorting before grouping matters because groupBy keeps first-occurrence key order, so
            // dataList stays ascending by time.
            val recordList = GrowthRecordDao.queryGrowthRecords(babyId.toLong(), type).sortedBy { it.time }
            val groupMap = recordList.groupBy(GrowthRecord::time)
            // keep one record per time, the most recently updated one
            val dataList = mutableListOf<GrowthRecord>()
            groupMap.forEach { (_, growthRecords) ->
                if (growthRecords.size == 1) {
                    dataList.add(growthRecords[0])
                } else if (growthRecords.size > 1) {
                    // When several records share a time, the one with the highest updateTime wins.
                    val temp = growthRecords.sortedByDescending { it.updateTime }
                    dataList.add(temp[0])
                }
            }

            if ("desc" == order) {
                dataList.reverse()
            }

            val dataArray = JSONArray()
            if (!dataList.isEmpty()) {
                dataList.forEach {
                    // time is in seconds and is scaled to milliseconds for Date. A null time
                    // throws and fails the whole call with 1003.
                    val recordTime = DateUtils.getAgeString(babyUser.birthday, Date(it.time!! * 1000))
                    val tempArray = recordTime.split("-")
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(tempArray[0])//年
                    stringBuilder.append("-")
                    // Month and day are padded to two digits so string comparison matches age
                    // order, e.g. "1-3-9" becomes "1-03-09". If the age string has fewer than
                    // three parts, indexing throws and the call fails.
                    if (tempArray[1].length == 1) {
                        stringBuilder.append("0" + tempArray[1])//月
                        stringBuilder.append("-")
                    } else {
                        stringBuilder.append(tempArray[1])//月
                        stringBuilder.append("-")
                    }
                    if (tempArray[2].length == 1) {
                        stringBuilder.append("0" + tempArray[2])//日
                    } else {
                        stringBuilder.append(tempArray[2])//日
                    }
                    val recordTimeString = stringBuilder.toString()

                    // Both bounds are compared as strings against the padded age format and are
                    // inclusive. For example, with start "1-02-00", the record "1-03-09" is kept.
                    if (!TextUtils.isEmpty(startTime)
                            && startTime.compareTo(recordTimeString) > 0) {
                        // This skips only the current record, not the rest of the loop.
                        return@forEach
                    }
                    if (recordTimeString.compareTo(endTime) > 0) {
                        return@forEach
                    }

                    val json = JSONObject()
                    json.put("user_id", it.userId.toString())
                    json.put("record_time", recordTimeString)
                    if ("height" == type) {
                        json.put("height", it.height)
                    } else if ("weight" == type) {
                        json.put("weight", it.weight)
                    } else if ("head" == type) {
                        json.put("headline", it.headline)
                    }
                    dataArray.put(json)
                }
            }
            // The bare array, which may be empty, is passed to resolve directly rather than
            // through responseOK.
            resolve.apply(dataArray)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, 1003)
        }
    }

    @JSBridgeMethod
    fun getBabyUserInfo(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val babyId = params.getString("user_id")

            if (TextUtils.isEmpty(babyId)) {
                responseError(resolve, 1003)
                return
            }

            val babyUser = UserManager.dao.findById(babyId.toLong())
            if (babyUser == null) {
                LogUtils.d(TAG, "查询宝宝对象为null")
                responseError(resolve, 1003)
                return
            }

            // A gender of 1 maps to male, and every other value maps to female.
            val gender = if (babyUser.gender == 1) "male" else "female"
            val loginTime = DateUtils.getZeroTimeStamp(Date())
            // Age is measured up to the zero timestamp of today as returned by getZeroTimeStamp,
            // not up to the current moment.
            val recordTime = DateUtils.getAgeString(babyUser.birthday, Date(loginTime))
            val json = JSONObject()
            // The reply carries serverId, not the local id used for the lookup.
            json.put("user_id", babyUser.serverId)
            json.put("gender", gender)
            json.put("time", recordTime)
            responseOK(resolve, json)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(resolve, 1003)
        }
    }
}
