/*
 * Holds one bound device's settings and state as plain fields with getters and setters, with no
 * other logic. @SerializedName gives the JSON key Gson uses for each annotated field, so renaming
 * such a Java field keeps its JSON form. dbId and sn carry no annotation, so Gson maps them under
 * their own field names. Boxed fields such as createAt or isUpload can be null, while primitive
 * ones hold 0 or their declared initial value until set.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : greendao表
 */

public class BindDevice {

    /**
     * Primitive int, so JSON without device_bind_type or use_eight_v2_flag leaves these fields at
     * 0.
     */
    @SerializedName("device_bind_type")
    private int deviceBindType;
    @SerializedName("use_eight_v2_flag")
    private int useEightV2Flag;

    public int getUseEightV2Flag() {
        return useEightV2Flag;
    }

    public void setUseEightV2Flag(int useEightV2Flag) {
        this.useEightV2Flag = useEightV2Flag;
    }

    public int getDeviceBindType() {
        return deviceBindType;
    }

    public void setDeviceBindType(int deviceBindType) {
        this.deviceBindType = deviceBindType;
    }

    /**
     * Being an Integer, this field can also be set to null through the setter or the full
     * constructor, even though it starts at -1.
     */
    @SerializedName("blood_standard")
    private Integer bloodStandard = -1;

    @SerializedName("unwrite_model_flag")
    private int unWriteModelFlag = 0;

    /**
     * Like bloodStandard and unWriteModelFlag, this field starts at a declared value. Gson keeps
     * that value when the key is missing from the JSON, because Gson builds objects through the
     * no-argument constructor when one exists.
     */
    @SerializedName("battery_value")
    private int batteryValue = -1;

    /**
     * 蓝牙OTA固件版本号
     */
    @SerializedName("firmware_version")
    private int firmwareVersion;

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    private Long dbId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("mac")
    private String mac;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    /**
     * 创建时间 Long
     */
    @SerializedName("create_at")
    private Long createAt;
    /**
     * wifi名称
     */
    @SerializedName("wifi_name")
    private String wifiName;
    @SerializedName("functure_type")
    private Integer functureType;
    /**
     * 开关状态
     */
    @SerializedName("switch_states")
    private Integer switchStates;
    /**
     * 是否上次云端1已上传0未上传
     */
    @SerializedName("is_upload")
    private Integer isUpload;

    /**
     * 设备名称
     */
    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("standby_time_type")
    private Integer standbyTimeType;
    @SerializedName("standby_time")
    private Integer standbyTime;

    @SerializedName("battery_type")
    private int batteryType;
    @SerializedName("battery_update_time")
    private long batteryUpdateTime;

    /**
     * 硬件编译版本
     */
    @SerializedName("hw_ble_version")
    private int hwBleVersion;

    /**
     * Unannotated like dbId, so its JSON key is sn.
     */
    private String sn;

    /**
     * 体重称信息设置
     */
    @SerializedName("scale_setting")
    private String scaleSetting;



    public String getScaleSetting() {
        return scaleSetting;
    }

    public void setScaleSetting(String scaleSetting) {
        this.scaleSetting = scaleSetting;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public long getBatteryUpdateTime() {
        return batteryUpdateTime;
    }

    public void setBatteryUpdateTime(long batteryUpdateTime) {
        this.batteryUpdateTime = batteryUpdateTime;
    }


    public Integer getStandbyTimeType() {
        return standbyTimeType;
    }

    public void setStandbyTimeType(Integer standbyTimeType) {
        this.standbyTimeType = standbyTimeType;
    }

    public Integer getStandbyTime() {
        return standbyTime;
    }

    public void setStandbyTime(Integer standbyTime) {
        this.standbyTime = standbyTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    public void setFunctureType(Integer functureType) {
        this.functureType = functureType;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }


    public String getInternalModel() {
        return this.internalModel;
    }

    public String getScaleName() {
        return this.scaleName;
    }

    public String getMac() {
        return this.mac;
    }

    public String getUserId() {
        return this.userId;
    }

    public Long getDbId() {
        return this.dbId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setSwitchStates(Integer switchStates) {
        this.switchStates = switchStates;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public Integer getFunctureType() {
        return this.functureType;
    }

    public Integer getSwitchStates() {
        return switchStates;
    }

    public Integer getIsUpload() {
        return isUpload;
    }

    /**
     * Returns -1 when the field was never set, or null if null was stored.
     */
    public Integer getBloodStandard() {
        return bloodStandard;
    }

    public void setBloodStandard(Integer bloodStandard) {
        this.bloodStandard = bloodStandard;
    }

    public int getUnWriteModelFlag() {
        return unWriteModelFlag;
    }

    public void setUnWriteModelFlag(int unWriteModelFlag) {
        this.unWriteModelFlag = unWriteModelFlag;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }


    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }


    /**
     * Keeps the field initializers, such as bloodStandard and batteryValue at -1, which is what
     * Gson leaves in place for keys absent from the JSON.
     */
    public BindDevice() {
    }

    /**
     * Parameters follow a different order than the field declarations, so callers must match them
     * by position: batteryValue is the 18th argument, firmwareVersion the 22nd and useEightV2Flag
     * the 24th. Every field is assigned, so the -1 initial values of bloodStandard and
     * batteryValue are always replaced by what is passed.
     */
    public BindDevice(Long dbId, String userId, String mac, String scaleName, String internalModel, Long createAt, String wifiName, Integer functureType, Integer switchStates, Integer isUpload, String deviceName, Integer standbyTimeType, Integer standbyTime, Integer bloodStandard, String sn, String scaleSetting, int unWriteModelFlag, int batteryValue, int batteryType, long batteryUpdateTime, int hwBleVersion, int firmwareVersion, int deviceBindType, int useEightV2Flag) {
        this.dbId = dbId;
        this.userId = userId;
        this.mac = mac;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.createAt = createAt;
        this.wifiName = wifiName;
        this.functureType = functureType;
        this.switchStates = switchStates;
        this.isUpload = isUpload;
        this.deviceName = deviceName;
        this.standbyTimeType = standbyTimeType;
        this.standbyTime = standbyTime;
        this.bloodStandard = bloodStandard;
        this.sn = sn;
        this.scaleSetting = scaleSetting;
        this.unWriteModelFlag = unWriteModelFlag;
        this.batteryValue = batteryValue;
        this.batteryType = batteryType;
        this.batteryUpdateTime = batteryUpdateTime;
        this.hwBleVersion = hwBleVersion;
        this.firmwareVersion = firmwareVersion;
        this.deviceBindType = deviceBindType;
        this.useEightV2Flag = useEightV2Flag;
    }
}
