/*
 * Builds an H5 blood pressure result from one Turgo measurement and its device on each call,
 * ignoring the string argument.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.jsbridge.bean.H5ResultTurgoMeasureBean
import com.dravanex.oversea.jsbridge.bean.resultState
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData

/**
 * Turgo测量数据映射
 */
internal class TurgoMeasureDataMapper(
    private val data: TurgoScopeMeasureData,
    private val device: TurgoScopeDevice,
    private val index: Int,
) : (String) -> H5ResultTurgoMeasureBean {
    override fun invoke(ignored: String): H5ResultTurgoMeasureBean {
        // "blood" is the fixed type tag. Unit and pressure standard are sent as their codes, and
        // index is passed from the constructor unchanged.
        return H5ResultTurgoMeasureBean(
            "blood",
            data.resultState,
            data.measureTime,
            device.bluetoothName,
            device.internalModel,
            device.mac,
            data.deviceUserIndex,
            data.systolicPressure,
            data.diastolicPressure,
            data.unit.code,
            index,
            device.nowBloodPressureStandard.code,
            data.heartRate
        )
    }
}
