/*
 * Holds one measurement record as plain fields: identity and device details, body composition
 * values, per-limb readings, tape-style circumferences and sync flags, each with a getter and
 * setter. Most fields carry a Gson @SerializedName, so the JSON key that is read and written
 * differs from the Java name. There is no validation or derived value: every setter stores its
 * argument unchanged and every getter returns the stored field. Objects are built either through
 * the no-argument constructor followed by setters or Gson, or through the positional all-fields
 * constructor. Boxed fields start as null and primitive fields start as zero, and callers must
 * handle that difference.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Apart from the public isUpload field, state is reached only through the accessors. None of the
 * methods depend on call order, because no setter reads or changes another field.
 */
public class MeasureData {
    private String kalman;

    /**
     * Boxed, so it stays null until something sets it. Like kalman, it has no annotation and is
     * keyed by its Java name "dbId".
     */
    private Long dbId;
    /**
     * The 0 initializer matches Java's default for int. It only takes effect through the
     * no-argument constructor, because the full constructor always overwrites it with its
     * dataBehavior argument.
     */
    @SerializedName("data_behavior")
    private int dataBehavior = 0;//数据行为

    public void setDataBehavior(int dataBehavior) {
        this.dataBehavior = dataBehavior;
    }

    public int getDataBehavior() {
        return dataBehavior;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public String getKalman() {
        return kalman;
    }

    /**
     * From here on, the annotation string is the contract with stored or exchanged JSON. Renaming
     * the Java field is harmless, but editing the string silently drops that value when older JSON
     * is read.
     */
    @SerializedName("measure_id")
    private String measureId;
    @SerializedName("user_id")
    private String userId;
    /**
     * Boxed Long, so it may be null. Assigning getTimeStamp() to a primitive long unboxes it and
     * throws NullPointerException when it was never set.
     */
    @SerializedName("time_stamp")
    private Long timeStamp;
    /**
     * Kept as raw text. Nothing in this class parses it or checks its format.
     */
    @SerializedName("birthday")
    private String birthday;
    /**
     * No range check is applied. Any Integer, including null, is stored as given.
     */
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("height")
    private Double height;
    @SerializedName("person_type")
    private Integer personType;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("mac")
    private String mac;
    /**
     * Primitive int, unlike most identity fields. When the key is missing from JSON it stays 0, so
     * 0 cannot be told apart from "not sent".
     */
    @SerializedName("source_type")
    private int sourceType;
    @SerializedName("method")
    private Integer method;

    /**
     * Returns the field declared just below, which Java allows. Without an annotation, Gson keys
     * it as "maclan", and it defaults to 0.
     */
    public int getMaclan() {
        return maclan;
    }

    private int maclan;

    public void setMaclan(int maclan) {
        this.maclan = maclan;
    }

    /**
     * Stored as an opaque String. No structure is imposed here.
     */
    @SerializedName("parameter")
    private String parameter;
    /**
     * The four resistance fields below are boxed Integers and may be null. The per-limb
     * resistance20/resistance100 fields further down are primitive doubles instead.
     */
    @SerializedName("resistance")
    private  Integer resistance;
    @SerializedName("sec_resistance")
    private Integer secResistance;
    @SerializedName("actual_resistance")
    private Integer actualResistance;
    @SerializedName("actual_sec_resistance")
    private Integer actualSecResistance;
    /**
     * Weight, bmi, bmr and the other whole-body values are independent. Setting weight to 70.0
     * leaves bmi at whatever it held, for example null, because nothing here recomputes it from
     * weight and height.
     */
    @SerializedName("weight")
    private Double weight;
    @SerializedName("bmi")
    private Double bmi;
    @SerializedName("bmr")
    private Double bmr;
    @SerializedName("body_shape")
    private Integer bodyShape;
    @SerializedName("bodyage")
    private Integer bodyage;
    @SerializedName("bodyfat")
    private Double bodyfat;
    @SerializedName("heart_rate")
    private Integer heartRate;
    @SerializedName("cardiac_index")
    private Double cardiacIndex;
    @SerializedName("fat_free_weight")
    private Double fatFreeWeight;
    @SerializedName("muscle")
    private Double muscle;
    @SerializedName("protein")
    private Double protein;
    @SerializedName("sinew")
    private Double sinew;
    @SerializedName("bone")
    private Double bone;
    @SerializedName("subfat")
    private Double subfat;
    /**
     * Unlike subfat and most neighbouring whole-body values, this is an Integer, so it only holds
     * whole numbers.
     */
    @SerializedName("visfat")
    private Integer visfat;
    @SerializedName("water")
    private Double water;
    @SerializedName("pregnant_flag")
    private Integer pregnantFlag;
    @SerializedName("left_weight")
    private Double leftWeight;
    @SerializedName("remark")
    private String remark;
    /**
     * Public, so code can read or assign it directly without going through setIsUpload. Any logic
     * later added to the setter would not cover those direct writes.
     */
    @SerializedName("is_upload")
    public Integer isUpload;
    /**
     * The upload-status fields from here on are Integers and stay null until set or read from
     * JSON. A missing flag therefore reads as null, not 0.
     */
    @SerializedName("is_upload_google_fit")
    private Integer isUploadGoogleFit;
    @SerializedName("is_upload_fitbit_weight")
    private Integer isUploadFitbitWeight;
    @SerializedName("is_upload_fitbit_bodyfat")
    private Integer isUploadFitbitBodyfat;
    @SerializedName("is_upload_samsung_health")
    private Integer isUploadSamsungHealth;
    /**
     * The regional fields are primitive doubles. An absent key leaves 0.0, whereas the whole-body
     * bodyfat above stays null. Callers cannot tell "region not measured" from a real 0.0.
     */
    @SerializedName("bodyfat_left_arm")
    private double bodyFatLeftArm;
    @SerializedName("bodyfat_left_leg")
    private double bodyFatLeftLeg;
    @SerializedName("bodyfat_right_arm")
    private double bodyFatRightArm;
    @SerializedName("bodyfat_right_leg")
    private double bodyFatRightLeg;
    @SerializedName("bodyfat_trunk")
    private double bodyFatTrunk;
    @SerializedName("sinew_left_arm")
    private double sinewLeftArm;
    @SerializedName("sinew_left_leg")
    private double sinewLeftLeg;
    @SerializedName("sinew_right_arm")
    private double sinewRightArm;
    @SerializedName("sinew_right_leg")
    private double sinewRightLeg;
    @SerializedName("sinew_trunk")
    private double sinewTrunk;
    /**
     * Twenty per-region readings follow, five for each of four groups. They share the order left
     * arm, left leg, right arm, right leg, trunk, and that order is repeated in the full
     * constructor.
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
     * Held as a single String. Nothing here splits it into the per-region resistance fields or
     * checks that the two agree.
     */
    @SerializedName("origin_resistances")
    private String originResistances;
    @SerializedName("mea_category")
    private int meaCategory;
    @SerializedName("score")
    private double score;
    @SerializedName("accuracy_flag")
    private int accuracyFlag;
    /**
     * The "sea_" circumference group, like the regional fields, uses primitive doubles that
     * default to 0.0.
     */
    @SerializedName("sea_waist")
    private double seaWaist;
    @SerializedName("sea_hip")
    private double seaHip;
    /**
     * Not computed from seaWaist and seaHip. After setSeaWaist(80) and setSeaHip(100), this still
     * returns its previous value, 0.0 if never set, not 0.8.
     */
    @SerializedName("sea_whr_value")
    private double seaWhrValue;
    @SerializedName("sea_chest")
    private double seaChest;
    @SerializedName("sea_abdomen")
    private double seaAbdomen;
    @SerializedName("sea_neck")
    private double seaNeck;
    @SerializedName("sea_left_arm")
    private double seaLeftArm;
    @SerializedName("sea_right_arm")
    private double seaRightArm;
    @SerializedName("sea_left_thigh")
    private double seaLeftThigh;
    @SerializedName("sea_right_thigh")
    private double seaRightThigh;
    /**
     * A primitive double kept separately from the boxed height field. Setting one never updates
     * the other.
     */
    @SerializedName("stature")
    private double stature;
    @SerializedName("device_user_info")
    private String deviceUserInfo;
    @SerializedName("is_upload_health_connect")
    private Integer isUploadHealthConnect;
    /**
     * Stored as a plain Integer. This class performs no bit tests on it.
     */
    @SerializedName("measure_mode_flags")
    private Integer measureModeFlags;
    @SerializedName("is_upload_scenario")
    private int isUploadScenario;
    @SerializedName("algorithm_8_version")
    private int algorithm8Version;
    @SerializedName("body_fat_mass")
    private double bodyFatMass;
    @SerializedName("protein_mass")
    private double proteinMass;
    /**
     * The JSON key "body_water_mass" differs from the Java name waterMass. Searches for the key
     * will not find the field by name.
     */
    @SerializedName("body_water_mass")
    private double waterMass;
    @SerializedName("hall_sensor")
    private int hallSensor;
    /**
     * A String, while hwBleVersion and firmwareVersion below are ints that default to 0 when
     * absent.
     */
    @SerializedName("app_revision")
    private String appRevision;
    @SerializedName("hw_ble_version")
    private int hwBleVersion;
    @SerializedName("firmware_version")
    private int firmwareVersion;

    /**
     * Field and key both use the underscore form. With no annotation, Gson writes it as
     * "ma_distance".
     */
    public double getMa_distance() {
        return ma_distance;
    }

    public void setMa_distance(double ma_distance) {
        this.ma_distance = ma_distance;
    }

    /**
     * Declared after its accessors. It defaults to 0.0 and is set last by the full constructor.
     */
    private double ma_distance;

    /**
     * Returns null on an object that was built with the no-argument constructor and never given an
     * id.
     */
    public Long getDbId() {
        return this.dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getMeasureId() {
        return this.measureId;
    }

    public void setMeasureId(String measureId) {
        this.measureId = measureId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * May return null; see the note on the field before unboxing.
     */
    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Double getHeight() {
        return this.height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Integer getPersonType() {
        return this.personType;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public String getScaleName() {
        return this.scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getInternalModel() {
        return this.internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Never null. It returns 0 when nothing was set.
     */
    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * May return null, because method is boxed, unlike sourceType just above.
     */
    public Integer getMethod() {
        return this.method;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public String getParameter() {
        return this.parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public Integer getResistance() {
        return this.resistance;
    }

    public void setResistance(Integer resistance) {
        this.resistance = resistance;
    }

    public Integer getSecResistance() {
        return this.secResistance;
    }

    public void setSecResistance(Integer secResistance) {
        this.secResistance = secResistance;
    }

    public Integer getActualResistance() {
        return this.actualResistance;
    }

    public void setActualResistance(Integer actualResistance) {
        this.actualResistance = actualResistance;
    }

    public Integer getActualSecResistance() {
        return this.actualSecResistance;
    }

    public void setActualSecResistance(Integer actualSecResistance) {
        this.actualSecResistance = actualSecResistance;
    }

    /**
     * May return null. Arithmetic such as getWeight() * 2 unboxes the value and throws
     * NullPointerException in that case.
     */
    public Double getWeight() {
        return this.weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getBmi() {
        return this.bmi;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public Double getBmr() {
        return this.bmr;
    }

    public void setBmr(Double bmr) {
        this.bmr = bmr;
    }

    public Integer getBodyShape() {
        return this.bodyShape;
    }

    public void setBodyShape(Integer bodyShape) {
        this.bodyShape = bodyShape;
    }

    public Integer getBodyage() {
        return this.bodyage;
    }

    public void setBodyage(Integer bodyage) {
        this.bodyage = bodyage;
    }

    /**
     * Whole-body body fat, boxed and possibly null. It is unrelated to the per-region bodyFat*
     * getters, which return 0.0 when unset.
     */
    public Double getBodyfat() {
        return this.bodyfat;
    }

    public void setBodyfat(Double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public Integer getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Double getCardiacIndex() {
        return this.cardiacIndex;
    }

    public void setCardiacIndex(Double cardiacIndex) {
        this.cardiacIndex = cardiacIndex;
    }

    public Double getFatFreeWeight() {
        return this.fatFreeWeight;
    }

    public void setFatFreeWeight(Double fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public Double getMuscle() {
        return this.muscle;
    }

    public void setMuscle(Double muscle) {
        this.muscle = muscle;
    }

    public Double getProtein() {
        return this.protein;
    }

    public void setProtein(Double protein) {
        this.protein = protein;
    }

    public Double getSinew() {
        return this.sinew;
    }

    public void setSinew(Double sinew) {
        this.sinew = sinew;
    }

    public Double getBone() {
        return this.bone;
    }

    public void setBone(Double bone) {
        this.bone = bone;
    }

    public Double getSubfat() {
        return this.subfat;
    }

    public void setSubfat(Double subfat) {
        this.subfat = subfat;
    }

    public Integer getVisfat() {
        return this.visfat;
    }

    public void setVisfat(Integer visfat) {
        this.visfat = visfat;
    }

    public Double getWater() {
        return this.water;
    }

    public void setWater(Double water) {
        this.water = water;
    }

    public Integer getPregnantFlag() {
        return this.pregnantFlag;
    }

    public void setPregnantFlag(Integer pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public Double getLeftWeight() {
        return this.leftWeight;
    }

    public void setLeftWeight(Double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the public field, so it reflects any direct assignment made without the setter.
     */
    public Integer getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * This and the other upload-flag getters return null, not 0, for a record that never had the
     * flag set.
     */
    public Integer getIsUploadGoogleFit() {
        return this.isUploadGoogleFit;
    }

    public void setIsUploadGoogleFit(Integer isUploadGoogleFit) {
        this.isUploadGoogleFit = isUploadGoogleFit;
    }

    public Integer getIsUploadFitbitWeight() {
        return this.isUploadFitbitWeight;
    }

    public void setIsUploadFitbitWeight(Integer isUploadFitbitWeight) {
        this.isUploadFitbitWeight = isUploadFitbitWeight;
    }

    public Integer getIsUploadFitbitBodyfat() {
        return this.isUploadFitbitBodyfat;
    }

    public void setIsUploadFitbitBodyfat(Integer isUploadFitbitBodyfat) {
        this.isUploadFitbitBodyfat = isUploadFitbitBodyfat;
    }

    public Integer getIsUploadSamsungHealth() {
        return this.isUploadSamsungHealth;
    }

    public void setIsUploadSamsungHealth(Integer isUploadSamsungHealth) {
        this.isUploadSamsungHealth = isUploadSamsungHealth;
    }

    /**
     * Returns 0.0 when the value was never set or the key was absent from JSON.
     */
    public double getBodyFatLeftArm() {
        return bodyFatLeftArm;
    }

    public void setBodyFatLeftArm(double bodyFatLeftArm) {
        this.bodyFatLeftArm = bodyFatLeftArm;
    }

    public double getBodyFatLeftLeg() {
        return bodyFatLeftLeg;
    }

    public void setBodyFatLeftLeg(double bodyFatLeftLeg) {
        this.bodyFatLeftLeg = bodyFatLeftLeg;
    }

    public double getBodyFatRightArm() {
        return bodyFatRightArm;
    }

    public void setBodyFatRightArm(double bodyFatRightArm) {
        this.bodyFatRightArm = bodyFatRightArm;
    }

    public double getBodyFatRightLeg() {
        return bodyFatRightLeg;
    }

    public void setBodyFatRightLeg(double bodyFatRightLeg) {
        this.bodyFatRightLeg = bodyFatRightLeg;
    }

    public double getBodyFatTrunk() {
        return bodyFatTrunk;
    }

    public void setBodyFatTrunk(double bodyFatTrunk) {
        this.bodyFatTrunk = bodyFatTrunk;
    }

    public double getSinewLeftArm() {
        return sinewLeftArm;
    }

    public void setSinewLeftArm(double sinewLeftArm) {
        this.sinewLeftArm = sinewLeftArm;
    }

    public double getSinewLeftLeg() {
        return sinewLeftLeg;
    }

    public void setSinewLeftLeg(double sinewLeftLeg) {
        this.sinewLeftLeg = sinewLeftLeg;
    }

    public double getSinewRightArm() {
        return sinewRightArm;
    }

    public void setSinewRightArm(double sinewRightArm) {
        this.sinewRightArm = sinewRightArm;
    }

    public double getSinewRightLeg() {
        return sinewRightLeg;
    }

    public void setSinewRightLeg(double sinewRightLeg) {
        this.sinewRightLeg = sinewRightLeg;
    }

    public double getSinewTrunk() {
        return sinewTrunk;
    }

    public void setSinewTrunk(double sinewTrunk) {
        this.sinewTrunk = sinewTrunk;
    }

    /**
     * Per-region readings are doubles. A value set as 512 comes back as 512.0.
     */
    public double getResistance20LeftArm() {
        return resistance20LeftArm;
    }

    public void setResistance20LeftArm(double resistance20LeftArm) {
        this.resistance20LeftArm = resistance20LeftArm;
    }

    public double getResistance20LeftLeg() {
        return resistance20LeftLeg;
    }

    public void setResistance20LeftLeg(double resistance20LeftLeg) {
        this.resistance20LeftLeg = resistance20LeftLeg;
    }

    public double getResistance20RightArm() {
        return resistance20RightArm;
    }

    public void setResistance20RightArm(double resistance20RightArm) {
        this.resistance20RightArm = resistance20RightArm;
    }

    public double getResistance20RightLeg() {
        return resistance20RightLeg;
    }

    public void setResistance20RightLeg(double resistance20RightLeg) {
        this.resistance20RightLeg = resistance20RightLeg;
    }

    public double getResistance20Trunk() {
        return resistance20Trunk;
    }

    public void setResistance20Trunk(double resistance20Trunk) {
        this.resistance20Trunk = resistance20Trunk;
    }

    public double getResistance100LeftArm() {
        return resistance100LeftArm;
    }

    public void setResistance100LeftArm(double resistance100LeftArm) {
        this.resistance100LeftArm = resistance100LeftArm;
    }

    public double getResistance100LeftLeg() {
        return resistance100LeftLeg;
    }

    public void setResistance100LeftLeg(double resistance100LeftLeg) {
        this.resistance100LeftLeg = resistance100LeftLeg;
    }

    public double getResistance100RightArm() {
        return resistance100RightArm;
    }

    public void setResistance100RightArm(double resistance100RightArm) {
        this.resistance100RightArm = resistance100RightArm;
    }

    public double getResistance100RightLeg() {
        return resistance100RightLeg;
    }

    public void setResistance100RightLeg(double resistance100RightLeg) {
        this.resistance100RightLeg = resistance100RightLeg;
    }

    public double getResistance100Trunk() {
        return resistance100Trunk;
    }

    public void setResistance100Trunk(double resistance100Trunk) {
        this.resistance100Trunk = resistance100Trunk;
    }

    /**
     * Returns the raw string exactly as stored, or null.
     */
    public String getOriginResistances() {
        return originResistances;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    /**
     * Primitive, so it returns 0 by default. No set of allowed categories is enforced here.
     */
    public int getMeaCategory() {
        return meaCategory;
    }

    public void setMeaCategory(int meaCategory) {
        this.meaCategory = meaCategory;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public double getSeaWaist() {
        return seaWaist;
    }

    public void setSeaWaist(double seaWaist) {
        this.seaWaist = seaWaist;
    }

    public double getSeaHip() {
        return seaHip;
    }

    public void setSeaHip(double seaHip) {
        this.seaHip = seaHip;
    }

    /**
     * Returns the stored ratio only. See the field note: it is not derived from waist and hip.
     */
    public double getSeaWhrValue() {
        return seaWhrValue;
    }

    public void setSeaWhrValue(double seaWhrValue) {
        this.seaWhrValue = seaWhrValue;
    }

    public double getSeaChest() {
        return seaChest;
    }

    public void setSeaChest(double seaChest) {
        this.seaChest = seaChest;
    }

    public double getSeaAbdomen() {
        return seaAbdomen;
    }

    public void setSeaAbdomen(double seaAbdomen) {
        this.seaAbdomen = seaAbdomen;
    }

    public double getSeaNeck() {
        return seaNeck;
    }

    public void setSeaNeck(double seaNeck) {
        this.seaNeck = seaNeck;
    }

    public double getSeaLeftArm() {
        return seaLeftArm;
    }

    public void setSeaLeftArm(double seaLeftArm) {
        this.seaLeftArm = seaLeftArm;
    }

    public double getSeaRightArm() {
        return seaRightArm;
    }

    public void setSeaRightArm(double seaRightArm) {
        this.seaRightArm = seaRightArm;
    }

    public double getSeaLeftThigh() {
        return seaLeftThigh;
    }

    public void setSeaLeftThigh(double seaLeftThigh) {
        this.seaLeftThigh = seaLeftThigh;
    }

    public double getSeaRightThigh() {
        return seaRightThigh;
    }

    public void setSeaRightThigh(double seaRightThigh) {
        this.seaRightThigh = seaRightThigh;
    }

    /**
     * Independent of getHeight(). This one returns 0.0 when unset, while getHeight() returns null.
     */
    public double getStature() {
        return stature;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public String getDeviceUserInfo() {
        return deviceUserInfo;
    }

    public void setDeviceUserInfo(String deviceUserInfo) {
        this.deviceUserInfo = deviceUserInfo;
    }

    /**
     * Boxed like the other upload flags, so it may return null.
     */
    public Integer getIsUploadHealthConnect() {
        return isUploadHealthConnect;
    }

    public void setIsUploadHealthConnect(Integer isUploadHealthConnect) {
        this.isUploadHealthConnect = isUploadHealthConnect;
    }

    /**
     * Returns the flags as stored. Any bit interpretation belongs to the caller.
     */
    public Integer getMeasureModeFlags() {
        return measureModeFlags;
    }

    public void setMeasureModeFlags(Integer measureModeFlags) {
        this.measureModeFlags = measureModeFlags;
    }

    public int getIsUploadScenario() {
        return isUploadScenario;
    }

    public void setIsUploadScenario(int isUploadScenario) {
        this.isUploadScenario = isUploadScenario;
    }

    public int getAlgorithm8Version() {
        return algorithm8Version;
    }

    public void setAlgorithm8Version(int algorithm8Version) {
        this.algorithm8Version = algorithm8Version;
    }

    public double getBodyFatMass() {
        return bodyFatMass;
    }

    public void setBodyFatMass(double bodyFatMass) {
        this.bodyFatMass = bodyFatMass;
    }

    public double getProteinMass() {
        return proteinMass;
    }

    public void setProteinMass(double proteinMass) {
        this.proteinMass = proteinMass;
    }

    /**
     * Returns the value that Gson reads from the "body_water_mass" key.
     */
    public double getWaterMass() {
        return waterMass;
    }

    public void setWaterMass(double waterMass) {
        this.waterMass = waterMass;
    }

    public int getHallSensor() {
        return hallSensor;
    }

    public void setHallSensor(int hallSensor) {
        this.hallSensor = hallSensor;
    }

    public String getAppRevision() {
        return appRevision;
    }

    public void setAppRevision(String appRevision) {
        this.appRevision = appRevision;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    /**
     * Primitive, so it returns 0 when firmware_version was absent.
     */
    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Leaves every boxed field null and every primitive at zero, with dataBehavior explicitly 0.
     * Gson can instantiate through this constructor and then fill fields reflectively, which
     * bypasses the setters.
     */
    public MeasureData() {
    }

    /**
     * The parameter order differs from the field declaration order: kalman, dataBehavior, maclan
     * and ma_distance come last. Long runs of same-typed parameters mean that swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public MeasureData(Long dbId, String measureId, String userId, Long timeStamp, String birthday, Integer gender,
            Double height, Integer personType, String scaleName, String internalModel, String mac, int sourceType,
            Integer method, String parameter, Integer resistance, Integer secResistance, Integer actualResistance,
            Integer actualSecResistance, Double weight, Double bmi, Double bmr, Integer bodyShape, Integer bodyage,
            Double bodyfat, Integer heartRate, Double cardiacIndex, Double fatFreeWeight, Double muscle, Double protein,
            Double sinew, Double bone, Double subfat, Integer visfat, Double water, Integer pregnantFlag,
            Double leftWeight, String remark, Integer isUpload, Integer isUploadGoogleFit, Integer isUploadFitbitWeight,
            Integer isUploadFitbitBodyfat, Integer isUploadSamsungHealth, double bodyFatLeftArm, double bodyFatLeftLeg,
            double bodyFatRightArm, double bodyFatRightLeg, double bodyFatTrunk, double sinewLeftArm,
            double sinewLeftLeg, double sinewRightArm, double sinewRightLeg, double sinewTrunk,
            double resistance20LeftArm, double resistance20LeftLeg, double resistance20RightArm,
            double resistance20RightLeg, double resistance20Trunk, double resistance100LeftArm,
            double resistance100LeftLeg, double resistance100RightArm, double resistance100RightLeg,
            double resistance100Trunk, String originResistances, int meaCategory, double score, int accuracyFlag,
            double seaWaist, double seaHip, double seaWhrValue, double seaChest, double seaAbdomen, double seaNeck,
            double seaLeftArm, double seaRightArm, double seaLeftThigh, double seaRightThigh, double stature,
            String deviceUserInfo, Integer isUploadHealthConnect, Integer measureModeFlags, int isUploadScenario,
            int algorithm8Version, double bodyFatMass, double proteinMass, double waterMass, int hallSensor,
            String appRevision, int hwBleVersion, int firmwareVersion, String kalman, int dataBehavior,
            int maclan, double ma_distance) {
        // Each assignment stores the argument as is. Strings and boxed numbers are immutable in
        // Java, so sharing them with the caller is harmless.
        this.dbId = dbId;
        this.measureId = measureId;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.personType = personType;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.mac = mac;
        // The sourceType parameter is a primitive int. Passing a null Integer variable here throws
        // NullPointerException at the call site, before this body runs.
        this.sourceType = sourceType;
        this.method = method;
        this.parameter = parameter;
        this.resistance = resistance;
        this.secResistance = secResistance;
        this.actualResistance = actualResistance;
        this.actualSecResistance = actualSecResistance;
        // The whole-body values are stored exactly as passed. Nothing checks that bmi matches
        // weight and height.
        this.weight = weight;
        this.bmi = bmi;
        this.bmr = bmr;
        this.bodyShape = bodyShape;
        this.bodyage = bodyage;
        this.bodyfat = bodyfat;
        this.heartRate = heartRate;
        this.cardiacIndex = cardiacIndex;
        this.fatFreeWeight = fatFreeWeight;
        this.muscle = muscle;
        this.protein = protein;
        this.sinew = sinew;
        this.bone = bone;
        this.subfat = subfat;
        this.visfat = visfat;
        this.water = water;
        this.pregnantFlag = pregnantFlag;
        this.leftWeight = leftWeight;
        this.remark = remark;
        this.isUpload = isUpload;
        this.isUploadGoogleFit = isUploadGoogleFit;
        this.isUploadFitbitWeight = isUploadFitbitWeight;
        this.isUploadFitbitBodyfat = isUploadFitbitBodyfat;
        this.isUploadSamsungHealth = isUploadSamsungHealth;
        // Twenty consecutive double parameters begin here: bodyFat, sinew, resistance20 and
        // resistance100. Each group uses the order left arm, left leg, right arm, right leg,
        // trunk. An argument in the wrong slot is not detected.
        this.bodyFatLeftArm = bodyFatLeftArm;
        this.bodyFatLeftLeg = bodyFatLeftLeg;
        this.bodyFatRightArm = bodyFatRightArm;
        this.bodyFatRightLeg = bodyFatRightLeg;
        this.bodyFatTrunk = bodyFatTrunk;
        this.sinewLeftArm = sinewLeftArm;
        this.sinewLeftLeg = sinewLeftLeg;
        this.sinewRightArm = sinewRightArm;
        this.sinewRightLeg = sinewRightLeg;
        this.sinewTrunk = sinewTrunk;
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
        this.meaCategory = meaCategory;
        this.score = score;
        this.accuracyFlag = accuracyFlag;
        // Eleven consecutive double parameters, seaWaist through stature, are copied here.
        // seaWhrValue is taken as passed, not computed.
        this.seaWaist = seaWaist;
        this.seaHip = seaHip;
        this.seaWhrValue = seaWhrValue;
        this.seaChest = seaChest;
        this.seaAbdomen = seaAbdomen;
        this.seaNeck = seaNeck;
        this.seaLeftArm = seaLeftArm;
        this.seaRightArm = seaRightArm;
        this.seaLeftThigh = seaLeftThigh;
        this.seaRightThigh = seaRightThigh;
        this.stature = stature;
        this.deviceUserInfo = deviceUserInfo;
        this.isUploadHealthConnect = isUploadHealthConnect;
        this.measureModeFlags = measureModeFlags;
        this.isUploadScenario = isUploadScenario;
        this.algorithm8Version = algorithm8Version;
        // The three mass values are stored without any check against bodyfat, protein or water.
        this.bodyFatMass = bodyFatMass;
        this.proteinMass = proteinMass;
        this.waterMass = waterMass;
        this.hallSensor = hallSensor;
        this.appRevision = appRevision;
        this.hwBleVersion = hwBleVersion;
        this.firmwareVersion = firmwareVersion;
        // These last four come from the trailing parameters. Adding a new field requires both a
        // new parameter and an assignment here, or the full constructor leaves it at its default.
        this.kalman = kalman;
        this.dataBehavior = dataBehavior;
        this.maclan = maclan;
        // Without this line, ma_distance would stay 0.0 whatever the caller passed.
        this.ma_distance=ma_distance;
    }
}
