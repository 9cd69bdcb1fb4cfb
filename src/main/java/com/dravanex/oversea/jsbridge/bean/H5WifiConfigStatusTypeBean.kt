/*
 * Tracks one Wi-Fi provisioning status string and a device MAC. The setters write fixed status
 * strings, and the predicates compare against those same strings. Gson maps both fields by their
 * serialized names. The Parcelable path writes and reads the status first, then the MAC, in the
 * same order.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * wifi配网信息
 */
class H5WifiConfigStatusTypeBean() : Parcelable {

    // wifi 配网状态
    @SerializedName("wifi_config_status")
    private var wifiConfigStatus: String = ""

    @SerializedName("mac")
    var mac: String = ""

    /**
     * Reads the fields in the order writeToParcel writes them. A null read falls back to an empty
     * string, so the non-null fields stay non-null.
     */
    constructor(parcel: Parcel) : this() {
        wifiConfigStatus = parcel.readString() ?: ""
        mac = parcel.readString() ?: ""
    }

    /**
     * 设置 wifi 配网状态为失败
     */
    fun setFail() {
        wifiConfigStatus = "fail"
    }

    /**
     * 设置 wifi 配网状态为开始配网
     */
    fun setStartNetwork() {
        wifiConfigStatus = "start_network"
    }

    /**
     * 设置 wifi 配网状态为成功
     */
    fun setSuccess() {
        wifiConfigStatus = "success"
    }

    /**
     * 设置 wifi 配网信息已发送
     */
    fun setInfoHasSend() {
        // Sets the value that getHasSendInfo checks. Every setter overwrites the same single
        // status, so a later setSuccess or setFail makes getHasSendInfo return false.
        wifiConfigStatus = "start_wifi_info_has_send"
    }

    /**
     * wifi 配网信息是否已发送
     */
    fun getHasSendInfo(): Boolean =
        wifiConfigStatus == "start_wifi_info_has_send"

    /**
     * wifi 配网是否成功
     */
    fun isPairSuccess(): Boolean = wifiConfigStatus == "success"

    /**
     * 是否配网失败
     */
    fun isFail() = wifiConfigStatus == "fail"
    override fun describeContents() = 0

    /**
     * This field order must match the Parcel constructor. Swapping the two writes would swap the
     * status and the MAC on the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(wifiConfigStatus)
        dest.writeString(mac)
    }

    override fun toString(): String {
        return "H5WifiConfigStatusTypeBean(wifiConfigStatus='$wifiConfigStatus', mac='$mac', isPairSuccess=${isPairSuccess()}, isFail=${isFail()})"
    }

    companion object CREATOR : Parcelable.Creator<H5WifiConfigStatusTypeBean> {
        override fun createFromParcel(parcel: Parcel): H5WifiConfigStatusTypeBean {
            return H5WifiConfigStatusTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<H5WifiConfigStatusTypeBean?> {
            return arrayOfNulls(size)
        }
    }
}
