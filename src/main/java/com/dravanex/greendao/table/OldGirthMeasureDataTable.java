/*
 * Holds one body girth measurement record as a plain data object, with no logic beyond getters and
 * setters. Gson annotations map JSON keys onto the fields. It carries identifiers (id, girthId,
 * userId), the time and time zone, the measuring device's mac, name and model, and then a Float
 * value paired with an Integer unit for each body site. whrValue, statusType and onlineType have
 * no unit partner, and statusType and onlineType carry no @SerializedName. All fields are boxed
 * types, so any value can be null.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * 围度测量数据
 */
public class OldGirthMeasureDataTable {

  /**
   * This field is separate from girthId below, which is read from the girth_id key. Nothing in
   * this class links the two.
   */
  @SerializedName("")
  private Long id;
  // 服务端生成的id
  @SerializedName("girth_id")
  private Long girthId;
  // 测量数据的用户id
  @SerializedName("user_id")
  private Long userId;
  //测量时间
  @SerializedName("time_stamp")
  private Long timeStamp;
  //时区信息
  @SerializedName("time_zone")
  private String timeZone;
  //测量设备的mac地址
  @SerializedName("mac")
  private String mac;
  //设备名称
  @SerializedName("scale_name")
  private String scaleName;
  //内部型号
  @SerializedName("internal_model")
  private String internalModel;

  //肩宽值
  @SerializedName("shoulder_value")
  private Float shoulderValue;
  /**
   * Each body site stores its value and its unit in two fields, so every site can carry its own
   * unit code. Nothing here ties a value to its unit or converts between units.
   */
  @SerializedName("shoulder_unit")
  private Integer shoulderUnit;

  //左臂值
  @SerializedName("arm_value")
  private Float armValue;
  /**
   * The left arm uses the unprefixed key arm_value, and the right side adds right_. Thigh and calf
   * follow the same pattern.
   */
  @SerializedName("arm_unit")
  private Integer armUnit;
  //右臂值
  @SerializedName("right_arm_value")
  private Float rightArmValue;
  /**
   * Pairs with rightArmValue. It is read independently of armUnit, so the two arms may report
   * different unit codes.
   */
  @SerializedName("right_arm_unit")
  private Integer rightArmUnit;
  //胸围值
  @SerializedName("chest_value")
  private Float chestValue;
  /**
   * Pairs with chestValue. Like every unit field, it may be null even when its value is set.
   */
  @SerializedName("chest_unit")
  private Integer chestUnit;
  //腰围值
  @SerializedName("waist_value")
  private Float waistValue;
  /**
   * Pairs with waistValue. whrValue is stored separately and is not derived from this pair.
   */
  @SerializedName("waist_unit")
  private Integer waistUnit;
  //臀围值
  @SerializedName("hip_value")
  private Float hipValue;
  /**
   * Pairs with hipValue.
   */
  @SerializedName("hip_unit")
  private Integer hipUnit;
  //左大腿值
  @SerializedName("thigh_value")
  private Float thighValue;
  /**
   * Pairs with thighValue, which comes from the unprefixed thigh_value key.
   */
  @SerializedName("thigh_unit")
  private Integer thighUnit;
  //右大腿值
  @SerializedName("right_thigh_value")
  private Float rightThighValue;
  /**
   * Pairs with rightThighValue.
   */
  @SerializedName("right_thigh_unit")
  private Integer rightThighUnit;
  //左小腿值
  @SerializedName("calf_value")
  private Float calfValue;
  /**
   * Pairs with calfValue, which comes from the unprefixed calf_value key.
   */
  @SerializedName("calf_unit")
  private Integer calfUnit;
  //右小腿值
  @SerializedName("right_calf_value")
  private Float rightCalfValue;
  /**
   * Pairs with rightCalfValue. The fields after it up to neckValue are whrValue, statusType and
   * onlineType, none of which has a unit.
   */
  @SerializedName("right_calf_unit")
  private Integer rightCalfUnit;
  //腰臀比
  @SerializedName("whr_value")
  private Float whrValue;
  //测量状态数值
  private Integer statusType;
  //联网类型
  private Integer onlineType;

  //颈围值
  @SerializedName("neck_value")
  private Float neckValue;
  /**
   * Pairs with neckValue.
   */
  @SerializedName("neck_unit")
  private Integer neckUnit;

