/*
 * Holds one upgrade record for a device as a Gson-mapped value object: the mac, an integer version
 * and a long timestamp, each bound to its snake_case JSON key and exposed through plain getters
 * and setters.
 */
package com.dravanex.oversea.device.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 一条升级记录对象
 */
public class RecordOTAInfo {

    @SerializedName("mac")
    private String mac;//设备mac
    @SerializedName("hw_ble_version")
    private int hwBleVersion;//版本号
    @SerializedName("data_time")
    private long dataTime;//时间戳

    public long getDataTime() {
        return dataTime;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Only the mac is wrapped in quotes, so a null mac prints as 'null' in quotes while the
        // two numeric fields print bare.
        return "RecordOTAInfo{" +
                "mac='" + mac + '\'' +
                ", hwBleVersion=" + hwBleVersion +
                ", dataTime=" + dataTime +
                '}';
    }
}
