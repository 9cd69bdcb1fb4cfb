/*
 * Gson-mapped models for waist massager commands. The outer class holds a function type, an Int
 * under the JSON key "deploy" and a mac, all defaulted so a no-argument constructor exists. Nested
 * deploy classes share one empty marker interface, and each maps one setting's fields to
 * snake_case keys.
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The Kotlin property value is written and read under the JSON key "deploy", so renaming either
 * side breaks the mapping.
 */
data class WaistMassagerCmd(
    @SerializedName("function_type")
    var functionType: String = "",
    @SerializedName("deploy")
    var value: Int = 0,

    @SerializedName("mac")
    var mac: String = ""
) {
    /**
     * Has no members; it only lets every deploy class be handled as one type.
     */
    interface WaistMassagerDeploy

    //开关机
    class PowerDeploy : WaistMassagerDeploy

    //工作档
    data class MoteGearDeploy(
        @SerializedName("moto_gear")
        var motoGear: Int,
    ) : WaistMassagerDeploy

    //设置方向
    data class MotoDirDeploy(
        @SerializedName("moto_dir")
        var motoDir: Int,
    ) : WaistMassagerDeploy

    //设置工作模式
    data class WorkModeDeploy(
        @SerializedName("work_mode")
        var workMode: Int,
    ) : WaistMassagerDeploy

    //工作时间
    data class WorkTimeDeploy(
        @SerializedName("total_thirty_seconds_time")
        var workTime: Int,
    ) : WaistMassagerDeploy

    //开加热
    data class HotGearDeploy(
        @SerializedName("hot_gear")
        var hotGear: Int,
        @SerializedName("hot_side")
        var hotSide: Int,
    ) : WaistMassagerDeploy

    //设置默认开机工作模式
    data class DefaultBootModeDeploy(
        @SerializedName("default_boot_work_mode")
        var defaultBootMode: Int,
    ) : WaistMassagerDeploy


    /**
     * Has no fields, so Gson writes it as an empty object, as with PowerDeploy.
     */
    class ResetDeploy : WaistMassagerDeploy

    //自定义模式
    data class CustomModeDeploy(
        @SerializedName("custom_mode")
        var customMode: CustomMode,
    ) : WaistMassagerDeploy

    /**
     * Holds a full custom program: heat gear, save and switch flags as Int, a total work time and
     * an ordered step list.
     */
    data class CustomMode(
        @SerializedName("hot_gear")
        val hotGear: Int,
        @SerializedName("is_save")
        val isSave: Int,
        @SerializedName("is_switch")
        val isSwitch: Int,
        @SerializedName("total_work_time")
        val totalWorkTime: Int,
        @SerializedName("steps")
        val steps: ArrayList<CustomStep>
    )

    /**
     * One motor step of a custom program, with its duration under step_thirty_seconds_time.
     */
    data class CustomStep(
        @SerializedName("moto_order")
        val motoOrder: Int,
        @SerializedName("moto_dir")
        val motoDir: Int,
        @SerializedName("moto_gear")
        val motoGear: Int,
        @SerializedName("step_thirty_seconds_time")
        val stepThirtySecondsTime: Int
    )

    //设置记忆模式
    data class SetMemoryModeDeploy(
        @SerializedName("memory_mode")
        var memoryMode: Int,
    ) : WaistMassagerDeploy

    /**
     * Sends the volume level together with a separate Int enable flag.
     */
    data class SetVolumeDeploy(
        @SerializedName("volume")
        var volume: Int,
        @SerializedName("volume_enable")
        var volumeEnable: Int
    ) : WaistMassagerDeploy

    /**
     * Sends only a volume, without the enable flag that SetVolumeDeploy carries.
     */
    data class StartPreviewPlayDeploy(
        @SerializedName("volume")
        var volume: Int

    ) : WaistMassagerDeploy
}
