/*
 * Carries one scale reading with device and battery details; only workMode lacks a default, so
 * every construction must supply it.
 */
package com.dravanex.oversea.eventbus.model

data class BusRealScaleMeasuredBean(

    var weight: Double = 0.00,
    var accuracyFlag: Int = 0,
    var mac: String = "",
    val measureCnt: Int = 1,
    val workMode: Int,
    val batteryValue: Int = -1,
    val batteryType: Int = 0,
    val deviceName: String = "",
)
