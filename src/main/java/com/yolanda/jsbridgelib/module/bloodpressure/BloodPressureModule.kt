/*
 * Exposes blood-pressure device control to JavaScript through @JSBridgeMethod calls. Device
 * actions are sent to a control provider that is looked up through ARouter on every call. If there
 * is no provider or a parameter is bad, the error callback is answered. Listener methods only
 * store or clear callbacks in BloodPressureCtrlManager. Success here means the request was handed
 * off; device results arrive later through those callbacks.
 */
package com.yolanda.jsbridgelib.module.bloodpressure

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.turgoscope.constant.BloodPressureStandard
import com.dravanex.turgoscope.constant.Language
import com.dravanex.turgoscope.constant.PressureUnit
import com.dravanex.turgoscope.constant.SoundLevel
import com.dravanex.turgoscope.model.TurgoScopeConfig
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

import java.util.TimeZone

class BloodPressureModule : BaseJsModule() {
    private val TAG: String = BloodPressureModule::class.java.simpleName

    /**
     * The route path and group come from ConfigManager. Anything that is not a
     * JsBloodPressureCtrlProviderImpl, including null, is logged and returns null. Callers then
     * answer with responseError.
     */
    private fun getBloodPressureCtrlProvider(): JsBloodPressureCtrlProviderImpl? {
        val providerTag: String =
            ConfigManager.appConfig.PROVIDER_BLOOD_PRESSURE_CTRL
        val providerGroup: String = ConfigManager.appConfig.GROUP_BLOOD_PRESSURE
        val provider: Any? = ARouter.getInstance().build(providerTag, providerGroup).navigation()

        if (provider !is JsBloodPressureCtrlProviderImpl) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsBloodPressureCtrlProviderImpl::class.java.simpleName} 的具体实现类！！！"
            )
            return null
        }
        return provider
    }

    //设置血压仪配置
    @JSBridgeMethod
    fun doBloodPressureActionDeploy(
        params: JBMap, success: JBCallback, error: JBCallback
    ): String {
        val mac = params.getString("mac")
        val deploy = params.getJBMap("deploy")
        // An empty or null mac or a missing deploy map is rejected before any provider lookup.
        if (TextUtils.isEmpty(mac) || (deploy == null)) {
            return responseError(error)
        } else {
            val provider = getBloodPressureCtrlProvider() ?: return responseError(error)
            val volume = deploy.getInt("volume")
            // Only volumes 0 to 5 select a level. Any other value, such as 7 or -1, maps to
            // UNCHANGED.
            val soundLevel = when (volume) {
                0 -> SoundLevel.LEVEL0
                1 -> SoundLevel.LEVEL1
                2 -> SoundLevel.LEVEL2
                3 -> SoundLevel.LEVEL3
                4 -> SoundLevel.LEVEL4
                5 -> SoundLevel.LEVEL5
                else -> SoundLevel.UNCHANGED
            }
            // Unit, language and standard are fixed, so only the sound level comes from
            // JavaScript. The offset is in seconds at the current instant, with daylight saving
            // included. For example, a UTC+8 zone gives 28800000 ms / 1000 = 28800.
            val config = TurgoScopeConfig.build(
                PressureUnit.MMHG,
                soundLevel,
                Language.CH,
                BloodPressureStandard.CHINA,
                TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
            )
            // Success is answered as soon as the config is passed on. The device's own result
            // comes back later as a deploy status through onGetDeviceResponse.
            provider.doBloodPressureActionDeploy(mac, config)
            return responseSuccessObj(success)
        }
    }

    /**
     * 读取血压仪存储数据
     */
    @JSBridgeMethod
    fun notifyReadBloodPressureStoredData(
        params: JBMap, success: JBCallback, error: JBCallback
    ): String {
        val mac = params.getString("mac")
        if (TextUtils.isEmpty(mac)) {
            return responseError(error)
        }

        // The let block always returns, so the run branch executes only when no provider was
        // found.
        getBloodPressureCtrlProvider()?.let {
            // The read starts 300 ms later on the main thread, after success has already been
            // returned. Stored readings then arrive through onGetStoredData.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    it.notifyReadBloodPressureStoredData()
                }, 300
            )

            return responseSuccessObj(success)
        } ?: kotlin.run {
            return responseError(error)
        }
    }

    //取消注册血压仪回调数据监听
    @JSBridgeMethod
    fun offBloodPressureDataListener(
        params: JBMap, success: JBCallback, error: JBCallback
    ): String {
        BloodPressureCtrlManager.offBloodPressureDataListener()
        return responseSuccessObj(success)
    }

    //注册血压仪回调数据监听
    @JSBridgeMethod
    fun onBloodPressureDataListener(
        params: JBMap, success: JBCallback, error: JBCallback
    ): String {
        // 实时测量数据回调监听
        val onGetMeasureData = params.getCallback("onGetMeasureData") ?: return responseError(error)
        // 存储测量数据回调监听
        val onGetStoredData = params.getCallback("onGetStoredData") ?: return responseError(error)
        // 异常测量数据回调监听
        val onGetMeasureFailResult = params.getCallback("onGetMeasureFailResult") ?: return responseError(error)
        // 设备配置回调监听
        val onGetDeviceResponse = params.getCallback("onGetDeviceResponse") ?: return responseError(error)

        // 血压仪通用监听
        BloodPressureCtrlManager.onBloodPressureDataListener(
            onGetMeasureData,
            onGetStoredData,
            onGetMeasureFailResult,
            onGetDeviceResponse
        )
        // All four callbacks are checked before registering, so a missing one fails the call
        // without replacing any existing listener.
        return responseSuccessObj(success)
    }
}
