/*
 * Holds one device's firmware-update record as plain mutable fields. The fields are a MAC address,
 * model identifiers, a download URL, the latest firmware version, a check code, a local file path,
 * a force-upgrade flag and a popup gap. Gson maps the snake_case JSON keys to the camelCase fields
 * through the @SerializedName annotations, while dbId carries a database row id.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class DeviceOTAInfo {
    @SerializedName("mac")
    private String mac;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("hardware_model")
    private Integer hardwareModel;
    @SerializedName("upgrade_url")
    private String upgradeUrl;
    @SerializedName("latest_firmware_version")
    private Integer latestFirmwareVersion;
    @SerializedName("file_check_code")
    private String fileCheckCode;
    @SerializedName("local_path")
    private String localPath;
    @SerializedName("force_upgrade_flag")
    private Integer forceUpgradeFlag;
    @SerializedName("popup_display_gap")
    private Integer popupDisplayGap;
    private Long dbId;


    /**
     * Takes dbId first, ahead of the JSON-mapped fields, and stores every argument as given, nulls
     * included, without any checks.
     */
    public DeviceOTAInfo(Long dbId, String mac, String internalModel, Integer hardwareModel, String upgradeUrl, Integer latestFirmwareVersion, String fileCheckCode, String localPath, Integer forceUpgradeFlag, Integer popupDisplayGap) {
        this.dbId = dbId;
        this.mac = mac;
        this.internalModel = internalModel;
        this.hardwareModel = hardwareModel;
        this.upgradeUrl = upgradeUrl;
        this.latestFirmwareVersion = latestFirmwareVersion;
        this.fileCheckCode = fileCheckCode;
        this.localPath = localPath;
        this.forceUpgradeFlag = forceUpgradeFlag;
        this.popupDisplayGap = popupDisplayGap;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getFileCheckCode() {
        return fileCheckCode;
    }

    public Integer getForceUpgradeFlag() {
        return forceUpgradeFlag;
    }

    public Integer getHardwareModel() {
        return hardwareModel;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public Integer getLatestFirmwareVersion() {
        return latestFirmwareVersion;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMac() {
        return mac;
    }

    public Integer getPopupDisplayGap() {
        return popupDisplayGap;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setFileCheckCode(String fileCheckCode) {
        this.fileCheckCode = fileCheckCode;
    }

    public void setForceUpgradeFlag(Integer forceUpgradeFlag) {
        this.forceUpgradeFlag = forceUpgradeFlag;
    }

    public void setHardwareModel(Integer hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLatestFirmwareVersion(Integer latestFirmwareVersion) {
        this.latestFirmwareVersion = latestFirmwareVersion;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPopupDisplayGap(Integer popupDisplayGap) {
        this.popupDisplayGap = popupDisplayGap;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    /**
     * Leaves every field null; Gson can use this no-argument constructor to create an instance
     * before filling its fields from JSON.
     */
    public DeviceOTAInfo() {}
}
