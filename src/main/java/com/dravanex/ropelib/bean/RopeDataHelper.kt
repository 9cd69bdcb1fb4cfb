package com.dravanex.ropelib.bean

import com.dravanex.rope.constant.RopeBatteryLevel
import com.dravanex.rope.constant.RopeMode
import com.dravanex.rope.constant.RopeSportState
import com.dravanex.rope.model.RopeMeasureData

/**
 * Converts one live reading into the realtime payload for the page; enum states become fixed
 * integer codes, so reordering these branches changes what the page receives.
 */
fun RopeMeasureData.toH5RealTimeData(mac: String): H5RealtimeData {
    val ropeData = H5RopeData()
    ropeData.workStatus = when (this.ropeSportState) {
        RopeSportState.NOT_START -> 0
        RopeSportState.SKIPPING -> 1
        RopeSportState.PAUSE -> 2
        RopeSportState.END -> 3
    }
    // Mode codes are 0 free, 1 countdown by time, 2 countdown by count; jumpModeValue carries the
    // target for the chosen mode and is set inside the branch so it always matches the code.
    ropeData.jumpMode = when (this.ropeMode) {
        RopeMode.FREE -> {
            // Free mode has no target, so its value is 0 rather than a leftover countdown setting.
            ropeData.jumpModeValue = 0
            0
        }
        RopeMode.COUNT_DOWN_TIME -> {
            ropeData.jumpModeValue = this.countDownSetSecond
            1
        }
        RopeMode.COUNT_DOWN_NUMBER -> {
            ropeData.jumpModeValue = this.countDownSetNumber
            2
        }
    }
    ropeData.jumpCount = this.skipCount
    ropeData.tickTime = this.skipTime
    ropeData.realtimeSpeed = this.skipCountPerMin
    ropeData.averageSpeed = this.averageCountPerMin
    ropeData.maxSpeed = this.maxCountPerMin
    ropeData.calorie = this.calorieCost
    // Battery levels map to 0 through 4 in enum order.
    ropeData.battery = when (this.ropeBatteryLevel) {
        RopeBatteryLevel.LEVEL0 -> 0
        RopeBatteryLevel.LEVEL1 -> 1
        RopeBatteryLevel.LEVEL2 -> 2
        RopeBatteryLevel.LEVEL3 -> 3
        RopeBatteryLevel.LEVEL4 -> 4
    }
    val realtimeData = H5RealtimeData()
    realtimeData.mac = mac
    realtimeData.h5RopeData = ropeData
    return realtimeData
}


/**
 * Builds the stored-history payload; an empty list yields a payload with an empty list, not null.
 * Unlike realtime data, records carry a timestamp but no work status, current speed, calorie or
 * battery.
 */
fun ArrayList<RopeMeasureData>.toH5StoredData(mac: String): H5StoredData {
    val arrayList = arrayListOf<H5RopeStorageData>()
    this.forEach {
        val data = H5RopeStorageData()
        // Uses the same mode codes as the realtime conversion; keep both mappings in step.
        data.jumpMode = when (it.ropeMode) {
            RopeMode.FREE -> {
                data.jumpModeValue = 0
                0
            }
            RopeMode.COUNT_DOWN_TIME -> {
                data.jumpModeValue = it.countDownSetSecond
                1
            }
            RopeMode.COUNT_DOWN_NUMBER -> {
                data.jumpModeValue = it.countDownSetNumber
                2
            }
        }
        data.jumpCount = it.skipCount
        data.tickTime = it.skipTime
        data.averageSpeed = it.averageCountPerMin
        data.maxSpeed = it.maxCountPerMin
        data.recordTimestamp = it.measureTime
        arrayList.add(data)
    }
    val storedData = H5StoredData()
    storedData.mac = mac
    storedData.list = arrayList
    return storedData
}
