/*
 * View contract the OTA presenter drives: connect, update, init, success and failure screens, a
 * countdown readout, and animated progress per OTA step.
 */
package com.dravanex.oversea.ota.view

import com.dravanex.oversea.base.view.BaseView
import com.dravanex.oversea.ota.flow.OTAStep

interface DeviceOTAView :BaseView{

    fun showConnectView(type: String)

    fun showUpdateView()

    fun updateCountDown(second: Long)

    fun finishCountDown()

    fun showInitView()

    fun showSuccessView()

    fun showFailedView(isOverTime: Boolean)

    fun updateTwoStepProgressWithAnim(step: OTAStep, progress: Int, isSingle: Boolean)

}
