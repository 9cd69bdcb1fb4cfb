package com.dravanex.oversea.user.bean.interfaces

import java.util.Date

/** A record with a time (time stamp in seconds), as the list filters by day, month and half-day read it. */
interface DataInterface {
    /**
     * Seconds since the epoch; multiply by 1000 before building a Date from it.
     */
    val timeStamp: Long
    val date: Date
}
