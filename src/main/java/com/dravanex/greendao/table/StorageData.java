/*
 * Holds one stored measurement record as a plain mutable bean whose fields map to snake_case JSON
 * keys through Gson's SerializedName, so Gson can fill it from JSON or write it back. An instance
 * is built either with the no-argument constructor followed by setters, which Gson also uses when
 * it deserializes, or with the all-fields constructor that copies each argument into the
 * same-named field. Getters and setters only read and write fields, with no checks or conversions.
 * The one derived value is getCustomId, which turns the timestamp into text, so it depends on
 * whatever setTimestamp last stored.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Every numeric field is primitive except dbId. A new or partly deserialized object therefore
 * reads 0 for any missing number, and null for a missing String or dbId. A caller cannot tell an
 * absent value from a real 0.
 */
public class StorageData {
    /**
     * This is the only nullable number. It has no SerializedName, so Gson reads and writes it
     * under the key "dbId" itself, and renaming the field changes that key.
     */
    private Long dbId;
    @SerializedName("time_stamp")
    private long timestamp;
    @SerializedName("mac")
    private String mac;
    @SerializedName("weight")
    private double weight;
    @SerializedName("resistance")
    private int resistance;
    @SerializedName("sec_resistance")
    private int secResistance;
    @SerializedName("heart_rate")
    private int heartRate;
    @SerializedName("pregnant_flag")
    private int pregnantFlag;
    @SerializedName("left_weight")
    private double leftWeight;
    @SerializedName("is_tourist")
    private int isTourist;
    @SerializedName("scale_name")
    private String scaleName;
    /**
     * 内部型号
     */
    @SerializedName("internal_model")
    private String internalModel;
    /**
     * 测量精度
     */
    @SerializedName("accuracy_flag")
    private int accuracyFlag;
    /**
     * 测量类型
     */
    @SerializedName("mea_category")
    private int meaCategory;
    /**
     * The ten segment fields all follow one pattern: "resistance", then 20 or 100, then the body
     * part. Each JSON key is the field name in snake_case, so keep the field name and the key in
     * step when adding or renaming one.
     */
    @SerializedName("resistance20_left_arm")
    private double resistance20LeftArm;
    @SerializedName("resistance20_left_leg")
    private double resistance20LeftLeg;
    @SerializedName("resistance20_right_arm")
    private double resistance20RightArm;
    @SerializedName("resistance20_right_leg")
    private double resistance20RightLeg;
    @SerializedName("resistance20_trunk")
    private double resistance20Trunk;
    @SerializedName("resistance100_left_arm")
    private double resistance100LeftArm;
    @SerializedName("resistance100_left_leg")
    private double resistance100LeftLeg;
    @SerializedName("resistance100_right_arm")
    private double resistance100RightArm;
    @SerializedName("resistance100_right_leg")
    private double resistance100RightLeg;
    @SerializedName("resistance100_trunk")
    private double resistance100Trunk;
    /**
     * This is held as one String and is not parsed or checked here. Its content is whatever the
     * JSON or the caller supplied, and it may be null.
     */
    @SerializedName("origin_resistances")
    private String originResistances;

    @SerializedName("stature")
    private double stature;
    @SerializedName("bmi")
    private double bmi;
    @SerializedName("measure_mode")
    private int measureMode;
    @SerializedName("user_number")
    private int userNumber;
    /**
     * From here the JSON key does not always mirror the Java name. bodyFat is read from "bodyfat",
     * waterWeight from "body_water_mass", proteinWeight from "protein_mass" and bodyFatWeight from
     * "body_fat_mass", so searching the JSON by field name will miss them.
     */
    @SerializedName("bodyfat")
    private float bodyFat;
    @SerializedName("body_water_mass")
    private float waterWeight;
    @SerializedName("protein_mass")
    private float proteinWeight;
    @SerializedName("body_fat_mass")
    private float bodyFatWeight;
    /**
     * Like dbId, this field is unannotated, so its JSON key is simply "bone". Renaming the field
     * silently changes the key, and existing JSON would then leave it at 0.
     */
    private float bone;
    @SerializedName("fat_free_weight")
    private float fatFreeWeight;
    @SerializedName("sinew")
    private float sinew;
    @SerializedName("hall_sensor")
    private int hallSensor;
    @SerializedName("app_revision")
    private String appRevision;
    @SerializedName("hw_ble_version")
    private int hwBleVersion;
    @SerializedName("firmware_version")
    private int firmwareVersion;

