/*
 * Applies a GunJ2Cmd to the fascia gun through FascialGunBleServiceManager in a fixed order:
 * state, then gear, then time. Each is sent only when set, and the bridge callback is answered at
 * the end.
 */
package com.dravanex.oversea.mvp.manager

import android.content.Context

import com.google.gson.JsonObject
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.oversea.jsbridge.bean.GunJ2Cmd
import com.dravanex.oversea.log.LogInterceptor
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

//总控筋膜枪
object GunJ2Manager {

    const val TAG = "GunJ2Manager"
    /**
     * A state of "pause" sets gun mode 1 and "continue" sets mode 2. Any other state leaves the
     * mode unchanged.
     */
    fun parseCmd(context: Context, category: Int, resolve: JBCallback, cmd: GunJ2Cmd) {
        LogInterceptor.logAndWriteBle(TAG, "执行设备操作的命令 cmd => $cmd")
        //设置总开关状态
        when (cmd.state) {
            "pause" -> {
                //设置为待机模式
                pause(context)
            }
            "continue" -> {
                //设置为工作模式
                `continue`(context)
            }
        }
        //设置工作挡位
        if (cmd.gear != 0) {
            // This runs only for a non-zero gear, so a gear of 0 leaves the current gear
            // untouched.
            setWorkGear(context, cmd.gear)
        }
        //设置工作时间
        if (cmd.time != 0) {
            // Likewise, a time of 0 sends no time change.
            setLaveTime(context, cmd.time)
        }

        //返回值
        val returnObj = JsonObject()
        // error_code is always 0, since resolve runs once after the calls are issued and nothing
        // they return is checked.
        returnObj.addProperty("error_code", 0)
        resolve.apply(returnObj)
    }


    /**
     * 停止（待机模式）
     */
    fun pause(context: Context) {
        FascialGunBleServiceManager.getInstance(context).setGunMode(1)
    }

    /**
     * 开始（工作模式）
     */
    fun `continue`(context: Context) {
        FascialGunBleServiceManager.getInstance(context).setGunMode(2)
    }

    /**
     * 设置工作挡位
     */
    fun setWorkGear(context: Context, gear: Int) {
        FascialGunBleServiceManager.getInstance(context).setWorkGear(gear)
    }

    /**
     * 设置工作时间
     */
    fun setLaveTime(context: Context, time: Int) {
        FascialGunBleServiceManager.getInstance(context).setLaveTime(time)
    }

}
