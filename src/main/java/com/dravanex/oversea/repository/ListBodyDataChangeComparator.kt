/*
 * Orders MeasureData records by ascending timeStamp using compareValues, so the oldest record
 * sorts first.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData

internal class ListBodyDataChangeComparator : Comparator<MeasureData> {
    override fun compare(lhs: MeasureData, rhs: MeasureData) = compareValues(lhs.timeStamp, rhs.timeStamp)
}