  //腹围值
  @SerializedName("abdomen_value")
  private Float abdomenValue;
  /**
   * Pairs with abdomenValue. It is the last field and the last constructor argument.
   */
  @SerializedName("abdomen_unit")
  private Integer abdomenUnit;

  /**
   * Takes all 35 fields positionally, in declaration order. Many neighbouring parameters share a
   * type, such as Float and Integer alternating through the body sites, so a swapped pair still
   * compiles. Callers must match this order exactly.
   */
  public OldGirthMeasureDataTable(Long id, Long girthId, Long userId, Long timeStamp,
      String timeZone, String mac, String scaleName, String internalModel, Float shoulderValue,
      Integer shoulderUnit, Float armValue, Integer armUnit, Float rightArmValue,
      Integer rightArmUnit, Float chestValue, Integer chestUnit, Float waistValue,
      Integer waistUnit, Float hipValue, Integer hipUnit, Float thighValue, Integer thighUnit,
      Float rightThighValue, Integer rightThighUnit, Float calfValue, Integer calfUnit,
      Float rightCalfValue, Integer rightCalfUnit, Float whrValue, Integer statusType,
      Integer onlineType, Float neckValue, Integer neckUnit, Float abdomenValue,
      Integer abdomenUnit) {
    this.id = id;
    this.girthId = girthId;
    this.userId = userId;
    this.timeStamp = timeStamp;
    this.timeZone = timeZone;
    this.mac = mac;
    this.scaleName = scaleName;
    this.internalModel = internalModel;
    this.shoulderValue = shoulderValue;
    this.shoulderUnit = shoulderUnit;
    this.armValue = armValue;
    this.armUnit = armUnit;
    this.rightArmValue = rightArmValue;
    this.rightArmUnit = rightArmUnit;
    this.chestValue = chestValue;
    this.chestUnit = chestUnit;
    this.waistValue = waistValue;
    this.waistUnit = waistUnit;
    this.hipValue = hipValue;
    this.hipUnit = hipUnit;
    this.thighValue = thighValue;
    this.thighUnit = thighUnit;
    this.rightThighValue = rightThighValue;
    this.rightThighUnit = rightThighUnit;
    this.calfValue = calfValue;
    this.calfUnit = calfUnit;
    this.rightCalfValue = rightCalfValue;
    this.rightCalfUnit = rightCalfUnit;
    this.whrValue = whrValue;
    this.statusType = statusType;
    this.onlineType = onlineType;
    this.neckValue = neckValue;
    this.neckUnit = neckUnit;
    this.abdomenValue = abdomenValue;
    this.abdomenUnit = abdomenUnit;
  }

  /**
   * Lets Gson, or a caller using the setters, start from an instance whose fields are all null.
   */
  public OldGirthMeasureDataTable() {
  }

  public Integer getAbdomenUnit() {
    return abdomenUnit;
  }

  public Float getAbdomenValue() {
    return abdomenValue;
  }

  public Integer getArmUnit() {
    return armUnit;
  }

  public Float getArmValue() {
    return armValue;
  }

  public Integer getCalfUnit() {
    return calfUnit;
  }

  public Float getCalfValue() {
    return calfValue;
  }

  public Integer getChestUnit() {
    return chestUnit;
  }

  public Float getChestValue() {
    return chestValue;
  }

  public Long getGirthId() {
    return girthId;
  }

  public Integer getHipUnit() {
    return hipUnit;
  }

  public Float getHipValue() {
    return hipValue;
  }

  public Long getId() {
    return id;
  }

  public String getInternalModel() {
    return internalModel;
  }

  public String getMac() {
    return mac;
  }

  public Integer getNeckUnit() {
    return neckUnit;
  }

  public Float getNeckValue() {
    return neckValue;
  }

  public Integer getOnlineType() {
    return onlineType;
  }

  public Integer getRightArmUnit() {
    return rightArmUnit;
  }

  public Float getRightArmValue() {
    return rightArmValue;
  }

  public Integer getRightCalfUnit() {
    return rightCalfUnit;
  }

  public Float getRightCalfValue() {
    return rightCalfValue;
  }

  public Integer getRightThighUnit() {
    return rightThighUnit;
  }

  public Float getRightThighValue() {
    return rightThighValue;
  }

  public String getScaleName() {
    return scaleName;
  }

  public Integer getShoulderUnit() {
    return shoulderUnit;
  }

