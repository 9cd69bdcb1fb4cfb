package com.dravanex.oversea.util.shealth

/** Base of the Samsung Health data writers; the observer hears about their results. */
object SHealthDataUtil {
    interface DataObserver {
        /**
         * The body is empty by default, so implementers need not override it. WeightUtil passes
         * the inserted data type.
         */
        fun onChange(dataTypeName: String) {}
    }
}