    /**
     * Leaves every field at its Java default: 0 for numbers and null for dbId and the Strings.
     * Gson uses this constructor when it deserializes, so any key missing from the JSON keeps that
     * default.
     */
    public StorageData() {
    }

    /**
     * Copies each argument into the matching field with no validation, in the same order as the
     * field declarations. Many neighbouring parameters share a type, such as the ten resistance
     * doubles, so swapped arguments still compile and go unnoticed.
     */
    public StorageData(Long dbId, long timestamp, String mac, double weight,
                       int resistance, int secResistance, int heartRate,
                       int pregnantFlag, double leftWeight, int isTourist,
                       String scaleName, String internalModel, int accuracyFlag,
                       int meaCategory, double resistance20LeftArm,
                       double resistance20LeftLeg, double resistance20RightArm,
                       double resistance20RightLeg, double resistance20Trunk,
                       double resistance100LeftArm, double resistance100LeftLeg,
                       double resistance100RightArm, double resistance100RightLeg,
                       double resistance100Trunk, String originResistances,
                       double stature, double bmi, int measureMode, int userNumber,
                       float bodyFat, float waterWeight, float proteinWeight,
                       float bodyFatWeight, float bone, float fatFreeWeight,
                       float sinew, int hallSensor, String appRevision,
                       int hwBleVersion, int firmwareVersion) {
        // dbId is stored exactly as passed, including null.
        this.dbId = dbId;
        this.timestamp = timestamp;
        this.mac = mac;
        this.weight = weight;
        this.resistance = resistance;
        this.secResistance = secResistance;
        this.heartRate = heartRate;
        this.pregnantFlag = pregnantFlag;
        this.leftWeight = leftWeight;
        this.isTourist = isTourist;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.accuracyFlag = accuracyFlag;
        this.meaCategory = meaCategory;
        this.resistance20LeftArm = resistance20LeftArm;
        this.resistance20LeftLeg = resistance20LeftLeg;
        this.resistance20RightArm = resistance20RightArm;
        this.resistance20RightLeg = resistance20RightLeg;
        this.resistance20Trunk = resistance20Trunk;
        this.resistance100LeftArm = resistance100LeftArm;
        this.resistance100LeftLeg = resistance100LeftLeg;
        this.resistance100RightArm = resistance100RightArm;
        this.resistance100RightLeg = resistance100RightLeg;
        this.resistance100Trunk = resistance100Trunk;
        this.originResistances = originResistances;
        this.stature = stature;
        this.bmi = bmi;
        this.measureMode = measureMode;
        this.userNumber = userNumber;
        this.bodyFat = bodyFat;
        this.waterWeight = waterWeight;
        this.proteinWeight = proteinWeight;
        this.bodyFatWeight = bodyFatWeight;
        this.bone = bone;
        this.fatFreeWeight = fatFreeWeight;
        this.sinew = sinew;
        this.hallSensor = hallSensor;
        this.appRevision = appRevision;
        this.hwBleVersion = hwBleVersion;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Each getter below returns its field unchanged. Numeric getters never yield null, only 0 when
     * the value was never set.
     */
    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public String getAppRevision() {
        return appRevision;
    }

    public double getBmi() {
        return bmi;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    public float getBodyFatWeight() {
        return bodyFatWeight;
    }

    public float getBone() {
        return bone;
    }

    /**
     * Returns the timestamp as decimal text rather than a stored value; for example, 123456789
     * gives "123456789" and an unset timestamp gives "0". Records sharing a timestamp get the same
     * id. There is no matching setter, so change it through setTimestamp. Gson serializes fields,
     * not getters, so this value never appears in the JSON.
     */
    public String getCustomId() {
        return String.valueOf(timestamp);
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it into a long without a null check
     * throws NullPointerException.
     */
    public Long getDbId() {
        return dbId;
    }

    public float getFatFreeWeight() {
        return fatFreeWeight;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHallSensor() {
        return hallSensor;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public String getInternalModel() {
        return internalModel;
    }

    /**
     * Returns the raw int as stored. No boolean conversion happens here, so callers compare the
     * value themselves.
     */
    public int getIsTourist() {
        return isTourist;
    }

    public double getLeftWeight() {
        return leftWeight;
    }

    public String getMac() {
        return mac;
    }

    public int getMeaCategory() {
        return meaCategory;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    /**
     * Returns the raw string unparsed, or null if it was never set.
     */
    public String getOriginResistances() {
        return originResistances;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public float getProteinWeight() {
        return proteinWeight;
    }

    public int getResistance() {
        return resistance;
    }

    public double getResistance100LeftArm() {
        return resistance100LeftArm;
    }

    public double getResistance100LeftLeg() {
        return resistance100LeftLeg;
    }

    public double getResistance100RightArm() {
        return resistance100RightArm;
    }

    public double getResistance100RightLeg() {
        return resistance100RightLeg;
    }

    public double getResistance100Trunk() {
        return resistance100Trunk;
    }

    public double getResistance20LeftArm() {
        return resistance20LeftArm;
    }

    public double getResistance20LeftLeg() {
        return resistance20LeftLeg;
    }

    public double getResistance20RightArm() {
        return resistance20RightArm;
    }

    public double getResistance20RightLeg() {
        return resistance20RightLeg;
    }

    public double getResistance20Trunk() {
        return resistance20Trunk;
    }

    public String getScaleName() {
        return scaleName;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public float getSinew() {
        return sinew;
    }

    public double getStature() {
        return stature;
    }

    /**
     * getCustomId formats this same value as text.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public float getWaterWeight() {
        return waterWeight;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * The setters below store their argument unchanged, with no range check. For example, a
     * negative weight or heart rate is accepted and later returned as is.
     */
    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setAppRevision(String appRevision) {
        this.appRevision = appRevision;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBodyFatWeight(float bodyFatWeight) {
        this.bodyFatWeight = bodyFatWeight;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    /**
     * Accepts null, which puts the record back into the same state as a freshly constructed one.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setFatFreeWeight(float fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHallSensor(int hallSensor) {
        this.hallSensor = hallSensor;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsTourist(int isTourist) {
        this.isTourist = isTourist;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeaCategory(int meaCategory) {
        this.meaCategory = meaCategory;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setProteinWeight(float proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setResistance100LeftArm(double resistance100LeftArm) {
        this.resistance100LeftArm = resistance100LeftArm;
    }

    public void setResistance100LeftLeg(double resistance100LeftLeg) {
        this.resistance100LeftLeg = resistance100LeftLeg;
    }

    public void setResistance100RightArm(double resistance100RightArm) {
        this.resistance100RightArm = resistance100RightArm;
    }

    public void setResistance100RightLeg(double resistance100RightLeg) {
        this.resistance100RightLeg = resistance100RightLeg;
    }

    public void setResistance100Trunk(double resistance100Trunk) {
        this.resistance100Trunk = resistance100Trunk;
    }

    public void setResistance20LeftArm(double resistance20LeftArm) {
        this.resistance20LeftArm = resistance20LeftArm;
    }

    public void setResistance20LeftLeg(double resistance20LeftLeg) {
        this.resistance20LeftLeg = resistance20LeftLeg;
    }

    public void setResistance20RightArm(double resistance20RightArm) {
        this.resistance20RightArm = resistance20RightArm;
    }

    public void setResistance20RightLeg(double resistance20RightLeg) {
        this.resistance20RightLeg = resistance20RightLeg;
    }

    public void setResistance20Trunk(double resistance20Trunk) {
        this.resistance20Trunk = resistance20Trunk;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public void setSinew(float sinew) {
        this.sinew = sinew;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    /**
     * This also changes the value returned by getCustomId. Setting 42 makes it return "42".
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public void setWaterWeight(float waterWeight) {
        this.waterWeight = waterWeight;
    }

    /**
     * Stores any double as given, including negatives, infinity and NaN.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }
}
