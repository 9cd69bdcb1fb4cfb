/*
 * An ArrayList of Int that starts out holding 12, 13 and 30, in that order.
 */
package com.dravanex.oversea.eventbus

internal class DetectionFirmwareList : ArrayList<Int>() {
    init {
        add(12)
        add(13)
        add(30)
    }
}
