/*
 * Holds one device record as a plain data object, with no logic beyond getters and setters. Gson
 * annotations map JSON keys onto the fields. OldDeviceTableDao in the same package copies the same
 * fields to and from database columns. Every field uses a boxed type, so a value that is absent
 * from JSON or stored as NULL stays null instead of becoming 0 or false.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OldDeviceTable {

  private Long id;

  @SerializedName("mac")
  private String mac;
  //用户ID
  @SerializedName("b_user_id")
  private Long useId;
  //绑定时间
  @SerializedName("created_at")
  private Date bindTime;
  /**
   * Filled from the JSON key hw_ble_version, even though the field is named scaleType.
   */
  @SerializedName("hw_ble_version")
  private Integer scaleType;
  @SerializedName("hw_software_version")
  private Integer sofeWareVersion;
  @SerializedName("device_type")
  private Integer deviceType;
  @SerializedName("scale_name")
  private String scaleName;
  @SerializedName("internal_model")
  private String internalModel;
  //别名
  @SerializedName("alias")
  private String alias;
  //上传状态
  private Integer uploadStatus;
  /**
   * Can hold three states: null, true or false. The DAO stores these as NULL, 1 or 0.
   */
  @SerializedName("is_battery_scale")
  private Boolean isBatteryScale;

  @SerializedName("wifi_name")
  private String wifi_name;

  /**
   * Arguments follow the same order as the DAO's column ordinals 0 to 12, which is why readEntity
   * can pass cursor values positionally. Inserting a parameter in the middle means readEntity must
   * change with it.
   */
  public OldDeviceTable(Long id, String mac, Long useId, Date bindTime, Integer scaleType,
      Integer sofeWareVersion, Integer deviceType, String scaleName, String internalModel,
      String alias, Integer uploadStatus, Boolean isBatteryScale, String wifi_name) {
    this.id = id;
    this.mac = mac;
    this.useId = useId;
    this.bindTime = bindTime;
    this.scaleType = scaleType;
    this.sofeWareVersion = sofeWareVersion;
    this.deviceType = deviceType;
    this.scaleName = scaleName;
    this.internalModel = internalModel;
    this.alias = alias;
    this.uploadStatus = uploadStatus;
    this.isBatteryScale = isBatteryScale;
    this.wifi_name = wifi_name;
  }

  /**
   * Gives Gson and callers a way to build an empty instance and fill it field by field through the
   * setters.
   */
  public OldDeviceTable() {
  }

  public String getAlias() {
    return alias;
  }

  public Date getBindTime() {
    return bindTime;
  }

  public Integer getDeviceType() {
    return deviceType;
  }

  public Long getId() {
    return id;
  }

  public String getInternalModel() {
    return internalModel;
  }

  public Boolean getIsBatteryScale() {
    return isBatteryScale;
  }

  public String getMac() {
    return mac;
  }

  public String getScaleName() {
    return scaleName;
  }

  public Integer getScaleType() {
    return scaleType;
  }

  public Integer getSofeWareVersion() {
    return sofeWareVersion;
  }

  public Integer getUploadStatus() {
    return uploadStatus;
  }

  public Long getUseId() {
    return useId;
  }

  public String getWifi_name() {
    return wifi_name;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setBindTime(Date bindTime) {
    this.bindTime = bindTime;
  }

  public void setDeviceType(Integer deviceType) {
    this.deviceType = deviceType;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setInternalModel(String internalModel) {
    this.internalModel = internalModel;
  }

  public void setIsBatteryScale(Boolean isBatteryScale) {
    this.isBatteryScale = isBatteryScale;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setScaleName(String scaleName) {
    this.scaleName = scaleName;
  }

  public void setScaleType(Integer scaleType) {
    this.scaleType = scaleType;
  }

  public void setSofeWareVersion(Integer sofeWareVersion) {
    this.sofeWareVersion = sofeWareVersion;
  }

  public void setUploadStatus(Integer uploadStatus) {
    this.uploadStatus = uploadStatus;
  }

  public void setUseId(Long useId) {
    this.useId = useId;
  }

  public void setWifi_name(String wifi_name) {
    this.wifi_name = wifi_name;
  }
}
