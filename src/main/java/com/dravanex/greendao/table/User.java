package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the USER_TABLE table (greenDAO entity).
 */
public class User {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("email")
    private String email;
    @SerializedName("account_name")
    private String accountName;
    /**
     * The int codes and flags are read as JSON numbers. A JSON true or false in any of these keys
     * makes Gson fail instead of turning it into 1 or 0.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("birthday")
    private String birthday;
    /**
     * height, weight and prePregnancyWeight are doubles. A value such as 0.1 is held as the
     * nearest binary fraction, so compare with a tolerance, not ==.
     */
    @SerializedName("height")
    private double height;
    @SerializedName("height_unit")
    private int heightUnit;
    @SerializedName("weight_unit")
    private int weightUnit;
    @SerializedName("capacity_unit")
    private int capacityUnit;
    @SerializedName("heat_unit")
    private int heatUnit;
    @SerializedName("locale")
    private String locale;
    @SerializedName("country")
    private String country;
    @SerializedName("person_type")
    private int personType;
    @SerializedName("pregnant_flag")
    private int pregnantFlag;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("area_method")
    private int areaMethod;
    @SerializedName("register_area_code")
    private String registerAreaCode;
    @SerializedName("migrate_flag")
    private int migrateFlag;
    @SerializedName("user_type")
    private int userType;
    @SerializedName("primary_user_id")
    private String primaryUserId;
    /**
     * createdAt, lastViewAt and timestamp are long, so a value past the int range, such as
     * 3000000000, round-trips without being cut short.
     */
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("last_view_at")
    private long lastViewAt;
    @SerializedName("person_body_shape")
    private int personBodyShape;
    @SerializedName("person_goal")
    private int personGoal;
    @SerializedName("multi_device_mode_flag")
    private int multiDeviceModeFlag;
    @SerializedName("multi_device_register_flag")
    private int multiDeviceRegisterFlag;
    /**
     * The "user_settings" key must carry a JSON string. Gson fails on a nested JSON object here
     * rather than turning it into text.
     */
    @SerializedName("user_settings")
    private String userSettings;
    @SerializedName("is_upload_user_settings")
    private int isUploadUserSettings;
    @SerializedName("weighing_mode")
    private int weighingMode;
    @SerializedName("fitbit_flag")
    private int fitbitFlag;
    @SerializedName("weight")
    private double weight;
    /**
     * The field name differs from its key ("time_stamp"), so searching for the key by the field
     * name finds nothing.
     */
    @SerializedName("time_stamp")
    private long timestamp;
    @SerializedName("eight_to_four_algorithm_flag")
    private int eightToFourAlgorithmFlag;
    @SerializedName("is_upload_samsung_health")
    private int isUploadSamsungHealth;
    @SerializedName("accuracy_flag")
    private int accuracyFlag;
    @SerializedName("member_version_flag")
    private int memberVersionFlag;
    @SerializedName("pre_pregnancy_weight")
    private double prePregnancyWeight;
    @SerializedName("pre_pregnancy_weight_unit")
    private int prePregnancyWeightUnit;
    @SerializedName("estimated_date_of_delivery")
    private String estimatedDateOfDelivery;
    @SerializedName("algorithm_8_version")
    private int algorithm8Version;
    @SerializedName("display_indicator_mode")
    private int displayIndicatorMode;
    private int eightScaleCredibility;

    /**
     * Gson builds instances through this constructor. Any key missing from the JSON leaves its
     * field at the Java default: 0, 0.0 or null. A 0 therefore can't be told apart from a value
     * that was never sent.
     */
    public User() {
    }

    /**
     * The arguments are positional and many neighbours share a type (int, double, String), so two
     * swapped arguments still compile. Keep the order equal to the field order above.
     */
    public User(Long dbId, String userId, String email, String accountName, int gender, String birthday, double height, int heightUnit, int weightUnit, int capacityUnit, int heatUnit, String locale, String country, int personType, int pregnantFlag, String avatar, int areaMethod, String registerAreaCode, int migrateFlag, int userType, String primaryUserId, long createdAt, long lastViewAt, int personBodyShape, int personGoal, int multiDeviceModeFlag, int multiDeviceRegisterFlag, String userSettings, int isUploadUserSettings, int weighingMode, int fitbitFlag, double weight, long timestamp, int eightToFourAlgorithmFlag, int isUploadSamsungHealth, int accuracyFlag, int memberVersionFlag, double prePregnancyWeight, int prePregnancyWeightUnit, String estimatedDateOfDelivery, int algorithm8Version, int displayIndicatorMode, int eightScaleCredibility) {
        this.dbId = dbId;
        this.userId = userId;
        this.email = email;
        this.accountName = accountName;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weightUnit = weightUnit;
        this.capacityUnit = capacityUnit;
        this.heatUnit = heatUnit;
        this.locale = locale;
        this.country = country;
        this.personType = personType;
        this.pregnantFlag = pregnantFlag;
        this.avatar = avatar;
        this.areaMethod = areaMethod;
        this.registerAreaCode = registerAreaCode;
        this.migrateFlag = migrateFlag;
        this.userType = userType;
        this.primaryUserId = primaryUserId;
        this.createdAt = createdAt;
        this.lastViewAt = lastViewAt;
        this.personBodyShape = personBodyShape;
        this.personGoal = personGoal;
        this.multiDeviceModeFlag = multiDeviceModeFlag;
        this.multiDeviceRegisterFlag = multiDeviceRegisterFlag;
        this.userSettings = userSettings;
        this.isUploadUserSettings = isUploadUserSettings;
        this.weighingMode = weighingMode;
        this.fitbitFlag = fitbitFlag;
        this.weight = weight;
        this.timestamp = timestamp;
        this.eightToFourAlgorithmFlag = eightToFourAlgorithmFlag;
        this.isUploadSamsungHealth = isUploadSamsungHealth;
        this.accuracyFlag = accuracyFlag;
        this.memberVersionFlag = memberVersionFlag;
        this.prePregnancyWeight = prePregnancyWeight;
        this.prePregnancyWeightUnit = prePregnancyWeightUnit;
        this.estimatedDateOfDelivery = estimatedDateOfDelivery;
        this.algorithm8Version = algorithm8Version;
        this.displayIndicatorMode = displayIndicatorMode;
        this.eightScaleCredibility = eightScaleCredibility;
    }

