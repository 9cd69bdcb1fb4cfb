/*
 * Holds one body-composition measurement and carries it between three forms: Gson JSON keyed by
 * the @SerializedName names, an Android Parcel, and a Gson-based deep copy. Raw values arrive
 * through setters, or through updateCalcKalmanBodyData, which overwrites the computed body,
 * segment, girth and impedance fields from a BleScaleData. Identity, weight and sync fields are
 * left alone by that update. Several getters and calcExtData derive masses and ratios from a
 * percentage and weight, so with weight 0 every ratio divides by zero and every derived mass comes
 * out 0. The parcel writer and the Parcel constructor share one fixed field order that both must
 * keep.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.user.bean.interfaces.DataInterface;
import com.dravanex.scale.model.BleScaleData;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements DataInterface through getDate and getTimeStamp, and Parcelable through writeToParcel,
 * describeContents and CREATOR. The fields are declared at the end of the class. Gson reads and
 * writes those fields directly by reflection, not through the getters, so the fallbacks and ratios
 * computed in getters never reach JSON output.
 */
public class MeasureDataBean implements Parcelable, DataInterface {

    /**
     * Adds derived per-segment values to the given object and returns that same object, so calls
     * can be chained. A property with the same name that is already present is replaced. The code
     * treats subfat and segmental fat as percentages of weight and turns them into masses. It
     * treats sinew and segmental muscle as masses and turns them into percentages. Example at
     * weight 80: subfat 25 gives subfat_mass 20.0, and sinewLeftArm 3.2 gives sinew_left_arm_ratio
     * 4.0. A null argument throws NullPointerException.
     */
    public JsonObject calcExtData(JsonObject jsonObject) {
        // Writes the stored sinewRatio field, as set through setSinewRatio or JSON, not the value
        // getSinewRatio computes from sinew and weight. A bean filled only by
        // updateCalcKalmanBodyData still has 0 here.
        jsonObject.addProperty("sinew_ratio", sinewRatio);
        jsonObject.addProperty("subfat_mass", subfat * weight / 100d);
        // With weight 0 each ratio line divides by zero and stores Infinity, or NaN when the
        // segment value is also 0, while the mass lines store 0.
        jsonObject.addProperty("sinew_left_arm_ratio", sinewLeftArm / weight * 100d);
        jsonObject.addProperty("sinew_right_arm_ratio", sinewRightArm / weight * 100d);
        jsonObject.addProperty("sinew_trunk_ratio", sinewTrunk / weight * 100d);
        jsonObject.addProperty("sinew_left_leg_ratio", sinewLeftLeg / weight * 100d);
        jsonObject.addProperty("sinew_right_leg_ratio", sinewRightLeg / weight * 100d);
        // Segment fat turns into mass here: bodyFatTrunk 30 at weight 70 gives bodyfat_trunk_mass
        // 21.0.
        jsonObject.addProperty("bodyfat_left_arm_mass", bodyFatLeftArm * weight / 100d);
        jsonObject.addProperty("bodyfat_right_arm_mass", bodyFatRightArm * weight / 100d);
        jsonObject.addProperty("bodyfat_trunk_mass", bodyFatTrunk * weight / 100d);
        jsonObject.addProperty("bodyfat_left_leg_mass", bodyFatLeftLeg * weight / 100d);
        jsonObject.addProperty("bodyfat_right_leg_mass", bodyFatRightLeg * weight / 100d);
        return jsonObject;
    }

