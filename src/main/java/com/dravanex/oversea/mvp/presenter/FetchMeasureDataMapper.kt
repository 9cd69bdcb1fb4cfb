/*
 * Wraps a scale measurement event so that calling it with any string returns the JSON built from
 * that event by transFromBusScaleMeasuredBean.
 */
package com.dravanex.oversea.mvp.presenter

import com.google.gson.JsonObject
import com.dravanex.oversea.eventbus.model.BusScaleMeasuredBean
import com.dravanex.oversea.jsbridge.bean.H5ResultScaleDataTypeBean

/**
 * 体脂秤实时数据映射
 */
internal class FetchMeasureDataMapper(private val busBean: BusScaleMeasuredBean) : (String) -> JsonObject {
    override fun invoke(ignored: String): JsonObject {
        return H5ResultScaleDataTypeBean.transFromBusScaleMeasuredBean(busBean)
    }
}