    public Long getDbId() {
        return dbId;
    }

    /**
     * The setters store what they get with no checks. Any int is accepted for a unit, mode or flag
     * code, and null is accepted for any String or for dbId.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public int getHeatUnit() {
        return heatUnit;
    }

    public void setHeatUnit(int heatUnit) {
        this.heatUnit = heatUnit;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAreaMethod() {
        return areaMethod;
    }

    public void setAreaMethod(int areaMethod) {
        this.areaMethod = areaMethod;
    }

    public String getRegisterAreaCode() {
        return registerAreaCode;
    }

    public void setRegisterAreaCode(String registerAreaCode) {
        this.registerAreaCode = registerAreaCode;
    }

    public int getMigrateFlag() {
        return migrateFlag;
    }

    public void setMigrateFlag(int migrateFlag) {
        this.migrateFlag = migrateFlag;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPrimaryUserId() {
        return primaryUserId;
    }

    public void setPrimaryUserId(String primaryUserId) {
        this.primaryUserId = primaryUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getLastViewAt() {
        return lastViewAt;
    }

    public void setLastViewAt(long lastViewAt) {
        this.lastViewAt = lastViewAt;
    }

    public int getPersonBodyShape() {
        return personBodyShape;
    }

    public void setPersonBodyShape(int personBodyShape) {
        this.personBodyShape = personBodyShape;
    }

    public int getPersonGoal() {
        return personGoal;
    }

    public void setPersonGoal(int personGoal) {
        this.personGoal = personGoal;
    }

    public int getMultiDeviceModeFlag() {
        return multiDeviceModeFlag;
    }

    public void setMultiDeviceModeFlag(int multiDeviceModeFlag) {
        this.multiDeviceModeFlag = multiDeviceModeFlag;
    }

    public int getMultiDeviceRegisterFlag() {
        return multiDeviceRegisterFlag;
    }

    public void setMultiDeviceRegisterFlag(int multiDeviceRegisterFlag) {
        this.multiDeviceRegisterFlag = multiDeviceRegisterFlag;
    }

    public String getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(String userSettings) {
        this.userSettings = userSettings;
    }

    public int getIsUploadUserSettings() {
        return isUploadUserSettings;
    }

    public void setIsUploadUserSettings(int isUploadUserSettings) {
        this.isUploadUserSettings = isUploadUserSettings;
    }

    public int getWeighingMode() {
        return weighingMode;
    }

    public void setWeighingMode(int weighingMode) {
        this.weighingMode = weighingMode;
    }

    public int getFitbitFlag() {
        return fitbitFlag;
    }

    public void setFitbitFlag(int fitbitFlag) {
        this.fitbitFlag = fitbitFlag;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getEightToFourAlgorithmFlag() {
        return eightToFourAlgorithmFlag;
    }

    public void setEightToFourAlgorithmFlag(int eightToFourAlgorithmFlag) {
        this.eightToFourAlgorithmFlag = eightToFourAlgorithmFlag;
    }

    public int getIsUploadSamsungHealth() {
        return isUploadSamsungHealth;
    }

    public void setIsUploadSamsungHealth(int isUploadSamsungHealth) {
        this.isUploadSamsungHealth = isUploadSamsungHealth;
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public int getMemberVersionFlag() {
        return memberVersionFlag;
    }

    public void setMemberVersionFlag(int memberVersionFlag) {
        this.memberVersionFlag = memberVersionFlag;
    }

    public double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public int getPrePregnancyWeightUnit() {
        return prePregnancyWeightUnit;
    }

    public void setPrePregnancyWeightUnit(int prePregnancyWeightUnit) {
        this.prePregnancyWeightUnit = prePregnancyWeightUnit;
    }

    public String getEstimatedDateOfDelivery() {
        return estimatedDateOfDelivery;
    }

    public void setEstimatedDateOfDelivery(String estimatedDateOfDelivery) {
        this.estimatedDateOfDelivery = estimatedDateOfDelivery;
    }

    public int getAlgorithm8Version() {
        return algorithm8Version;
    }

    public void setAlgorithm8Version(int algorithm8Version) {
        this.algorithm8Version = algorithm8Version;
    }

    public int getDisplayIndicatorMode() {
        return displayIndicatorMode;
    }

    public void setDisplayIndicatorMode(int displayIndicatorMode) {
        this.displayIndicatorMode = displayIndicatorMode;
    }

    public int getEightScaleCredibility() {
        return eightScaleCredibility;
    }

    public void setEightScaleCredibility(int eightScaleCredibility) {
        this.eightScaleCredibility = eightScaleCredibility;
    }
}
