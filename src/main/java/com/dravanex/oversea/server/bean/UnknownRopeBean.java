/*
 * Plain Gson model of one jump rope record, mapping snake_case JSON keys to fields with getters,
 * setters and a toString. It holds no logic and, unlike the H5 beans beside it, is not Parcelable.
 */
package com.dravanex.oversea.server.bean;

import com.google.gson.annotations.SerializedName;

public class UnknownRopeBean {

    /**
     * 设备 MAC 地址
     */
    @SerializedName("mac")
    private String mac;

    /**
     * 跳绳模式
     */
    @SerializedName("jump_mode")
    private int jumpMode;

    /**
     * 跳绳模式值
     */
    @SerializedName("jump_mode_value")
    private int jumpModeValue;

    /**
     * 跳绳个数
     */
    @SerializedName("jump_count")
    private int jumpCount;

    /**
     * 跳绳时间
     */
    @SerializedName("tick_time")
    private int tickTime;

    /**
     * 平均转速
     */
    @SerializedName("average_speed")
    private int averageSpeed;

    /**
     * 最大转速
     */
    @SerializedName("max_speed")
    private int maxSpeed;

    /**
     * 开始跳绳时间时间戳
     */
    @SerializedName("record_timestamp")
    private int recordTimestamp;
    /**
     * 未知跳绳id
     */
    @SerializedName(value = "unknown_rope_record_id", alternate = "rope_record_id")
    private String unknownRopeRecordId;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getJumpCount() {
        return jumpCount;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public int getJumpModeValue() {
        return jumpModeValue;
    }

    public String getMac() {
        return mac;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * The timestamp is an int, so it holds values only up to 2,147,483,647; a seconds-based epoch
     * fits, but larger values cannot be read into it.
     */
    public int getRecordTimestamp() {
        return recordTimestamp;
    }

    public int getTickTime() {
        return tickTime;
    }

    /**
     * Filled from either unknown_rope_record_id or rope_record_id in incoming JSON; when writing,
     * Gson uses unknown_rope_record_id.
     */
    public String getUnknownRopeRecordId() {
        return unknownRopeRecordId;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setJumpCount(int jumpCount) {
        this.jumpCount = jumpCount;
    }

    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }

    public void setJumpModeValue(int jumpModeValue) {
        this.jumpModeValue = jumpModeValue;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setRecordTimestamp(int recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public void setTickTime(int tickTime) {
        this.tickTime = tickTime;
    }

    public void setUnknownRopeRecordId(String unknownRopeRecordId) {
        this.unknownRopeRecordId = unknownRopeRecordId;
    }


    /**
     * Puts the record id first and the MAC last, an order unlike the field declarations; String
     * fields that are null print as null.
     */
    @Override
    public String toString() {
        return "UnknownRopeBean{" +
                "unknownRopeRecordId='" + unknownRopeRecordId + '\'' +
                ", jumpMode=" + jumpMode +
                ", jumpModeValue=" + jumpModeValue +
                ", jumpCount=" + jumpCount +
                ", tickTime=" + tickTime +
                ", averageSpeed=" + averageSpeed +
                ", maxSpeed=" + maxSpeed +
                ", recordTimestamp=" + recordTimestamp +
                ", mac='" + mac + '\'' +
                '}';
    }
}
