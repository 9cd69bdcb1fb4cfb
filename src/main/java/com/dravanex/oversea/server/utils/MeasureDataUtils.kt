/*
 * Filters time-stamped records: one function keeps only morning or afternoon records by local time
 * of day, and the other keeps the last record of each consecutive day or month run. Both accept
 * any DataInterface list and return the input list itself when no filter value applies.
 */
package com.dravanex.oversea.server.utils

import android.text.TextUtils
import com.dravanex.oversea.user.bean.interfaces.DataInterface
import com.dravanex.oversea.util.DateUtils
import java.util.Collections

object MeasureDataUtils {
    /**
     * 根据时间戳进行过滤
     */
    fun <T : DataInterface> filterByTimeSplit(dataList: List<T>, filterByTimeSplit: String): List<T> {
        val result = ArrayList<T>()
        return when (filterByTimeSplit) {
            "am" -> {
                // The time zone is an hour offset converted to seconds, so the sum modulo 86400 is
                // seconds since local midnight, treating timeStamp as seconds. For example, offset
                // 8 and timeStamp 0 give 28800, which is 8:00 and counts as am. Exactly 43200
                // (noon) also counts as am, so the am and pm branches never overlap.
                val timeZone = DateUtils.getTimeZone()
                for (t in dataList) {
                    /**
                     * 0点(含)~12点(含)，才是上午的固件值
                     */
                    if ((t.timeStamp + timeZone * 60 * 60) % 86400 <= 43200L) {
                        result.add(t)
                    }
                }
                return result
            }
            "pm" -> {
                val timeZone = DateUtils.getTimeZone()
                for (t in dataList) {
                    /**
                     * 12点（不含）到24点(含)，才是下午的固件值
                     */
                    if ((t.timeStamp + timeZone * 60 * 60) % 86400 > 43200L) {
                        result.add(t)
                    }
                }
                return result
            }
            else -> {
                // Any value other than "am" or "pm" returns the original list rather than a copy.
                dataList
            }
        }
    }

    /**
     * 把同一天（或月）的记录中的最后一条返回。
     */
    fun <T : DataInterface> filterByTimeType(
        dataList: List<T>,
        filterByTimeType: String,
        order: String
    ): List<T> {
        var filterTimeType = filterByTimeType
        if (TextUtils.isEmpty(filterTimeType)) {
            return dataList
        }
        val result = ArrayList<T>()
        // For "desc" the list is sorted ascending so records of one date sit together and the
        // newest of each run comes last. Otherwise the input order is taken as already ascending.
        val sortList= if(order== "desc"){
            dataList.sortedBy { it.timeStamp }
        }else{
            dataList
        }
        val lastIndex = sortList.lastIndex
        for (i in 0..lastIndex) {
            // Keeps element i when the next element falls on a different day (any type other than
            // "day" compares by month), which is the last of each run. For example, dates D1, D1,
            // D2 keep indexes 1 and 2, with the final one added below.
            if (i + 1 <= sortList.lastIndex && if (filterTimeType == "day") {
                    !DateUtils.isSameDay(sortList[i + 1].date, sortList[i].date)
                } else {
                    !DateUtils.isSameMonth(sortList[i + 1].date, sortList[i].date)
                }
            ) {
                result.add(sortList[i])
            }
        }
        if (sortList.isNotEmpty()) {
            result.add(sortList[sortList.lastIndex])
        }
        // Reversing restores newest-first order to match the requested "desc".
        if (order== "desc") {
            Collections.reverse(result)
        }
        return result
    }

}
