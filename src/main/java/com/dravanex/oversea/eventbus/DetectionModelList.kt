/*
 * An ArrayList of String that starts out holding the three listed codes, in that order.
 */
package com.dravanex.oversea.eventbus

internal class DetectionModelList : ArrayList<String>() {
    init {
        add("04E4")
        add("04B9")
        add("0509")
    }
}
