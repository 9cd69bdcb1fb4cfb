/*
 * Passes blood-pressure monitor commands from the bridge to the TurgoScopeBleServiceManager
 * singleton, fetched on each call with the given context. The commands cover connecting,
 * disconnecting, sending Wi-Fi details and applying a device configuration. setFunction turns the
 * numeric codes in a BloodDeploy into the device's enum settings and sends them together as one
 * TurgoScopeConfig.
 */
package com.dravanex.oversea.mvp.manager

import android.content.Context

import com.dravanex.oversea.jsbridge.bean.BloodDeploy
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.util.DateUtils
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.turgoscope.constant.BloodPressureStandard
import com.dravanex.turgoscope.constant.Language
import com.dravanex.turgoscope.constant.PressureUnit
import com.dravanex.turgoscope.constant.SoundLevel
import com.dravanex.turgoscope.model.TurgoScopeConfig
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo

object BloodManager {
    fun connect(context: Context, device: TurgoScopeDevice) {
        TurgoScopeBleServiceManager.getInstance(context).startConnect(context, device)
    }

    fun disconnect(context: Context?) {
        // The context may be null here, and the safe call skips stopConnect if getInstance returns
        // null.
        TurgoScopeBleServiceManager.getInstance(context)?.stopConnect()
    }

    fun pairNet(context: Context, info: TurgoScopeWifiInfo) {
        val managerInstance: TurgoScopeBleServiceManager =
            TurgoScopeBleServiceManager.getInstance(context)
        managerInstance.sendWifiInfo(info)
    }

    /**
     * Each of the four codes maps to its enum by value, and an unrecognised code keeps UNCHANGED
     * for that one setting. For example, bloodUnit 1, bloodVolume 9, bloodLanguage 0 and
     * bloodStandard 2 give KPA, SoundLevel.UNCHANGED, Language.CH and EUROPE.
     */
    fun setFunction(context: Context, deploy: BloodDeploy) {
        var unit = PressureUnit.UNCHANGED
        when (deploy.bloodUnit) {
            0 -> unit = PressureUnit.MMHG
            1 -> unit = PressureUnit.KPA
            else -> {
            }
        }
        var volume = SoundLevel.UNCHANGED
        when (deploy.bloodVolume) {
            0 -> volume = SoundLevel.LEVEL0
            1 -> volume = SoundLevel.LEVEL1
            2 -> volume = SoundLevel.LEVEL2
            3 -> volume = SoundLevel.LEVEL3
            4 -> volume = SoundLevel.LEVEL4
            5 -> volume = SoundLevel.LEVEL5
            else -> {
            }
        }
        var language = Language.UNCHANGED
        when (deploy.bloodLanguage) {
            0 -> language = Language.CH
            1 -> language = Language.EN
            else -> {
            }
        }
        var standard = BloodPressureStandard.UNCHANGED
        when (deploy.bloodStandard) {
            0 -> standard = BloodPressureStandard.CHINA
            1 -> standard = BloodPressureStandard.AMERICA
            2 -> standard = BloodPressureStandard.EUROPE
            3 -> standard = BloodPressureStandard.JAPAN
            else -> {
            }
        }
        // The config also carries the time from DateUtils.getTimeSecondsFromGMT(), so each call
        // sends a fresh timestamp along with the settings.
        val config = TurgoScopeConfig.build(
            unit, volume, language, standard,
            DateUtils.getTimeSecondsFromGMT()
        )
        LogInterceptor.logAndWriteBle("BloodManager => setFunction: config $config")
        TurgoScopeBleServiceManager.getInstance(context).setTurgoScopeConfig(config)
    }
}
