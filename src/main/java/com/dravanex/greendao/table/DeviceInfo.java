/*
 * Holds one device record as delivered in JSON, with Gson filling each field from the snake_case
 * key named in its @SerializedName annotation. Apart from dbId, every field is read from such a
 * key, while the getters, setters and all-fields constructor only move values in and out without
 * checking them.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    private Long dbId;
    /**
     * Boxed types such as this one stay null when the key is absent from the JSON, so readers can
     * tell a missing value from zero.
     */
    @SerializedName("category")
    private Integer category;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("limit_support_apps")
    private String limitSupportApps;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("model")
    private String model;
    @SerializedName("logo_ico")
    private String logoIco;
    @SerializedName("method")
    private Integer method;
    @SerializedName("parameter")
    private String parameter;
    @SerializedName("enable_flag")
    private Integer enableFlag;
    @SerializedName("force_flag")
    private Integer forceFlag;
    /**
     * Separate from logo and logoIco: each is read from its own key, and nothing here copies one
     * into another when one is missing.
     */
    @SerializedName("device_logo")
    private String device_logo;
    @SerializedName("logo")
    private String logo;
    @SerializedName("updated_stamp")
    private Long updatedStamp;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("device_detail_picture")
    private String deviceDetailPicture;
    /**
     * A primitive int, so a missing key leaves it at 0, which reads the same as an explicit 0; the
     * next field behaves the same way.
     */
    @SerializedName("weight_estimation_status")
    private int weightEstimationStatus;
    @SerializedName("display_indicator_standards")
    private int displayIndicatorStandards;
    @SerializedName("product_config")
    private String productConfig;
    @SerializedName("measurement_guide_video_link")
    private String measurementGuideVideoLink;
    @SerializedName("structure_model")
    private String structureModel;

    /**
     * Gson can call this no-argument constructor, so fields whose keys are absent keep their Java
     * defaults: null for objects and boxed numbers, 0 for the two int fields.
     */
    public DeviceInfo() {
    }

    public String getBrandName() {
        return brandName;
    }

    public Integer getCategory() {
        return category;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getDeviceDetailPicture() {
        return deviceDetailPicture;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice_logo() {
        return device_logo;
    }

    /**
     * Returns 0 both when the JSON sent 0 and when it omitted the key.
     */
    public int getDisplayIndicatorStandards() {
        return displayIndicatorStandards;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when the flag was never set.
     */
    public Integer getEnableFlag() {
        return enableFlag;
    }

    public Integer getForceFlag() {
        return forceFlag;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getLimitSupportApps() {
        return limitSupportApps;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoIco() {
        return logoIco;
    }

    public String getMeasurementGuideVideoLink() {
        return measurementGuideVideoLink;
    }

    public Integer getMethod() {
        return method;
    }

    public String getModel() {
        return model;
    }

    public String getParameter() {
        return parameter;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getStructureModel() {
        return structureModel;
    }

    /**
     * Returns null when never set, so arithmetic or comparison on it needs a null check first.
     */
    public Long getUpdatedStamp() {
        return updatedStamp;
    }

    public int getWeightEstimationStatus() {
        return weightEstimationStatus;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDeviceDetailPicture(String deviceDetailPicture) {
        this.deviceDetailPicture = deviceDetailPicture;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevice_logo(String device_logo) {
        this.device_logo = device_logo;
    }

    /**
     * Takes a primitive, so unlike the Integer setters it cannot record an absent value.
     */
    public void setDisplayIndicatorStandards(int displayIndicatorStandards) {
        this.displayIndicatorStandards = displayIndicatorStandards;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setForceFlag(Integer forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLimitSupportApps(String limitSupportApps) {
        this.limitSupportApps = limitSupportApps;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoIco(String logoIco) {
        this.logoIco = logoIco;
    }

    public void setMeasurementGuideVideoLink(String measurementGuideVideoLink) {
        this.measurementGuideVideoLink = measurementGuideVideoLink;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setStructureModel(String structureModel) {
        this.structureModel = structureModel;
    }

    public void setUpdatedStamp(Long updatedStamp) {
        this.updatedStamp = updatedStamp;
    }

    public void setWeightEstimationStatus(int weightEstimationStatus) {
        this.weightEstimationStatus = weightEstimationStatus;
    }

    /**
     * Parameters come in a different order from the field declarations (deviceId before category,
     * forceFlag before model, and so on), and many neighbouring ones are Strings, so a call must
     * follow this signature exactly; swapping logoIco and device_logo still compiles and silently
     * stores each value in the other field.
     */
    public DeviceInfo(Long dbId, String deviceId, Integer category, String scaleName, String internalModel,    Integer forceFlag, String model, Integer method, Long updatedStamp, String parameter, String brandName, String logoIco, String device_logo, String logo, String companyName, String limitSupportApps, Integer enableFlag, String deviceDetailPicture, int weightEstimationStatus, int displayIndicatorStandards, String productConfig, String measurementGuideVideoLink, String structureModel) {
        this.dbId = dbId;
        this.deviceId = deviceId;
        this.category = category;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.forceFlag = forceFlag;
        this.model = model;
        this.method = method;
        this.updatedStamp = updatedStamp;
        this.parameter = parameter;
        this.brandName = brandName;
        this.logoIco = logoIco;
        this.device_logo = device_logo;
        this.logo = logo;
        this.companyName = companyName;
        this.limitSupportApps = limitSupportApps;
        this.enableFlag = enableFlag;
        this.deviceDetailPicture = deviceDetailPicture;
        // The two int arguments cannot be null, so a caller holding boxed Integers must unbox them
        // first, which throws on null.
        this.weightEstimationStatus = weightEstimationStatus;
        this.displayIndicatorStandards = displayIndicatorStandards;
        this.productConfig = productConfig;
        this.measurementGuideVideoLink = measurementGuideVideoLink;
        this.structureModel = structureModel;
    }
}
