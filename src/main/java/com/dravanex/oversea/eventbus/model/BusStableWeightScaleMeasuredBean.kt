/*
 * Pairs a BindDeviceBean with a weight; both are required, neither nullable.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.oversea.user.bean.BindDeviceBean

data class BusStableWeightScaleMeasuredBean(
    var bindDeviceBean: BindDeviceBean,
    var weight: Double,
)
