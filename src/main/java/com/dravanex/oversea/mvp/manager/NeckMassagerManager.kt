/*
 * Keeps the neck massager that is connecting and the one that is connected in a process-wide
 * singleton, and turns JSON bridge commands into Bluetooth calls. Commands go through parseCmd,
 * which reads function_type and an optional mac and builds a typed deploy object. setFunction then
 * matches that deploy's type to a single NeckMassagerBleServiceManager call. onConnect sets both
 * device fields, setConnected and setDisconnect change only the connected one when the mac matches
 * the connecting device, and onDisconnect clears both. The state-changing methods and setFunction
 * are synchronized on the object, while parseCmd and getConnectedNeckMassager read without the
 * lock.
 */
package com.dravanex.oversea.mvp.manager

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dravanex.neckmassager.ble.NeckMassagerBleServiceManager
import com.dravanex.neckmassager.constant.GearMode
import com.dravanex.neckmassager.constant.HeatMode
import com.dravanex.neckmassager.constant.WorkMode
import com.dravanex.neckmassager.constant.WorkState
import com.dravanex.oversea.device.massager.NeckMassager
import com.dravanex.oversea.jsbridge.bean.NeckMassagerCmd
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object NeckMassagerManager {

    /**
     * The candidate device. setConnected and setDisconnect compare incoming macs against this one,
     * and setDisconnect leaves it set.
     */
    private var connectingNeckMassager: NeckMassager? = null
    /**
     * The device that parseCmd checks command macs against and that getConnectedNeckMassager
     * returns.
     */
    private var connectedNeckMassager: NeckMassager? = null

    /**
     * Each value is the exact function_type string that parseCmd compares against.
     */
    enum class FunctionType(val value: String) {
        WORK_STATE("set_work_state"),
        WORK_MODE("set_work_mode"),
        GEAR_MODE("set_gear_speed"),
        HEAT_MODE("set_hot_compress"),
        WORK_TIME("set_work_time"),
        RESET_DEVICE("set_reset_device"),
    }

    fun getConnectedNeckMassager(): NeckMassager? {
        return connectedNeckMassager
    }

    @Synchronized
    fun onConnect(neckMassager: NeckMassager) {
        // Both fields are set, so the device counts as connected at once, without a later
        // setConnected call.
        connectingNeckMassager = neckMassager
        connectedNeckMassager = neckMassager
    }

    @Synchronized
    fun onDisconnect() {
        // Clears both fields, so later setConnected or setDisconnect calls match nothing until
        // onConnect runs again.
        connectedNeckMassager = null
        connectingNeckMassager = null
    }

    fun parseCmd(cmd: String, gson: Gson): NeckMassagerCmd.NeckMassagerDeploy? {
        // JsonParser throws on malformed text, and asJsonObject throws when the top level is not
        // an object, so callers get an exception rather than null in those cases.
        val jsonObject = JsonParser.parseString(cmd).asJsonObject
        if (!jsonObject.has("function_type")) {
            return null
        }
        // A command addressed to another device is ignored
        if (jsonObject.has("mac")) {
            // With no connected device, the right-hand side is null, so any command carrying a mac
            // is dropped. A command without a mac passes whatever device is connected.
            jsonObject["mac"].asString.takeIf { it == connectedNeckMassager?.device?.mac } ?: return null
        }
        val functionType = jsonObject["function_type"].asString
        // The deploy object is bound to the class that matches the function name. For example,
        // {"function_type":"set_gear_speed","deploy":{...}} yields a GearDeploy, and an unknown
        // name yields null.
        return when {
            functionType == FunctionType.WORK_STATE.value ->
                gson.fromJson(jsonObject["deploy"], NeckMassagerCmd.StateDeploy::class.java)

            functionType == FunctionType.WORK_MODE.value ->
                gson.fromJson(jsonObject["deploy"], NeckMassagerCmd.ModeDeploy::class.java)

            functionType == FunctionType.GEAR_MODE.value ->
                gson.fromJson(jsonObject["deploy"], NeckMassagerCmd.GearDeploy::class.java)

            functionType == FunctionType.HEAT_MODE.value ->
                gson.fromJson(jsonObject["deploy"], NeckMassagerCmd.HeatDeploy::class.java)

            functionType == FunctionType.WORK_TIME.value ->
                gson.fromJson(jsonObject["deploy"], NeckMassagerCmd.TimeDeploy::class.java)

            functionType == FunctionType.RESET_DEVICE.value ->
                gson.fromJson(jsonObject["deploy"], NeckMassagerCmd.ResetDeploy::class.java)

            else -> null
        }
    }

    @Synchronized
    fun setConnected(deviceMac: String?) {
        // A null mac is ignored.
        deviceMac ?: return
        // Only a mac equal to the connecting device's promotes it. Any other mac leaves the state
        // unchanged.
        connectingNeckMassager?.takeIf { it.device?.mac == deviceMac }?.also {
            connectedNeckMassager = it
        }
    }

    @Synchronized
    fun setDisconnect(deviceMac: String?) {
        deviceMac ?: return
        // Only the connected field is cleared, so a later setConnected with the same mac can
        // restore the device.
        connectingNeckMassager?.takeIf { it.device?.mac == deviceMac }?.also {
            connectedNeckMassager = null
        }
    }

    @Synchronized
    fun setFunction(
        context: Context,
        deploy: NeckMassagerCmd.NeckMassagerDeploy,
        resolve: JBCallback
    ) {
        // Each branch fetches the BLE service manager for the context and makes one setter call.
        // Int fields are narrowed with toByte, which keeps only the low 8 bits.
        when (deploy) {
            is NeckMassagerCmd.StateDeploy -> {
                NeckMassagerBleServiceManager.getInstance(context)
                    .setWorkState(WorkState.createWorkState(deploy.state.toByte()))
                val type = FunctionType.WORK_STATE
            }

            is NeckMassagerCmd.ModeDeploy -> {
                NeckMassagerBleServiceManager.getInstance(context)
                    .setWorkMode(WorkMode.createWorkMode(deploy.mode.toByte()))
                val type = FunctionType.WORK_STATE
            }

            is NeckMassagerCmd.GearDeploy -> {
                NeckMassagerBleServiceManager.getInstance(context)
                    .setGearMode(GearMode.createGearMode(deploy.gear.toByte()), deploy.rmp)
                val type = FunctionType.WORK_STATE
            }

            is NeckMassagerCmd.HeatDeploy -> {
                // A negative heat means "leave heat as it is", so the temperature can change
                // alone. For example, heat=-1 with temperature=45 calls setHeatMode(NOT_CHANGE,
                // 45).
                val heatMode = when {
                    deploy.heat < 0 -> HeatMode.NOT_CHANGE
                    else -> HeatMode.createHeatMode(deploy.heat.toByte())
                }
                // A negative temperature picks the overload that sends no temperature. heat=2 with
                // temperature=-1 calls setHeatMode(mode 2) only.
                if (deploy.temperature < 0) {
                    NeckMassagerBleServiceManager.getInstance(context)
                        .setHeatMode(heatMode)
                } else {
                    NeckMassagerBleServiceManager.getInstance(context)
                        .setHeatMode(heatMode, deploy.temperature)
                }
                val type = FunctionType.WORK_STATE
            }

            is NeckMassagerCmd.TimeDeploy -> {
                NeckMassagerBleServiceManager.getInstance(context)
                    .setWorkingTime(deploy.time)
                val type = FunctionType.WORK_STATE
            }

            is NeckMassagerCmd.ResetDeploy -> {
                // Reset takes no parameters from the deploy.
                NeckMassagerBleServiceManager.getInstance(context).reset()
                val type = FunctionType.WORK_STATE
            }
        }
    }
}