  public Float getShoulderValue() {
    return shoulderValue;
  }

  public Integer getStatusType() {
    return statusType;
  }

  public Integer getThighUnit() {
    return thighUnit;
  }

  public Float getThighValue() {
    return thighValue;
  }

  public Long getTimeStamp() {
    return timeStamp;
  }

  public String getTimeZone() {
    return timeZone;
  }

  public Long getUserId() {
    return userId;
  }

  public Integer getWaistUnit() {
    return waistUnit;
  }

  public Float getWaistValue() {
    return waistValue;
  }

  /**
   * Returns the stored ratio as given. It is not computed from waistValue and hipValue, so setting
   * waist to 80 and hip to 100 leaves this value unchanged.
   */
  public Float getWhrValue() {
    return whrValue;
  }

  /**
   * Setters only assign. Changing a unit does not rescale its paired value, and changing a value
   * does not touch its unit.
   */
  public void setAbdomenUnit(Integer abdomenUnit) {
    this.abdomenUnit = abdomenUnit;
  }

  public void setAbdomenValue(Float abdomenValue) {
    this.abdomenValue = abdomenValue;
  }

  public void setArmUnit(Integer armUnit) {
    this.armUnit = armUnit;
  }

  public void setArmValue(Float armValue) {
    this.armValue = armValue;
  }

  public void setCalfUnit(Integer calfUnit) {
    this.calfUnit = calfUnit;
  }

  public void setCalfValue(Float calfValue) {
    this.calfValue = calfValue;
  }

  public void setChestUnit(Integer chestUnit) {
    this.chestUnit = chestUnit;
  }

  public void setChestValue(Float chestValue) {
    this.chestValue = chestValue;
  }

  public void setGirthId(Long girthId) {
    this.girthId = girthId;
  }

  public void setHipUnit(Integer hipUnit) {
    this.hipUnit = hipUnit;
  }

  public void setHipValue(Float hipValue) {
    this.hipValue = hipValue;
  }

  /**
   * Sets only the id field and leaves girthId unchanged.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public void setInternalModel(String internalModel) {
    this.internalModel = internalModel;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setNeckUnit(Integer neckUnit) {
    this.neckUnit = neckUnit;
  }

  public void setNeckValue(Float neckValue) {
    this.neckValue = neckValue;
  }

  public void setOnlineType(Integer onlineType) {
    this.onlineType = onlineType;
  }

  public void setRightArmUnit(Integer rightArmUnit) {
    this.rightArmUnit = rightArmUnit;
  }

  public void setRightArmValue(Float rightArmValue) {
    this.rightArmValue = rightArmValue;
  }

  public void setRightCalfUnit(Integer rightCalfUnit) {
    this.rightCalfUnit = rightCalfUnit;
  }

  public void setRightCalfValue(Float rightCalfValue) {
    this.rightCalfValue = rightCalfValue;
  }

  public void setRightThighUnit(Integer rightThighUnit) {
    this.rightThighUnit = rightThighUnit;
  }

  public void setRightThighValue(Float rightThighValue) {
    this.rightThighValue = rightThighValue;
  }

  public void setScaleName(String scaleName) {
    this.scaleName = scaleName;
  }

  public void setShoulderUnit(Integer shoulderUnit) {
    this.shoulderUnit = shoulderUnit;
  }

  public void setShoulderValue(Float shoulderValue) {
    this.shoulderValue = shoulderValue;
  }

  /**
   * Takes any Integer, null included, without range checks.
   */
  public void setStatusType(Integer statusType) {
    this.statusType = statusType;
  }

  public void setThighUnit(Integer thighUnit) {
    this.thighUnit = thighUnit;
  }

  public void setThighValue(Float thighValue) {
    this.thighValue = thighValue;
  }

  /**
   * Stored as a raw Long with no conversion. Its unit and time zone are interpreted by callers,
   * and timeZone is kept as a separate string.
   */
  public void setTimeStamp(Long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setWaistUnit(Integer waistUnit) {
    this.waistUnit = waistUnit;
  }

  public void setWaistValue(Float waistValue) {
    this.waistValue = waistValue;
  }

  /**
   * Stores the ratio directly and leaves waistValue and hipValue unchanged.
   */
  public void setWhrValue(Float whrValue) {
    this.whrValue = whrValue;
  }
}
