/*
 * Turns fascia gun commands from the bridge into calls on the FascialGunBleServiceManager
 * singleton. parseCmd dispatches on the command type to pause, continue, stop or switch. switch
 * converts a TFTMultilCmd's mode, power and LCD codes into the device's config values and sends
 * them as one FascialGunSetConfig. Each action is written to the BLE log before it is sent.
 */
package com.dravanex.oversea.mvp.manager

import android.content.Context

import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.fascialgun.constant.tsz.LcdMode
import com.dravanex.fascialgun.constant.tsz.PowerLevel
import com.dravanex.fascialgun.constant.tsz.RmpMode
import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig
import com.dravanex.oversea.jsbridge.bean.TFTCmd
import com.dravanex.oversea.jsbridge.bean.TFTMultilCmd
import com.dravanex.oversea.jsbridge.consts.FasciaGunConst
import com.dravanex.oversea.log.LogInterceptor

//电疗
object FasciaGunManager {

    const val TAG = "FasciaGunManager"

    /**
     * Types other than the four listed do nothing. A switch command needs multilCmd to be
     * non-null, and the !! throws otherwise.
     */
    fun parseCmd(context: Context, category: Int, cmdObject: TFTCmd) {
        when (cmdObject.type) {
            TFTCmd.TYPE_PAUSE -> {
                //pause  暂停
                pause(context)
            }
            TFTCmd.TYPE_CONTINUE -> {
                //continue 继续
                `continue`(context)
            }
            TFTCmd.TYPE_STOP -> {
                //stop 停止
                stop(context)
            }
            TFTCmd.TYPE_SWITCH -> {
                //switch 把命令传递下去 包括 来一次 传递一次.
                switch(context, cmdObject.multilCmd!!)
            }
        }
    }

    /**
     * 把命令传递下去 包括 来一次 传递一次.
     */
    fun switch(context: Context, cmd: TFTMultilCmd) {
        LogInterceptor.logAndWriteBle(TAG, "switch命令 cmd => $cmd （图片：${FasciaGunConst.map[cmd.iconIndex]}）")
        // The mode group comes from the range of modeType: 1..4 gives 0, 101..107 gives 1, and
        // every other value, including 201..206, gives 2.
        val mode = when(cmd.modeType){
            in 1..4 -> {
                0
            }
            in 101..107 -> {
                1
            }
            else -> 2
        }
        // The number within the group is modeType less its group base, so 105 becomes group 1 with
        // number 5, and 203 becomes group 2 with number 3. An unlisted code such as 108 gives
        // group 2 with number 0.
        val modeType = when (cmd.modeType) {
            1 -> {
                1
            }
            2 -> {
                2
            }
            3 -> {
                3
            }
            4 -> {
                4
            }

            101 -> {
                1
            }
            102 -> {
                2
            }
            103 -> {
                3
            }
            104 -> {
                4
            }
            105 -> {
                5
            }
            106 -> {
                6
            }
            107 -> {
                7
            }
            201 -> {
                1
            }
            202 -> {
                2
            }
            203 -> {
                3
            }
            204 -> {
                4
            }
            205 -> {
                5
            }
            206 -> {
                6
            }
            else -> {
                0
            }
        }

        // Power codes 1 and 2 map to LEVEL0 and LEVEL1, while 3 and any other value map to LEVEL2.
        val power = when (cmd.power) {
            1 -> {
                PowerLevel.LEVEL0
            }
            2 -> {
                PowerLevel.LEVEL1
            }
            3 -> {
                PowerLevel.LEVEL2
            }
            else -> {
                PowerLevel.LEVEL2
            }
        }

        // Only 2 selects BREATHE, and any other value falls back to STATIC.
        val lcdMode = when (cmd.lcdMode) {
            1 -> {
                LcdMode.STATIC
            }
            2 -> {
                LcdMode.BREATHE
            }
            else -> {
                LcdMode.STATIC
            }
        }

        val setConfig = FascialGunSetConfig.buildFascialGunSetConfig(
            RmpMode.WAVEFORM, mode, modeType, cmd.rmp, lcdMode,
            cmd.iconIndex,
            cmd.time,
            cmd.totalStep, cmd.currentStep, power
        )
        FascialGunBleServiceManager.getInstance(context).setConfig(setConfig)
    }

    /**
     * 停止
     */
    fun stop(context: Context) {
        LogInterceptor.logAndWriteBle(TAG, "stop 停止")
        FascialGunBleServiceManager.getInstance(context).stopWork()
    }

    /**
     * 继续
     */
    fun `continue`(context: Context) {
        LogInterceptor.logAndWriteBle(TAG, "continue 继续")
        // Continue and pause make the same device call and differ only in its flag: continue
        // passes false and pause passes true.
        FascialGunBleServiceManager.getInstance(context).pauseOrContinueWork(false)
    }

    /**
     * 暂停
     */
    fun pause(context: Context) {
        LogInterceptor.logAndWriteBle(TAG, "pause 暂停")
        FascialGunBleServiceManager.getInstance(context).pauseOrContinueWork(true)
    }
}