    /**
     * Makes a deep copy by writing this bean to JSON and parsing it back, so the copy gets its own
     * scenario lists and shares no references with this bean. The static CREATOR is skipped by
     * Gson. getClass keeps the runtime type, so a subclass is cloned as that subclass. Unlike a
     * parcel round trip, this carries sinewRatio, boneRatio, hallSensor and both scenario lists.
     */
    public MeasureDataBean cloneData() {
        final Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), getClass());
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getActualResistance() {
        return actualResistance;
    }

    public int getActualSecResistance() {
        return actualSecResistance;
    }

    public int getAlgorithm8Version() {
        return algorithm8Version;
    }

    public String getAppRevision() {
        return appRevision;
    }

    public String getBirthday() {
        return birthday;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmr() {
        return bmr;
    }

    public double getBodyFatLeftArm() {
        return bodyFatLeftArm;
    }

    public double getBodyFatLeftLeg() {
        return bodyFatLeftLeg;
    }

    public double getBodyFatMass() {
        // A stored value of 0 or more is returned as is, including the default 0 of a fresh bean.
        // Only a negative stored mass makes the getter derive one from the percentage. Example:
        // bodyFatMass -1, bodyfat 20 and weight 70 give 14.0.
        if (bodyFatMass >= 0) {
            return bodyFatMass;
        } else {
            return bodyfat * weight / 100d;
        }
    }

    public double getBodyFatRightArm() {
        return bodyFatRightArm;
    }

    public double getBodyFatRightLeg() {
        return bodyFatRightLeg;
    }

    public double getBodyFatTrunk() {
        return bodyFatTrunk;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public int getBodyage() {
        return bodyage;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getBone() {
        return bone;
    }

    public double getBoneRatio() {
        // Computed on each call from bone and weight; the boneRatio field set by setBoneRatio or
        // JSON is not read here. Example: bone 3 and weight 60 give 5.0. Weight 0 gives Infinity,
        // or NaN when bone is also 0.
        return bone / weight * 100d;
    }

    public double getCardiacIndex() {
        return cardiacIndex;
    }

    /**
     * Returns the stored list itself, or null when none was set or parsed. Changes made through
     * the returned list change this bean.
     */
    public List<String> getCustomScenarios() {
        return customScenarios;
    }

    public int getDataBehavior() {
        return dataBehavior;
    }

    @Override
    public Date getDate() {
        // timeStamp is treated as seconds and multiplied into the milliseconds Date expects, so
        // 1,700,000,000 becomes 1,700,000,000,000. A new Date is built on every call, so changing
        // it does not touch the bean.
        return new Date(timeStamp * 1000L);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUserInfo() {
        return deviceUserInfo;
    }

    public String getEstimatedDateOfDelivery() {
        return estimatedDateOfDelivery;
    }

    public double getFatFreeWeight() {
        return fatFreeWeight;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getGender() {
        return gender;
    }

    public int getHallSensor() {
        return hallSensor;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getHeight() {
        return height;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public int getIsUploadFitbitBodyfat() {
        return isUploadFitbitBodyfat;
    }

    public int getIsUploadFitbitWeight() {
        return isUploadFitbitWeight;
    }

    public int getIsUploadGoogleFit() {
        return isUploadGoogleFit;
    }

    public int getIsUploadHealthConnect() {
        return isUploadHealthConnect;
    }

    public int getIsUploadSamsungHealth() {
        return isUploadSamsungHealth;
    }

    public int getIsUploadScenario() {
        return isUploadScenario;
    }

    public String getKalman() {
        return kalman;
    }

    public double getLeftWeight() {
        return leftWeight;
    }

    public double getMa_distance() {
        return ma_distance;
    }

    public String getMac() {
        return mac;
    }

    public int getMaclan() {
        return maclan;
    }

    public int getMeaCategory() {
        return meaCategory;
    }

    public String getMeasureId() {
        return measureId;
    }

    public int getMeasureModeFlags() {
        return measureModeFlags;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Counts the zero entries in the parsed origin resistance list. Example: "500,0,480,0" gives
     * 2, and a list with no zeros gives 0.
     */
    public int getMissOriginResistancesCount() {
        final double[] list = getOriginResistancesList();
        // When there is no list to count, because originResistances is null, empty or unparsable,
        // the method reports 10 instead of 0. For example, "500,x" fails to parse and gives 10.
        if (list == null || list.length == 0) {
            return 10;
        }
        int r = 0;
        for (double item : list) {
            // Exact double comparison: -0.0 also counts because it equals 0, while tiny nonzero
            // values such as 0.001 do not.
            if (item == 0) {
                r++;
            }
        }
        return r;
    }

    public double getMuscle() {
        return muscle;
    }

    /**
     * Raw comma-separated text; getOriginResistancesList turns it into numbers.
     */
    public String getOriginResistances() {
        return originResistances;
    }

    /**
     * Parses originResistances as comma-separated numbers into a fresh array on every call. It
     * returns null for null, empty or unparsable input. String.split drops trailing empty tokens,
     * so "500,480," yields two values. An empty token in the middle, as in "500,,480", makes
     * parseDouble throw, and the method returns null. parseDouble ignores surrounding whitespace,
     * so "500, 480" parses.
     */
    public double[] getOriginResistancesList() {
        if (originResistances == null || originResistances.isEmpty()) {
            return null;
        }
        try {
            return Arrays.stream(originResistances.split(",")).mapToDouble(Double::parseDouble).toArray();
        } catch (NumberFormatException e) {
            // Logs the raw string through LogInterceptor before giving up; callers only see null
            // and must handle it.
            LogInterceptor.INSTANCE.logAndWriteBle("getOriginResistancesList 解析原始阻抗失败: " + originResistances);
            return null;
        }
    }

    public String getParameter() {
        return parameter;
    }

    public int getPersonType() {
        return personType;
    }

    public double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public int getPrePregnancyWeightUnit() {
        return prePregnancyWeightUnit;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public double getProtein() {
        return protein;
    }

    public double getProteinMass() {
        // Same rule as getBodyFatMass: a negative stored mass switches to the protein percentage
        // times weight. Example: protein 18, weight 60 and proteinMass -1 give 10.8.
        if (proteinMass >= 0) {
            return proteinMass;
        } else {
            return protein * weight / 100d;
        }
    }

    public String getRemark() {
        return remark;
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

    public double getScore() {
        return score;
    }

    public double getSeaAbdomen() {
        return seaAbdomen;
    }

    public double getSeaChest() {
        return seaChest;
    }

    public double getSeaHip() {
        return seaHip;
    }

    public double getSeaLeftArm() {
        return seaLeftArm;
    }

    public double getSeaLeftThigh() {
        return seaLeftThigh;
    }

    public double getSeaNeck() {
        return seaNeck;
    }

    public double getSeaRightArm() {
        return seaRightArm;
    }

    public double getSeaRightThigh() {
        return seaRightThigh;
    }

    public double getSeaWaist() {
        return seaWaist;
    }

    public double getSeaWhrValue() {
        return seaWhrValue;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public double getSinew() {
        return sinew;
    }

    public double getSinewLeftArm() {
        return sinewLeftArm;
    }

    public double getSinewLeftLeg() {
        return sinewLeftLeg;
    }

    public double getSinewRatio() {
        // Like getBoneRatio, this is computed from sinew and weight on each call and ignores the
        // stored sinewRatio field. Example: sinew 30 at weight 60 gives 50.0.
        return sinew / weight * 100d;
    }

    public double getSinewRightArm() {
        return sinewRightArm;
    }

    public double getSinewRightLeg() {
        return sinewRightLeg;
    }

    public double getSinewTrunk() {
        return sinewTrunk;
    }

    public int getSourceType() {
        return sourceType;
    }

    public double getStature() {
        return stature;
    }

    public double getSubfat() {
        return subfat;
    }

    /**
     * Returns the stored list itself, or null; edits through it change this bean.
     */
    public List<String> getSystemScenarios() {
        return systemScenarios;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getVisfat() {
        return visfat;
    }

    public double getWater() {
        return water;
    }

    public double getWaterMass() {
        // Same fallback as the other mass getters: water 55, weight 80 and waterMass -1 give 44.0.
        if (waterMass >= 0) {
            return waterMass;
        } else {
            return water * weight / 100d;
        }
    }

    public double getWeight() {
        return weight;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setActualResistance(int actualResistance) {
        this.actualResistance = actualResistance;
    }

    public void setActualSecResistance(int actualSecResistance) {
        this.actualSecResistance = actualSecResistance;
    }

    public void setAlgorithm8Version(int algorithm8Version) {
        this.algorithm8Version = algorithm8Version;
    }

    public void setAppRevision(String appRevision) {
        this.appRevision = appRevision;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setBodyFatLeftArm(double bodyFatLeftArm) {
        this.bodyFatLeftArm = bodyFatLeftArm;
    }

    public void setBodyFatLeftLeg(double bodyFatLeftLeg) {
        this.bodyFatLeftLeg = bodyFatLeftLeg;
    }

    /**
     * Pass a negative value to make getBodyFatMass derive the mass from bodyfat and weight. A
     * value of 0 or more is returned as stored.
     */
    public void setBodyFatMass(double bodyFatMass) {
        this.bodyFatMass = bodyFatMass;
    }

    public void setBodyFatRightArm(double bodyFatRightArm) {
        this.bodyFatRightArm = bodyFatRightArm;
    }

    public void setBodyFatRightLeg(double bodyFatRightLeg) {
        this.bodyFatRightLeg = bodyFatRightLeg;
    }

    public void setBodyFatTrunk(double bodyFatTrunk) {
        this.bodyFatTrunk = bodyFatTrunk;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyage(int bodyage) {
        this.bodyage = bodyage;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    /**
     * Stored for Gson output and toString only. getBoneRatio computes its own value, and the
     * parcel format does not carry this field.
     */
    public void setBoneRatio(double boneRatio) {
        this.boneRatio = boneRatio;
    }

    public void setCardiacIndex(double cardiacIndex) {
        this.cardiacIndex = cardiacIndex;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setCustomScenarios(List<String> customScenarios) {
        this.customScenarios = customScenarios;
    }

    public void setDataBehavior(int dataBehavior) {
        this.dataBehavior = dataBehavior;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUserInfo(String deviceUserInfo) {
        this.deviceUserInfo = deviceUserInfo;
    }

    public void setEstimatedDateOfDelivery(String estimatedDateOfDelivery) {
        this.estimatedDateOfDelivery = estimatedDateOfDelivery;
    }

    public void setFatFreeWeight(double fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHallSensor(int hallSensor) {
        this.hallSensor = hallSensor;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setIsUploadFitbitBodyfat(int isUploadFitbitBodyfat) {
        this.isUploadFitbitBodyfat = isUploadFitbitBodyfat;
    }

    public void setIsUploadFitbitWeight(int isUploadFitbitWeight) {
        this.isUploadFitbitWeight = isUploadFitbitWeight;
    }

    public void setIsUploadGoogleFit(int googleFit) {
        isUploadGoogleFit = googleFit;
    }

    public void setIsUploadHealthConnect(int isUploadHealthConnect) {
        this.isUploadHealthConnect = isUploadHealthConnect;
    }

    public void setIsUploadSamsungHealth(int samsungHealth) {
        isUploadSamsungHealth = samsungHealth;
    }

    public void setIsUploadScenario(int isUploadScenario) {
        this.isUploadScenario = isUploadScenario;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public void setMa_distance(double ma_distance) {
        this.ma_distance = ma_distance;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaclan(int maclan) {
        this.maclan = maclan;
    }

    public void setMeaCategory(int meaCategory) {
        this.meaCategory = meaCategory;
    }

    public void setMeasureId(String measureId) {
        this.measureId = measureId;
    }

    public void setMeasureModeFlags(int measureModeFlags) {
        this.measureModeFlags = measureModeFlags;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    /**
     * Kept as a raw string. It is parsed only when getOriginResistancesList or
     * getMissOriginResistancesCount is called, so badly formed input shows up there as null or 10,
     * not here.
     */
    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public void setPrePregnancyWeightUnit(int prePregnancyWeightUnit) {
        this.prePregnancyWeightUnit = prePregnancyWeightUnit;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    /**
     * A negative value turns on the derived fallback in getProteinMass.
     */
    public void setProteinMass(double proteinMass) {
        this.proteinMass = proteinMass;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setScore(double score) {
        this.score = score;
    }

    public void setSeaAbdomen(double seaAbdomen) {
        this.seaAbdomen = seaAbdomen;
    }

    public void setSeaChest(double seaChest) {
        this.seaChest = seaChest;
    }

    public void setSeaHip(double seaHip) {
        this.seaHip = seaHip;
    }

    public void setSeaLeftArm(double seaLeftArm) {
        this.seaLeftArm = seaLeftArm;
    }

    public void setSeaLeftThigh(double seaLeftThigh) {
        this.seaLeftThigh = seaLeftThigh;
    }

    public void setSeaNeck(double seaNeck) {
        this.seaNeck = seaNeck;
    }

    public void setSeaRightArm(double seaRightArm) {
        this.seaRightArm = seaRightArm;
    }

    public void setSeaRightThigh(double seaRightThigh) {
        this.seaRightThigh = seaRightThigh;
    }

    public void setSeaWaist(double seaWaist) {
        this.seaWaist = seaWaist;
    }

    public void setSeaWhrValue(double seaWhrValue) {
        this.seaWhrValue = seaWhrValue;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public void setSinew(double sinew) {
        this.sinew = sinew;
    }

    public void setSinewLeftArm(double sinewLeftArm) {
        this.sinewLeftArm = sinewLeftArm;
    }

    public void setSinewLeftLeg(double sinewLeftLeg) {
        this.sinewLeftLeg = sinewLeftLeg;
    }

    /**
     * Read by calcExtData and written to JSON as muscle_ratio. getSinewRatio does not read it, and
     * the parcel format does not carry it.
     */
    public void setSinewRatio(double sinewRatio) {
        this.sinewRatio = sinewRatio;
    }

    public void setSinewRightArm(double sinewRightArm) {
        this.sinewRightArm = sinewRightArm;
    }

    public void setSinewRightLeg(double sinewRightLeg) {
        this.sinewRightLeg = sinewRightLeg;
    }

    public void setSinewTrunk(double sinewTrunk) {
        this.sinewTrunk = sinewTrunk;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setSystemScenarios(List<String> systemScenarios) {
        this.systemScenarios = systemScenarios;
    }

    /**
     * Expects seconds, since getDate multiplies this value by 1000.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setWater(double water) {
        this.water = water;
    }

    /**
     * A negative value turns on the derived fallback in getWaterMass.
     */
    public void setWaterMass(double waterMass) {
        this.waterMass = waterMass;
    }

    /**
     * Weight is the divisor for getBoneRatio, getSinewRatio and the calcExtData ratios, and the
     * multiplier for the derived masses. updateCalcKalmanBodyData never sets it, so it must be set
     * separately.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Lists the fields in a fixed order and quotes strings. A null string prints as 'null'
        // inside the quotes, and lists print through their own toString. Unlike the parcel format,
        // it includes sinewRatio, boneRatio, hallSensor and both scenario lists. It shows raw
        // stored values, so bodyFatMass can print as negative where getBodyFatMass would return a
        // derived mass.
        return "MeasureDataBean{" +
                "measureId='" + measureId + '\'' +
                ", userId='" + userId + '\'' +
                ", timeStamp=" + timeStamp +
                ", birthday='" + birthday + '\'' +
                ", gender=" + gender +
                ", height=" + height +
                ", personType=" + personType +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", mac='" + mac + '\'' +
                ", method=" + method +
                ", parameter='" + parameter + '\'' +
                ", resistance=" + resistance +
                ", secResistance=" + secResistance +
                ", actualResistance=" + actualResistance +
                ", actualSecResistance=" + actualSecResistance +
                ", weight=" + weight +
                ", bmi=" + bmi +
                ", bmr=" + bmr +
                ", bodyShape=" + bodyShape +
                ", bodyage=" + bodyage +
                ", bodyfat=" + bodyfat +
                ", bodyFatMass=" + bodyFatMass +
                ", heartRate=" + heartRate +
                ", cardiacIndex=" + cardiacIndex +
                ", fatFreeWeight=" + fatFreeWeight +
                ", muscle=" + muscle +
                ", protein=" + protein +
                ", sourceType=" + sourceType +
                ", proteinMass=" + proteinMass +
                ", sinew=" + sinew +
                ", sinewRatio=" + sinewRatio +
                ", bone=" + bone +
                ", boneRatio=" + boneRatio +
                ", subfat=" + subfat +
                ", visfat=" + visfat +
                ", water=" + water +
                ", waterMass=" + waterMass +
                ", hallSensor=" + hallSensor +
                ", pregnantFlag=" + pregnantFlag +
                ", leftWeight=" + leftWeight +
                ", remark='" + remark + '\'' +
                ", stature=" + stature +
                ", isUpload=" + isUpload +
                ", isUploadGoogleFit=" + isUploadGoogleFit +
                ", isUploadFitbitWeight=" + isUploadFitbitWeight +
                ", isUploadFitbitBodyfat=" + isUploadFitbitBodyfat +
                ", isUploadSamsungHealth=" + isUploadSamsungHealth +
                ", bodyFatLeftArm=" + bodyFatLeftArm +
                ", bodyFatLeftLeg=" + bodyFatLeftLeg +
                ", bodyFatRightArm=" + bodyFatRightArm +
                ", bodyFatRightLeg=" + bodyFatRightLeg +
                ", bodyFatTrunk=" + bodyFatTrunk +
                ", sinewLeftArm=" + sinewLeftArm +
                ", sinewLeftLeg=" + sinewLeftLeg +
                ", sinewRightArm=" + sinewRightArm +
                ", sinewRightLeg=" + sinewRightLeg +
                ", sinewTrunk=" + sinewTrunk +
                ", resistance20LeftArm=" + resistance20LeftArm +
                ", resistance20LeftLeg=" + resistance20LeftLeg +
                ", resistance20RightArm=" + resistance20RightArm +
                ", resistance20RightLeg=" + resistance20RightLeg +
                ", resistance20Trunk=" + resistance20Trunk +
                ", resistance100LeftArm=" + resistance100LeftArm +
                ", resistance100LeftLeg=" + resistance100LeftLeg +
                ", resistance100RightArm=" + resistance100RightArm +
                ", resistance100RightLeg=" + resistance100RightLeg +
                ", resistance100Trunk=" + resistance100Trunk +
                ", originResistances='" + originResistances + '\'' +
                ", meaCategory=" + meaCategory +
                ", score=" + score +
                ", accuracyFlag=" + accuracyFlag +
                ", seaWaist=" + seaWaist +
                ", seaHip=" + seaHip +
                ", seaWhrValue=" + seaWhrValue +
                ", seaChest=" + seaChest +
                ", seaAbdomen=" + seaAbdomen +
                ", seaNeck=" + seaNeck +
                ", seaLeftArm=" + seaLeftArm +
                ", seaRightArm=" + seaRightArm +
                ", seaLeftThigh=" + seaLeftThigh +
                ", seaRightThigh=" + seaRightThigh +
                ", deviceUserInfo='" + deviceUserInfo + '\'' +
                ", isUploadHealthConnect=" + isUploadHealthConnect +
                ", measureModeFlags=" + measureModeFlags +
                ", isUploadScenario=" + isUploadScenario +
                ", systemScenarios=" + systemScenarios +
                ", customScenarios=" + customScenarios +
                ", prePregnancyWeight=" + prePregnancyWeight +
                ", prePregnancyWeightUnit=" + prePregnancyWeightUnit +
                ", estimatedDateOfDelivery='" + estimatedDateOfDelivery + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", kalman='" + kalman + '\'' +
                ", dataBehavior=" + dataBehavior +
                ", maclan=" + maclan +
                ", ma_distance=" + ma_distance +
                ", appRevision='" + appRevision + '\'' +
                ", hwBleVersion=" + hwBleVersion +
                ", firmwareVersion=" + firmwareVersion +
                ", algorithm8Version=" + algorithm8Version +
                '}';
    }

    /**
     * Copies the calculated results of a BleScaleData into this bean, overwriting each body,
     * segment, girth, kalman and 20/100 impedance field listed below. A null argument leaves the
     * bean unchanged. Weight, BMI, identifiers, timestamp, the int resistance fields,
     * originResistances, the stored mass and ratio fields, hallSensor and the upload flags are not
     * touched, so callers set those separately.
     */
    public void updateCalcKalmanBodyData(BleScaleData bleScaleData) {
        if (bleScaleData == null) return;
        score = bleScaleData.getScore();
        leftWeight = bleScaleData.getLeftWeight();
        bodyfat = bleScaleData.getBodyfat();
        bmr = bleScaleData.getBmr();
        muscle = bleScaleData.getMuscle();
        // sinew and muscle are read from different getters of the source: sinew from
        // getMuscleMass, muscle from getMuscle.
        sinew = bleScaleData.getMuscleMass();
        water = bleScaleData.getWater();
        bone = bleScaleData.getBone();
        visfat = bleScaleData.getVisfat();
        subfat = bleScaleData.getSubfat();
        protein = bleScaleData.getProtein();
        bodyage = bleScaleData.getBodyAge();
        heartRate = bleScaleData.getHeartRate();
        cardiacIndex = bleScaleData.getHeartIndex();
        bodyShape = bleScaleData.getBodyShape();
        // fatFreeWeight is taken from getLbm.
        fatFreeWeight = bleScaleData.getLbm();

        // 隔阻分别体成分部分
        bodyFatLeftLeg = bleScaleData.getFatLF();
        bodyFatLeftArm = bleScaleData.getFatLH();
        bodyFatTrunk = bleScaleData.getFatT();
        bodyFatRightArm = bleScaleData.getFatRH();
        bodyFatRightLeg = bleScaleData.getFatRF();

        // Segment muscle uses the same mapping as the fat lines above: LF to left leg, LH to left
        // arm, T to trunk, RH to right arm and RF to right leg.
        sinewLeftLeg = bleScaleData.getMuscleLF();
        sinewLeftArm = bleScaleData.getMuscleLH();
        sinewTrunk = bleScaleData.getMuscleT();
        sinewRightArm = bleScaleData.getMuscleRH();
        sinewRightLeg = bleScaleData.getMuscleRF();

        // 维度数据
        seaChest = bleScaleData.getBust();
        seaWaist = bleScaleData.getWaistline();
        seaNeck = bleScaleData.getNeck();
        seaHip = bleScaleData.getHip();
        seaRightArm = bleScaleData.getRightUpperArm();
        seaLeftArm = bleScaleData.getLeftUpperArm();
        seaRightThigh = bleScaleData.getRightThigh();
        seaLeftThigh = bleScaleData.getLeftThigh();
        // The abdomen girth comes from getPaunch, the chest from getBust and the ratio from
        // getWhr, so the names differ between the two classes.
        seaAbdomen = bleScaleData.getPaunch();
        seaWhrValue = bleScaleData.getWhr();
        // 卡尔曼算法
        kalman = bleScaleData.getKalman();

        // 20K频率各部位阻抗
        resistance20RightArm = bleScaleData.getResistanceRH20();
        // These per-segment impedances are doubles and separate from the int resistance and
        // secResistance fields, which this method leaves unchanged.
        resistance20LeftArm = bleScaleData.getResistanceLH20();
        resistance20Trunk = bleScaleData.getResistanceT20();
        resistance20RightLeg = bleScaleData.getResistanceRF20();
        resistance20LeftLeg = bleScaleData.getResistanceLF20();
        // 100K频率各部位阻抗
        resistance100RightArm = bleScaleData.getResistanceRH100();
        resistance100LeftArm = bleScaleData.getResistanceLH100();
        resistance100Trunk = bleScaleData.getResistanceT100();
        resistance100RightLeg = bleScaleData.getResistanceRF100();
        resistance100LeftLeg = bleScaleData.getResistanceLF100();
    }


    /**
     * Gson calls this no-arg constructor when it builds a bean, as cloneData does. Fields missing
     * from the JSON keep the values they have after it runs.
     */
    public MeasureDataBean() {
        dataBehavior = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so null strings survive
        // the round trip.
        dest.writeString(this.measureId);
        dest.writeString(this.userId);
        // timeStamp is the only long in the order, and the constructor must read it with readLong
        // at this position.
        dest.writeLong(this.timeStamp);
        dest.writeString(this.birthday);
        dest.writeInt(this.gender);
        dest.writeDouble(this.height);
        dest.writeInt(this.personType);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.mac);
        dest.writeInt(this.method);
        dest.writeString(this.parameter);
        dest.writeInt(this.resistance);
        dest.writeInt(this.secResistance);
        dest.writeInt(this.actualResistance);
        dest.writeInt(this.actualSecResistance);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bmr);
        dest.writeInt(this.bodyShape);
        dest.writeInt(this.bodyage);
        dest.writeDouble(this.bodyfat);
        dest.writeInt(this.heartRate);
        dest.writeDouble(this.cardiacIndex);
        dest.writeDouble(this.fatFreeWeight);
        dest.writeDouble(this.muscle);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.sinew);
        dest.writeDouble(this.bone);
        dest.writeDouble(this.subfat);
        dest.writeInt(this.visfat);
        dest.writeDouble(this.water);
        dest.writeInt(this.pregnantFlag);
        dest.writeDouble(this.leftWeight);
        dest.writeString(this.remark);
        dest.writeDouble(this.stature);
        dest.writeInt(this.isUpload);
        dest.writeInt(this.isUploadGoogleFit);
        dest.writeInt(this.isUploadFitbitWeight);
        dest.writeInt(this.isUploadFitbitBodyfat);
        dest.writeInt(this.isUploadSamsungHealth);
        dest.writeDouble(this.bodyFatLeftArm);
        dest.writeDouble(this.bodyFatLeftLeg);
        dest.writeDouble(this.bodyFatRightArm);
        dest.writeDouble(this.bodyFatRightLeg);
        dest.writeDouble(this.bodyFatTrunk);
        dest.writeDouble(this.sinewLeftArm);
        dest.writeDouble(this.sinewLeftLeg);
        dest.writeDouble(this.sinewRightArm);
        dest.writeDouble(this.sinewRightLeg);
        dest.writeDouble(this.sinewTrunk);
        dest.writeDouble(this.resistance20LeftArm);
        dest.writeDouble(this.resistance20LeftLeg);
        dest.writeDouble(this.resistance20RightArm);
        dest.writeDouble(this.resistance20RightLeg);
        dest.writeDouble(this.resistance20Trunk);
        dest.writeDouble(this.resistance100LeftArm);
        dest.writeDouble(this.resistance100LeftLeg);
        dest.writeDouble(this.resistance100RightArm);
        dest.writeDouble(this.resistance100RightLeg);
        dest.writeDouble(this.resistance100Trunk);
        dest.writeString(this.originResistances);
        dest.writeInt(this.meaCategory);
        dest.writeDouble(this.score);
        dest.writeInt(this.accuracyFlag);
        dest.writeDouble(this.seaWaist);
        dest.writeDouble(this.seaHip);
        dest.writeDouble(this.seaWhrValue);
        dest.writeDouble(this.seaChest);
        dest.writeDouble(this.seaAbdomen);
        dest.writeDouble(this.seaNeck);
        dest.writeDouble(this.seaLeftArm);
        dest.writeDouble(this.seaRightArm);
        dest.writeDouble(this.seaLeftThigh);
        dest.writeDouble(this.seaRightThigh);
        dest.writeString(this.deviceUserInfo);
        dest.writeInt(this.isUploadHealthConnect);
        dest.writeInt(this.measureModeFlags);
        dest.writeInt(this.isUploadScenario);
        dest.writeDouble(this.prePregnancyWeight);
        dest.writeInt(this.prePregnancyWeightUnit);
        dest.writeInt(this.algorithm8Version);
        dest.writeString(this.estimatedDateOfDelivery);
        dest.writeString(this.deviceName);
        // The tail from sourceType through firmwareVersion is read in the same sequence by the
        // constructor. Appending new fields after firmwareVersion in both places keeps every
        // earlier position unchanged.
        dest.writeInt(this.sourceType);
        dest.writeDouble(this.proteinMass);
        dest.writeDouble(this.waterMass);
        dest.writeDouble(this.bodyFatMass);
        dest.writeString(this.kalman);
        dest.writeInt(this.dataBehavior);
        dest.writeInt(this.maclan);
        dest.writeDouble(this.ma_distance);
        dest.writeString(this.appRevision);
        dest.writeInt(this.hwBleVersion);
        dest.writeInt(this.firmwareVersion);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. Each read
     * must match the written type, readInt for writeInt and readDouble for writeDouble, since a
     * Parcel carries no field names. Fields not in the parcel keep their Java defaults, because
     * this constructor does not run the public one.
     */
    protected MeasureDataBean(Parcel in) {
        this.measureId = in.readString();
        this.userId = in.readString();
        this.timeStamp = in.readLong();
        this.birthday = in.readString();
        this.gender = in.readInt();
        this.height = in.readDouble();
        this.personType = in.readInt();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.mac = in.readString();
        this.method = in.readInt();
        this.parameter = in.readString();
        this.resistance = in.readInt();
        this.secResistance = in.readInt();
        this.actualResistance = in.readInt();
        this.actualSecResistance = in.readInt();
        this.weight = in.readDouble();
        this.bmi = in.readDouble();
        this.bmr = in.readDouble();
        this.bodyShape = in.readInt();
        this.bodyage = in.readInt();
        this.bodyfat = in.readDouble();
        this.heartRate = in.readInt();
        this.cardiacIndex = in.readDouble();
        this.fatFreeWeight = in.readDouble();
        this.muscle = in.readDouble();
        this.protein = in.readDouble();
        this.sinew = in.readDouble();
        this.bone = in.readDouble();
        this.subfat = in.readDouble();
        this.visfat = in.readInt();
        this.water = in.readDouble();
        this.pregnantFlag = in.readInt();
        this.leftWeight = in.readDouble();
        this.remark = in.readString();
        this.stature = in.readDouble();
        this.isUpload = in.readInt();
        this.isUploadGoogleFit = in.readInt();
        this.isUploadFitbitWeight = in.readInt();
        this.isUploadFitbitBodyfat = in.readInt();
        this.isUploadSamsungHealth = in.readInt();
        this.bodyFatLeftArm = in.readDouble();
        this.bodyFatLeftLeg = in.readDouble();
        this.bodyFatRightArm = in.readDouble();
        this.bodyFatRightLeg = in.readDouble();
        this.bodyFatTrunk = in.readDouble();
        this.sinewLeftArm = in.readDouble();
        this.sinewLeftLeg = in.readDouble();
        this.sinewRightArm = in.readDouble();
        this.sinewRightLeg = in.readDouble();
        this.sinewTrunk = in.readDouble();
        this.resistance20LeftArm = in.readDouble();
        this.resistance20LeftLeg = in.readDouble();
        this.resistance20RightArm = in.readDouble();
        this.resistance20RightLeg = in.readDouble();
        this.resistance20Trunk = in.readDouble();
        this.resistance100LeftArm = in.readDouble();
        this.resistance100LeftLeg = in.readDouble();
        this.resistance100RightArm = in.readDouble();
        this.resistance100RightLeg = in.readDouble();
        this.resistance100Trunk = in.readDouble();
        this.originResistances = in.readString();
        this.meaCategory = in.readInt();
        this.score = in.readDouble();
        this.accuracyFlag = in.readInt();
        this.seaWaist = in.readDouble();
        this.seaHip = in.readDouble();
        this.seaWhrValue = in.readDouble();
        this.seaChest = in.readDouble();
        this.seaAbdomen = in.readDouble();
        this.seaNeck = in.readDouble();
        this.seaLeftArm = in.readDouble();
        this.seaRightArm = in.readDouble();
        this.seaLeftThigh = in.readDouble();
        this.seaRightThigh = in.readDouble();
        this.deviceUserInfo = in.readString();
        this.isUploadHealthConnect = in.readInt();
        this.measureModeFlags = in.readInt();
        this.isUploadScenario = in.readInt();
        this.prePregnancyWeight = in.readDouble();
        this.prePregnancyWeightUnit = in.readInt();
        this.algorithm8Version = in.readInt();
        this.estimatedDateOfDelivery = in.readString();
        this.deviceName = in.readString();
        this.sourceType = in.readInt();
        this.proteinMass = in.readDouble();
        this.waterMass = in.readDouble();
        this.bodyFatMass = in.readDouble();
        this.kalman = in.readString();
        this.dataBehavior = in.readInt();
        this.maclan = in.readInt();
        this.ma_distance = in.readDouble();
        this.appRevision = in.readString();
        this.hwBleVersion = in.readInt();
        this.firmwareVersion = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild beans from a Parcel. createFromParcel
     * hands off to the protected constructor, and newArray only allocates an array of nulls. Gson
     * skips it because it is static.
     */
    public static final Creator<MeasureDataBean> CREATOR = new Creator<MeasureDataBean>() {
        @Override
        public MeasureDataBean createFromParcel(Parcel source) {
            return new MeasureDataBean(source);
        }

        @Override
        public MeasureDataBean[] newArray(int size) {
            return new MeasureDataBean[size];
        }
    };
    @SerializedName("data_behavior")
    private int dataBehavior;
    @SerializedName("measurement_id")
    private String measureId;
    @SerializedName("user_id")
    private String userId;
    /**
     * Seconds, since getDate multiplies this value by 1000 to get milliseconds.
     */
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private int gender;
    @SerializedName("height")
    private double height;
    @SerializedName("person_type")
    private int personType;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("mac")
    private String mac;
    @SerializedName("method")
    private int method;
    @SerializedName("parameter")
    private String parameter;
    /**
     * Whole-body int values set only through setters, JSON or the parcel; updateCalcKalmanBodyData
     * does not change them.
     */
    @SerializedName("resistance")
    private int resistance;
    @SerializedName("sec_resistance")
    private int secResistance;
    @SerializedName("actual_resistance")
    private int actualResistance;
    @SerializedName("actual_sec_resistance")
    private int actualSecResistance;
    /**
     * Divisor of every ratio computed in this class and multiplier of every derived mass, so 0
     * here yields infinite or NaN ratios and zero masses.
     */
    @SerializedName("weight")
    private double weight;
    @SerializedName("bmi")
    private double bmi;
    @SerializedName("bmr")
    private double bmr;
    @SerializedName("body_shape")
    private int bodyShape;
    @SerializedName("bodyage")
    private int bodyage;
    @SerializedName("bodyfat")
    private double bodyfat; // 体脂率 %
    @SerializedName("heart_rate")
    private int heartRate;
    @SerializedName("cardiac_index")
    private double cardiacIndex;
    @SerializedName("fat_free_weight")
    private double fatFreeWeight;
    /**
     * Filled from getMuscle in updateCalcKalmanBodyData, not from the muscle-mass getter that
     * feeds sinew.
     */
    @SerializedName("muscle")
    private double muscle;
    @SerializedName("protein")
    private double protein;
    /**
     * Filled from getMuscleMass and divided by weight in getSinewRatio.
     */
    @SerializedName("sinew")
    private double sinew;
    @SerializedName("bone")
    private double bone;
    @SerializedName("subfat")
    private double subfat;
    @SerializedName("visfat")
    private int visfat;
    @SerializedName("water")
    private double water;
    @SerializedName("pregnant_flag")
    private int pregnantFlag;
    /**
     * Public as well as settable, so other code can assign it directly; Gson and the parcel still
     * read the field itself.
     */
    @SerializedName("left_weight")
    public double leftWeight;
    @SerializedName("remark")
    private String remark;
    @SerializedName("stature")
    private double stature;
    /**
     * Public like leftWeight, so it can be assigned without the setter.
     */
    @SerializedName("is_upload")
    public int isUpload;
    @SerializedName("is_upload_google_fit")
    private int isUploadGoogleFit;
    @SerializedName("is_upload_fitbit_weight")
    private int isUploadFitbitWeight;
    @SerializedName("is_upload_fitbit_bodyfat")
    private int isUploadFitbitBodyfat;
    @SerializedName("is_upload_samsung_health")
    private int isUploadSamsungHealth;
    /**
     * calcExtData multiplies these segment values by weight / 100, treating them as percentages.
     */
    @SerializedName("bodyfat_left_arm")
    private double bodyFatLeftArm; // 左手
    @SerializedName("bodyfat_left_leg")
    private double bodyFatLeftLeg; // 左脚
    @SerializedName("bodyfat_right_arm")
    private double bodyFatRightArm; // 右手
    @SerializedName("bodyfat_right_leg")
    private double bodyFatRightLeg; // 右脚
    @SerializedName("bodyfat_trunk")
    private double bodyFatTrunk; // 躯干
    /**
     * calcExtData divides these by weight and multiplies by 100, treating them as masses.
     */
    @SerializedName("sinew_left_arm")
    private double sinewLeftArm; // 左手
    @SerializedName("sinew_left_leg")
    private double sinewLeftLeg; // 左脚
    @SerializedName("sinew_right_arm")
    private double sinewRightArm; // 右手
    @SerializedName("sinew_right_leg")
    private double sinewRightLeg; // 右脚
    @SerializedName("sinew_trunk")
    private double sinewTrunk; // 躯干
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
     * Comma-separated numbers, parsed on demand by getOriginResistancesList.
     */
    @SerializedName("origin_resistances")
    private String originResistances;
    @SerializedName("mea_category")
    private int meaCategory;
    @SerializedName("score")
    private double score;
    @SerializedName("accuracy_flag")
    private int accuracyFlag;
    @SerializedName("sea_waist")
    private double seaWaist; //腰围
    @SerializedName("sea_hip")
    private double seaHip; //臀围
    @SerializedName("sea_whr_value")
    private double seaWhrValue;//腰臀比
    @SerializedName("sea_chest")
    private double seaChest; //胸围
    @SerializedName("sea_abdomen")
    private double seaAbdomen; //腹围
    @SerializedName("sea_neck")
    private double seaNeck; //颈围
    @SerializedName("sea_left_arm")
    private double seaLeftArm; //左上臂
    @SerializedName("sea_right_arm")
    private double seaRightArm; //右上臂
    @SerializedName("sea_left_thigh")
    private double seaLeftThigh; //左大腿
    @SerializedName("sea_right_thigh")
    private double seaRightThigh; //右大腿
    @SerializedName("device_user_info")
    private String deviceUserInfo;
    @SerializedName("is_upload_health_connect")
    private int isUploadHealthConnect;
    @SerializedName("measure_mode_flags")
    private int measureModeFlags;
    @SerializedName("is_upload_scenario")
    private int isUploadScenario;
    /**
     * Gson writes the key system_scenario and accepts either system_scenario or system_scenarios
     * when reading. The parcel format does not carry this list.
     */
    @SerializedName(alternate = "system_scenarios", value = "system_scenario")
    private List<String> systemScenarios; // 测量时记录的系统场景
    /**
     * Same key rule as systemScenarios, with custom_scenario written and custom_scenarios also
     * accepted on read.
     */
    @SerializedName(alternate = "custom_scenarios", value = "custom_scenario")
    private List<String> customScenarios;// 测量时记录的自定义场景
    @SerializedName("pre_pregnancy_weight")
    private double prePregnancyWeight;//孕前体重
    @SerializedName("pre_pregnancy_weight_unit")
    private int prePregnancyWeightUnit;//孕前体重单位
    @SerializedName("algorithm_8_version")
    private int algorithm8Version; // 算法8版本
    @SerializedName("estimated_date_of_delivery")
    private String estimatedDateOfDelivery;//预产期
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("source_type")
    private int sourceType;
    /**
     * A negative value makes getProteinMass derive the mass from protein and weight.
     */
    @SerializedName("protein_mass")
    private double proteinMass;//蛋白质质量
    /**
     * The Gson key is muscle_ratio. The field is read by calcExtData but not by getSinewRatio.
     */
    @SerializedName("muscle_ratio")
    private double sinewRatio;//肌肉率
    /**
     * Not read by getBoneRatio, which computes from bone and weight.
     */
    @SerializedName("bone_ratio")
    private double boneRatio;//骨骼率

    /**
     * A negative value makes getWaterMass derive the mass from water and weight.
     */
    @SerializedName("body_water_mass")
    private double waterMass;//身体水质量
    /**
     * A negative value makes getBodyFatMass derive the mass from bodyfat and weight.
     */
    @SerializedName("body_fat_mass")
    private double bodyFatMass;//体脂质量

    /**
     * Carried by Gson and toString but not by the parcel format.
     */
    @SerializedName("hall_sensor")
    private int hallSensor;//是否为霍尔标志位

    //卡尔曼算法
    private String kalman;
    private int maclan;
    private double ma_distance;

    @SerializedName("app_revision")
    private String appRevision;// 上次测量应用版本号

    /**
     * The annotation binds to hwBleVersion on the next line; this field and firmwareVersion are
     * the last two values in the parcel order.
     */
    @SerializedName("hw_ble_version")//上次测量硬件蓝牙版本号
    private int hwBleVersion;

    @SerializedName("firmware_version")//上次测量固件版本号
    private int firmwareVersion;
}
