/*
 * Drives a device firmware-update screen by handing connection, upgrade and teardown to OTAFactory
 * and turning its step callbacks into view changes. The listener reaches OTAFactory only through
 * initDeviceInfo. After that, scan results start a connection and startOTA begins the upgrade.
 * Progress, success and failure then come back through the listener to the view. On success the
 * stored bound-device version is refreshed before the delayed switch to the init or success view.
 * A countdown timer, driven by start, pause and resume, feeds the view's countdown readout.
 */
package com.dravanex.oversea.ota.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dravanex.oversea.base.presenter.BasePresenter
import com.dravanex.oversea.log.LogInterceptor.logAndWriteOTA
import com.dravanex.oversea.ota.flow.OTAFactory
import com.dravanex.oversea.ota.flow.OTAStep
import com.dravanex.oversea.ota.flow.OTAStepListener
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceOTARepository
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.util.CountDownTimerWrapper
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice
import java.io.IOException

class DeviceOTAPresenter(val mView: DeviceOTAView) : BasePresenter<DeviceOTAView>(mView) {
    /**
     * Main-looper handler, created on first use, so the delayed view switch after success runs on
     * the UI thread.
     */
    val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private var mDeviceInfoBean: DeviceInfoBean? = null
    private var mBindDeviceBean: BindDeviceBean? = null
    private var countDown = 10
    /**
     * The tick callback stores the remaining total in countDown and forwards it to the view; the
     * second callback tells the view the countdown ended.
     */
    private var timer = CountDownTimerWrapper(10L, 1L, { total ->
        countDown = total.toInt()
        view?.updateCountDown(total)
    }, {
        view?.finishCountDown()
    }, 500)

    private var waistMassagerDevice: WaistMassagerDevice? = null

    fun initDeviceInfo(mac: String) {
        // Registers otaStepListener with the factory; the returned device type picks the connect
        // view.
        val type = OTAFactory.initOTAProcessor(mac, otaStepListener)
        // A null type falls back to the "scale" connect view.
        mView.showConnectView(type ?: "scale")
    }

    fun onDeviceAppear(result: ScanResult, mac: String, latestOtaFirmwareVersion: Int) {
        // Scan results for any other device are ignored, so only the target MAC starts a
        // connection.
        if (mac == result.mac) {
            OTAFactory.startConnect(mView.mContext, result, latestOtaFirmwareVersion)
        }
    }

    fun pauseCountDown() {
        timer.pause()
    }

    fun resumeCountDown() {
        timer.resume()
    }

    fun startCountDown() {
        timer.start()
    }

    fun getConnectBg(): Int {
        return OTAFactory.getConnectBg()
    }

    /**
     * IOException from the factory's start is passed on to the caller.
     */
    @Throws(IOException::class)
    fun startOTA(context: Context) {
        OTAFactory.startOTA(context)
    }

    fun isSingle() :Boolean {
        return OTAFactory.isSingle()
    }


    private val otaStepListener = object : OTAStepListener {
        override fun onOtaStart() {
            logAndWriteOTA("onOtaStart")
            mView.showUpdateView()
        }

        override fun onOtaProgress(progress: Int, otaStep: OTAStep, isSingle: Boolean) {
            logAndWriteOTA("onOtaProgress: $progress  otaStep:${otaStep}  isSingle:${isSingle}")
            mView.updateTwoStepProgressWithAnim(otaStep, progress, isSingle)
        }

        override fun onOtaUpgrade() {
            logAndWriteOTA("onOtaUpgrade")
        }

        override fun onOtaSuccess(mac: String) {
            logAndWriteOTA("onOtaEnd")
            // Writes the new version to the bind record before the view changes.
            updateBindVersion(mac)
            // Waits 500 ms before switching views; whether the factory still needs a countdown
            // chooses init view over success view.
            mHandler.postDelayed({
                if (OTAFactory.isNeedCountDown()) {
                    mView.showInitView()
                } else {
                    mView.showSuccessView()
                }
            }, 500)
        }

        override fun onOtaFail(errorCode: Int) {
            logAndWriteOTA("onOtaFail")
            // The error code is not forwarded; the failure is shown as not a timeout.
            mView.showFailedView(false)
        }

        // Reads the fetched OTA info and, when it is not null, stores its latest firmware version
        // for its MAC; null info leaves the bind record untouched.
        private fun updateBindVersion(mac: String) {
            val otaInfo = DeviceOTARepository.fetchOTAInfo(mac)
            otaInfo?.run {
                BindDeviceRepositoryImpl.updateBindDeviceVersion(
                    this.mac,
                    latestFirmwareVersion.toInt(),
                    0
                )
            }
        }

    }

    fun stopConnect() {
        OTAFactory.stopConnect(mView.mContext)
    }

    fun stopConnectSpecial() {
        OTAFactory.stopConnectSpecial(mView.mContext)
    }

    fun onBleStateChanged(isOpen :Boolean){
        OTAFactory.onBleStateChanged(isOpen)
    }
}
