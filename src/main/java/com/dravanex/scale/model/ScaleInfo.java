/*
 * Holds the descriptive data read for one scale: its unit, category, MAC address, broadcast
 * version, broadcast device type and firmware version. It is a plain mutable holder in which every
 * field has a getter and a setter, and there is no validation.
 */
package com.dravanex.scale.model;

/**
 * 秤信息
 */
public class ScaleInfo {
    /**
     * 秤单位
     */
    private int scaleUnit;
    /**
     * 秤类型
     */
    private int scaleCategory = 100;
    /**
     * 秤的mac地址
     */
    private String mac;
    /**
     * 秤广播版本
     */
    private int bleVersion;
    /**
     * 广播中的设备类型
     */
    private int broadCastDeviceType;
    /**
     * 秤的版本号
     */
    private int scaleVersion;

    public int getBleVersion() {
        return bleVersion;
    }

    public int getBroadCastDeviceType() {
        return broadCastDeviceType;
    }

    public String getMac() {
        return mac;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setBroadCastDeviceType(int broadCastDeviceType) {
        this.broadCastDeviceType = broadCastDeviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * This replaces the category default of 100 given at the field's declaration; no other field
     * has a nonzero default.
     */
    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

}
