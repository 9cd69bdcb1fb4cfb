/*
 * Holds a Gson-mapped massager command: a function type, an integer under the JSON key deploy, and
 * a mac, plus payload types sharing one marker interface.
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

data class NeckMassagerCmd(
        @SerializedName("function_type")
        var functionType : String = "",

        @SerializedName("deploy")
        var value : Int= 0,

        @SerializedName("mac")
        var mac : String = ""
) {
    data class ModeDeploy(
        @SerializedName("work_mode")
        var mode: Int = 0
    ) : NeckMassagerDeploy

    data class GearDeploy(
        @SerializedName("gear")
        var gear: Int = 0,
        @SerializedName("rmp")
        var rmp: Int = 0
    ) : NeckMassagerDeploy

    data class TimeDeploy(
        @SerializedName("work_time")
        var time: Int = 0
    ) : NeckMassagerDeploy

    data class StateDeploy(
        @SerializedName("state")
        var state: Int = 0
    ) : NeckMassagerDeploy

    /**
     * Carries no fields, so Gson writes it as an empty JSON object.
     */
    class ResetDeploy : NeckMassagerDeploy

    /**
     * Unlike the other payloads, both fields default to -1 rather than 0.
     */
    data class HeatDeploy(
        @SerializedName("is_hot_compress")
        var heat: Int = -1,
        @SerializedName("temperature")
        var temperature: Int = -1
    ) : NeckMassagerDeploy

    /**
     * Marker with no members; it only groups the payload classes under one type.
     */
    interface NeckMassagerDeploy
}
