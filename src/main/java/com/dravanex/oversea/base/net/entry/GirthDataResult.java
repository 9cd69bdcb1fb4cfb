package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One girth measurement as the server and H5 see it: the record's user, time and device, with one
 * entry per girth measured at that instant (the GIRTH_DATA table holds one row per entry).
 */
public class GirthDataResult {
    @SerializedName("user_id")
    private String userId;
    /**
     * Boxed, so a missing key gives null, not 0; callers must check before unboxing.
     */
    @SerializedName("time_stamp")
    private Long timeStamp;
    @SerializedName("mac")
    private String mac;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("remark")
    private String remark;
    /**
     * Null when the key is absent, and may be empty when no girth was sent.
     */
    @SerializedName("girth_values")
    private List<GirthData> girthValues;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public Long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(Long timeStamp) { this.timeStamp = timeStamp; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getScaleName() { return scaleName; }
    public void setScaleName(String scaleName) { this.scaleName = scaleName; }
    public String getInternalModel() { return internalModel; }
    public void setInternalModel(String internalModel) { this.internalModel = internalModel; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<GirthData> getGirthValues() { return girthValues; }
    public void setGirthValues(List<GirthData> girthValues) { this.girthValues = girthValues; }

    /**
     * Every field is boxed, so an absent key reads as null rather than 0 or false.
     */
    public static class GirthData {
        @SerializedName("girth_id")
        private String girthId;
        @SerializedName("girth_name")
        private String girthName;
        /**
         * The codes are the server's; this class never converts a value between units.
         */
        @SerializedName("girth_unit")
        private Integer girthUnit;
        /**
         * A value in the unit that girthUnit names for this entry.
         */
        @SerializedName("girth_value")
        private Double girthValue;

        public String getGirthId() { return girthId; }
        public void setGirthId(String girthId) { this.girthId = girthId; }
        public String getGirthName() { return girthName; }
        public void setGirthName(String girthName) { this.girthName = girthName; }
        public Integer getGirthUnit() { return girthUnit; }
        public void setGirthUnit(Integer girthUnit) { this.girthUnit = girthUnit; }
        public Double getGirthValue() { return girthValue; }
        public void setGirthValue(Double girthValue) { this.girthValue = girthValue; }
    }
}
