package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

/**
 * One scale measurement: weight, resistances and the body indices worked out from them.
 */

public class BleScaleData implements Cloneable, Parcelable {
    /**
     * Values for the category argument of calcSpecialtyQuadElectrodeBodyDataFit.
     */
    public static final int CATEGORY_SINGLE_BLE_QUAD = 1;
    public static final int CATEGORY_SINGLE_BLE_EIGHT = 2;
    public static final int CATEGORY_DOUBLE_EIGHT = 3;

    private String mac;
    private String originResistances;
    /**
     * Date is mutable and the getter returns this instance. A clone of this record shares it as
     * well.
     */
    private Date measureTime;
    private double weight;
    private double leftWeight;
    private double height;
    private double bmi;
    private double bodyfat;
    private double subfat;
    private double water;
    private double muscle;
    private double bone;
    private double protein;
    private double lbm;
    private double muscleMass;
    private double score;
    private double heartIndex;
    private int visfat;
    private int bmr;
    private int bodyAge;
    private int bodyShape;
    private int heartRate;
    private int method;
    private int heightMode;
    private int lbPrecision;
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private int hallSensor;
    /** The scale's handle (hall sensor) state; a scale without the sensor gives NOT_SUPPORT. */
    private HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
    /** BIA measurement type the scale reports with its Kalman data; null when it sends none. */
    private Integer biaMeasureType;
    private double resistanceRH20;
    private double resistanceLH20;
    private double resistanceT20;
    private double resistanceRF20;
    private double resistanceLF20;
    private double resistanceRH100;
    private double resistanceLH100;
    private double resistanceT100;
    private double resistanceRF100;
    private double resistanceLF100;
    private double originResistanceRH20;
    private double originResistanceLH20;
    private double originResistanceT20;
    private double originResistanceRF20;
    private double originResistanceLF20;
    private double originResistanceRH100;
    private double originResistanceLH100;
    private double originResistanceT100;
    private double originResistanceRF100;
    private double originResistanceLF100;
    private double fatRH;
    private double muscleRH;
    private double fatLH;
    private double muscleLH;
    private double fatT;
    private double muscleT;
    private double fatRF;
    private double muscleRF;
    private double fatLF;
    private double muscleLF;
    private double bust;
    private double waistline;
    private double neck;
    private double rightUpperArm;
    private double leftUpperArm;
    private double rightThigh;
    private double leftThigh;
    private double paunch;
    private double hip;
    private double whr;
    /**
     * Filter state carried from one measurement to the next. Of the calc methods, only
     * calcFilterKalmanImpedance puts a value here, and that value is the kalman argument it was
     * given.
     */
    private String kalman;
    private String version;
    private boolean hasMeasured;
    private boolean pregnantWoman;
    private boolean holdBaby;
    private boolean bathroom;

    public BleScaleData() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOriginResistances() {
        return originResistances;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getLeftWeight() {
        return leftWeight;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getLbm() {
        return lbm;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public int getVisfat() {
        return visfat;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getLbPrecision() {
        return lbPrecision;
    }

    public void setLbPrecision(int lbPrecision) {
        this.lbPrecision = lbPrecision;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public int getHallSensor() {
        return hallSensor;
    }

    public void setHallSensor(int hallSensor) {
        this.hallSensor = hallSensor;
    }

    public HallDetectionState getHallDetectionState() {
        return hallDetectionState;
    }

    public void setHallDetectionState(HallDetectionState hallDetectionState) {
        this.hallDetectionState = hallDetectionState;
    }

    public Integer getBiaMeasureType() {
        return biaMeasureType;
    }

    public void setBiaMeasureType(Integer biaMeasureType) {
        this.biaMeasureType = biaMeasureType;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public double getOriginResistanceRH20() {
        return originResistanceRH20;
    }

    public void setOriginResistanceRH20(double originResistanceRH20) {
        this.originResistanceRH20 = originResistanceRH20;
    }

    public double getOriginResistanceLH20() {
        return originResistanceLH20;
    }

    public void setOriginResistanceLH20(double originResistanceLH20) {
        this.originResistanceLH20 = originResistanceLH20;
    }

    public double getOriginResistanceT20() {
        return originResistanceT20;
    }

    public void setOriginResistanceT20(double originResistanceT20) {
        this.originResistanceT20 = originResistanceT20;
    }

    public double getOriginResistanceRF20() {
        return originResistanceRF20;
    }

    public void setOriginResistanceRF20(double originResistanceRF20) {
        this.originResistanceRF20 = originResistanceRF20;
    }

    public double getOriginResistanceLF20() {
        return originResistanceLF20;
    }

    public void setOriginResistanceLF20(double originResistanceLF20) {
        this.originResistanceLF20 = originResistanceLF20;
    }

    public double getOriginResistanceRH100() {
        return originResistanceRH100;
    }

    public void setOriginResistanceRH100(double originResistanceRH100) {
        this.originResistanceRH100 = originResistanceRH100;
    }

    public double getOriginResistanceLH100() {
        return originResistanceLH100;
    }

    public void setOriginResistanceLH100(double originResistanceLH100) {
        this.originResistanceLH100 = originResistanceLH100;
    }

    public double getOriginResistanceT100() {
        return originResistanceT100;
    }

    public void setOriginResistanceT100(double originResistanceT100) {
        this.originResistanceT100 = originResistanceT100;
    }

    public double getOriginResistanceRF100() {
        return originResistanceRF100;
    }

    public void setOriginResistanceRF100(double originResistanceRF100) {
        this.originResistanceRF100 = originResistanceRF100;
    }

    public double getOriginResistanceLF100() {
        return originResistanceLF100;
    }

    public void setOriginResistanceLF100(double originResistanceLF100) {
        this.originResistanceLF100 = originResistanceLF100;
    }

    public double getFatRH() {
        return fatRH;
    }

    public void setFatRH(double fatRH) {
        this.fatRH = fatRH;
    }

    public double getMuscleRH() {
        return muscleRH;
    }

    public void setMuscleRH(double muscleRH) {
        this.muscleRH = muscleRH;
    }

    public double getFatLH() {
        return fatLH;
    }

    public void setFatLH(double fatLH) {
        this.fatLH = fatLH;
    }

    public double getMuscleLH() {
        return muscleLH;
    }

    public void setMuscleLH(double muscleLH) {
        this.muscleLH = muscleLH;
    }

    public double getFatT() {
        return fatT;
    }

    public void setFatT(double fatT) {
        this.fatT = fatT;
    }

    public double getMuscleT() {
        return muscleT;
    }

    public void setMuscleT(double muscleT) {
        this.muscleT = muscleT;
    }

    public double getFatRF() {
        return fatRF;
    }

    public void setFatRF(double fatRF) {
        this.fatRF = fatRF;
    }

    public double getMuscleRF() {
        return muscleRF;
    }

    public void setMuscleRF(double muscleRF) {
        this.muscleRF = muscleRF;
    }

    public double getFatLF() {
        return fatLF;
    }

    public void setFatLF(double fatLF) {
        this.fatLF = fatLF;
    }

    public double getMuscleLF() {
        return muscleLF;
    }

    public void setMuscleLF(double muscleLF) {
        this.muscleLF = muscleLF;
    }

    public double getBust() {
        return bust;
    }

    public void setBust(double bust) {
        this.bust = bust;
    }

    public double getWaistline() {
        return waistline;
    }

    public void setWaistline(double waistline) {
        this.waistline = waistline;
    }

    public double getNeck() {
        return neck;
    }

    public void setNeck(double neck) {
        this.neck = neck;
    }

    public double getRightUpperArm() {
        return rightUpperArm;
    }

    public void setRightUpperArm(double rightUpperArm) {
        this.rightUpperArm = rightUpperArm;
    }

    public double getLeftUpperArm() {
        return leftUpperArm;
    }

    public void setLeftUpperArm(double leftUpperArm) {
        this.leftUpperArm = leftUpperArm;
    }

    public double getRightThigh() {
        return rightThigh;
    }

    public void setRightThigh(double rightThigh) {
        this.rightThigh = rightThigh;
    }

    public double getLeftThigh() {
        return leftThigh;
    }

    public void setLeftThigh(double leftThigh) {
        this.leftThigh = leftThigh;
    }

    public double getPaunch() {
        return paunch;
    }

    public void setPaunch(double paunch) {
        this.paunch = paunch;
    }

    public double getHip() {
        return hip;
    }

    public void setHip(double hip) {
        this.hip = hip;
    }

    public double getWhr() {
        return whr;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    public String getKalman() {
        return kalman;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isHasMeasured() {
        return hasMeasured;
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public boolean isPregnantWoman() {
        return pregnantWoman;
    }

    public void setPregnantWoman(boolean pregnantWoman) {
        this.pregnantWoman = pregnantWoman;
    }

    public boolean isHoldBaby() {
        return holdBaby;
    }

    public void setHoldBaby(boolean holdBaby) {
        this.holdBaby = holdBaby;
    }

    public boolean isBathroom() {
        return bathroom;
    }

    public void setBathroom(boolean bathroom) {
        this.bathroom = bathroom;
    }

    /** Eight-electrode data: the scale sent the 20 and 100 kHz segment resistances. */
    public boolean isEightData() {
        // Only three of the ten segment resistances are checked. For example, RH20 = 0 and T20 = 0
        // with RH100 = 312.5 still counts as eight-electrode data, while all three at the default
        // 0 gives false.
        return resistanceRH20 > 0 || resistanceT20 > 0 || resistanceRH100 > 0;
    }

    /** Body mass index from height in cm and weight in kg, one decimal; 0 without a height. */
    public double calcBmi(double height, double weight) {
        // Without this guard, a height of 0 would divide by zero. The result would be Infinity,
        // and Math.round would turn it into Long.MAX_VALUE.
        if (height <= 0) {
            return 0;
        }
        // For example, 175 cm and 70 kg give m = 1.75, so 70 / 3.0625 = 22.857, times 10 is
        // 228.57, which rounds to 229, giving 22.9.
        double m = height / 100d;
        // Math.round rounds half up to a long, and dividing by 10d brings back one decimal. A
        // weight of 0 gives a BMI of 0.
        return Math.round(weight / (m * m) * 10) / 10d;
    }

    /**
     * Fills the indices the app needs after a measurement. The scale maker's body composition
     * library is not part of this project: this stand-in works out the BMI from the user's height
     * and keeps what the scale itself sent.
     */
    public void init(int method, BleUser user, int scaleProtocolType) {
        // The BMI uses the weight already held, so the weight must be set before this is called.
        // The user must not be null. The height comes from the user, and this.height is left
        // unchanged.
        this.method = method;
        this.bmi = calcBmi(user.getHeight(), weight);
    }

    /** As init, with the height the height scale measured. */
    public void initHeightScale(int method, BleUser user, double height) {
        // The height is stored before the BMI is worked out, so the recorded height and the BMI
        // always come from the same value.
        this.method = method;
        this.height = height;
        this.bmi = calcBmi(height, weight);
    }

    /**
     * As init, with the user's values passed one by one (the age already worked out, the athlete
     * type 1 for an athlete). Needs the maker's library like init: works out the BMI from this
     * height and keeps the sent values, for athletes and others alike.
     */
    public void initWithSecAthlete(int method, double height, int age, int gender, int athleteType,
                                   int scaleProtocolType) {
        // This height only feeds the BMI. It is not stored in this.height.
        this.method = method;
        this.bmi = calcBmi(height, weight);
    }

    /** As above, with the user's height in whole centimetres. */
    public void initWithSecAthlete(int method, int height, int age, int gender, int athleteType,
                                   int scaleProtocolType) {
        // The cast is needed: without it, the int arguments make this overload the most specific
        // match, and the call would recurse into itself until the stack overflows.
        initWithSecAthlete(method, (double) height, age, gender, athleteType, scaleProtocolType);
    }

    /**
     * Professional (specialty) scale indices from the weight and the ten segment resistances at 20
     * and 100 kHz. Needs the maker's library (see init): this stand-in takes the weight it is
     * given and works out the BMI from it; the other indices keep the sent values.
     */
    public void calcSpecialtyBodyData(int height, int gender, int age, double weight,
                                      double rh20, double lh20, double t20, double rf20, double lf20,
                                      double rh100, double lh100, double t100, double rf100, double lf100,
                                      int version) {
        // The weight is replaced before the BMI is worked out, so the BMI follows the weight
        // passed in rather than the one the scale sent. The height is not stored.
        this.weight = weight;
        this.bmi = calcBmi(height, weight);
    }

    /**
     * Filters the ten segment resistances with the previous filter state kalman and gives the new
     * state in the result's kalman. Needs the maker's library (see calcSpecialtyBodyData): this
     * stand-in cannot filter, so the result keeps the state it was given.
     */
    public static BleScaleData calcFilterKalmanImpedance(double height, int gender, int age, double weight,
                                                         double rh20, double lh20, double t20, double rf20, double lf20,
                                                         double rh100, double lh100, double t100, double rf100, double lf100,
                                                         String kalman) {
        // A fresh record: apart from kalman, every field holds its default (0, false, null, and
        // NOT_SUPPORT for hallDetectionState). A null kalman stays null.
        BleScaleData data = new BleScaleData();
        data.setKalman(kalman);
        return data;
    }

    /**
     * Eight-electrode indices with the V2 (Kalman filtered) algorithm: useKalman 1 filters the
     * resistances with the previous filter state kalman. Needs the maker's library (see
     * calcSpecialtyBodyData): takes the weight, works out the BMI and keeps the sent values and
     * the filter state this measurement already holds.
     */
    public void calcKalmanSpecialtyV2BodyData(int version, int athlete, int segVersion, double height,
                                              int gender, int age, double weight,
                                              double rh20, double lh20, double t20, double rf20, double lf20,
                                              double rh100, double lh100, double t100, double rf100, double lf100,
                                              int useKalman, String kalman) {
        // The weight argument overwrites the stored weight before the BMI is worked out. The
        // kalman argument is not stored.
        this.weight = weight;
        this.bmi = calcBmi(height, weight);
    }

    /** As above, with the user's height in whole centimetres. */
    public void calcKalmanSpecialtyV2BodyData(int version, int athlete, int segVersion, int height,
                                              int gender, int age, double weight,
                                              double rh20, double lh20, double t20, double rf20, double lf20,
                                              double rh100, double lh100, double t100, double rf100, double lf100,
                                              int useKalman, String kalman) {
        // The cast to double selects the overload above. Without it, this method would call
        // itself.
        calcKalmanSpecialtyV2BodyData(version, athlete, segVersion, (double) height, gender, age, weight,
                rh20, lh20, t20, rf20, lf20, rh100, lh100, t100, rf100, lf100, useKalman, kalman);
    }

    /**
     * Eight-electrode indices with the V1 algorithm for the given category (CATEGORY_*), fitted
     * against the previous valid record: its resistances, weight and measure time (seconds) and
     * its girths; zeros where there is none. Needs the maker's library (see
     * calcSpecialtyBodyData): takes the weight, works out the BMI and keeps the sent values,
     * segment values and girths.
     */
    public void calcSpecialtyQuadElectrodeBodyDataFit(int algorithm8Version, int category, int version,
                                                      int athlete, double height, int gender, int age, double weight,
                                                      double rh20, double lh20, double t20, double rf20, double lf20,
                                                      double rh100, double lh100, double t100, double rf100, double lf100,
                                                      double lastRh20, double lastLh20, double lastT20, double lastRf20,
                                                      double lastLf20, double lastRh100, double lastLh100, double lastT100,
                                                      double lastRf100, double lastLf100, double lastWeight,
                                                      double measureTime, double lastMeasureTime,
                                                      double lastBust, double lastWaistline, double lastNeck, double lastHip,
                                                      double lastRightUpperArm, double lastLeftUpperArm,
                                                      double lastRightThigh, double lastLeftThigh, double lastPaunch) {
        // The weight is replaced first, so the BMI uses the weight passed in. The height stays out
        // of this.height.
        this.weight = weight;
        this.bmi = calcBmi(height, weight);
    }

    /** Eight-electrode indices: needs the maker's library (see init); keeps the sent values. */
    public void calcEightData(BleUser user, boolean isBle) {
        // The user must not be null. The BMI uses the weight this record already holds.
        this.bmi = calcBmi(user.getHeight(), weight);
    }

    /**
     * Cardiac index: needs the maker's body composition library (see init), so this stand-in
     * gives 0 (no index) for every input.
     */
    public int calcHeartIndex(int height, int age, int gender, double weight, int heartRate) {
        return 0;
    }

    /**
     * Shallow copy: numbers and Strings are copied, but measureTime still points to the same Date
     * as in the original. Callers cast the result to BleScaleData.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable. An AssertionError keeps a
            // checked exception out of the signature.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints only a few fields, so two records that differ elsewhere, such as in segment
        // resistances or girths, print the same.
        return "BleScaleData{mac=" + mac + ", weight=" + weight + ", bmi=" + bmi + ", bodyfat=" + bodyfat
                + ", resistance50=" + resistance50 + ", resistance500=" + resistance500 + ", method=" + method
                + ", measureTime=" + measureTime + "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout. The Parcel constructor must read the same
     * types in the same order. The same ordering rule holds for each enum ordinal written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.originResistances);
        // -1 stands for a null measureTime. A Date of exactly -1 ms after the epoch would also
        // read back as null.
        dest.writeLong(this.measureTime == null ? -1 : this.measureTime.getTime());
        dest.writeDouble(this.weight);
        dest.writeDouble(this.leftWeight);
        dest.writeDouble(this.height);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bodyfat);
        dest.writeDouble(this.subfat);
        dest.writeDouble(this.water);
        dest.writeDouble(this.muscle);
        dest.writeDouble(this.bone);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.lbm);
        dest.writeDouble(this.muscleMass);
        dest.writeDouble(this.score);
        dest.writeDouble(this.heartIndex);
        dest.writeInt(this.visfat);
        dest.writeInt(this.bmr);
        dest.writeInt(this.bodyAge);
        dest.writeInt(this.bodyShape);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.method);
        dest.writeInt(this.heightMode);
        dest.writeInt(this.lbPrecision);
        dest.writeInt(this.resistance50);
        dest.writeInt(this.resistance500);
        dest.writeInt(this.trueResistance50);
        dest.writeInt(this.trueResistance500);
        dest.writeInt(this.hallSensor);
        // The ordinal is written, not the name. Reordering or inserting HallDetectionState
        // constants changes how parcels are read. A null state is written as -1 and comes back as
        // null, not as NOT_SUPPORT.
        dest.writeInt(this.hallDetectionState == null ? -1 : this.hallDetectionState.ordinal());
        // writeValue tags the value, so a null biaMeasureType (no type sent) stays null rather
        // than becoming 0.
        dest.writeValue(this.biaMeasureType);
        dest.writeDouble(this.resistanceRH20);
        dest.writeDouble(this.resistanceLH20);
        dest.writeDouble(this.resistanceT20);
        dest.writeDouble(this.resistanceRF20);
        dest.writeDouble(this.resistanceLF20);
        dest.writeDouble(this.resistanceRH100);
        dest.writeDouble(this.resistanceLH100);
        dest.writeDouble(this.resistanceT100);
        dest.writeDouble(this.resistanceRF100);
        dest.writeDouble(this.resistanceLF100);
        dest.writeDouble(this.originResistanceRH20);
        dest.writeDouble(this.originResistanceLH20);
        dest.writeDouble(this.originResistanceT20);
        dest.writeDouble(this.originResistanceRF20);
        dest.writeDouble(this.originResistanceLF20);
        dest.writeDouble(this.originResistanceRH100);
        dest.writeDouble(this.originResistanceLH100);
        dest.writeDouble(this.originResistanceT100);
        dest.writeDouble(this.originResistanceRF100);
        dest.writeDouble(this.originResistanceLF100);
        dest.writeDouble(this.fatRH);
        dest.writeDouble(this.muscleRH);
        dest.writeDouble(this.fatLH);
        dest.writeDouble(this.muscleLH);
        dest.writeDouble(this.fatT);
        dest.writeDouble(this.muscleT);
        dest.writeDouble(this.fatRF);
        dest.writeDouble(this.muscleRF);
        dest.writeDouble(this.fatLF);
        dest.writeDouble(this.muscleLF);
        dest.writeDouble(this.bust);
        dest.writeDouble(this.waistline);
        dest.writeDouble(this.neck);
        dest.writeDouble(this.rightUpperArm);
        dest.writeDouble(this.leftUpperArm);
        dest.writeDouble(this.rightThigh);
        dest.writeDouble(this.leftThigh);
        dest.writeDouble(this.paunch);
        dest.writeDouble(this.hip);
        dest.writeDouble(this.whr);
        dest.writeString(this.kalman);
        dest.writeString(this.version);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.hasMeasured ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pregnantWoman ? (byte) 1 : (byte) 0);
        dest.writeByte(this.holdBaby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bathroom ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel read for read. A single read out of step corrupts every field after
     * it.
     */
    protected BleScaleData(Parcel in) {
        this.mac = in.readString();
        this.originResistances = in.readString();
        long tmpmeasureTime = in.readLong();
        // The -1 marker written for null becomes null again. Any other value is milliseconds since
        // the epoch.
        this.measureTime = tmpmeasureTime == -1 ? null : new Date(tmpmeasureTime);
        this.weight = in.readDouble();
        this.leftWeight = in.readDouble();
        this.height = in.readDouble();
        this.bmi = in.readDouble();
        this.bodyfat = in.readDouble();
        this.subfat = in.readDouble();
        this.water = in.readDouble();
        this.muscle = in.readDouble();
        this.bone = in.readDouble();
        this.protein = in.readDouble();
        this.lbm = in.readDouble();
        this.muscleMass = in.readDouble();
        this.score = in.readDouble();
        this.heartIndex = in.readDouble();
        this.visfat = in.readInt();
        this.bmr = in.readInt();
        this.bodyAge = in.readInt();
        this.bodyShape = in.readInt();
        this.heartRate = in.readInt();
        this.method = in.readInt();
        this.heightMode = in.readInt();
        this.lbPrecision = in.readInt();
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.trueResistance50 = in.readInt();
        this.trueResistance500 = in.readInt();
        this.hallSensor = in.readInt();
        int tmpHallDetectionState = in.readInt();
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        this.hallDetectionState = tmpHallDetectionState == -1 ? null : HallDetectionState.values()[tmpHallDetectionState];
        this.biaMeasureType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.resistanceRH20 = in.readDouble();
        this.resistanceLH20 = in.readDouble();
        this.resistanceT20 = in.readDouble();
        this.resistanceRF20 = in.readDouble();
        this.resistanceLF20 = in.readDouble();
        this.resistanceRH100 = in.readDouble();
        this.resistanceLH100 = in.readDouble();
        this.resistanceT100 = in.readDouble();
        this.resistanceRF100 = in.readDouble();
        this.resistanceLF100 = in.readDouble();
        this.originResistanceRH20 = in.readDouble();
        this.originResistanceLH20 = in.readDouble();
        this.originResistanceT20 = in.readDouble();
        this.originResistanceRF20 = in.readDouble();
        this.originResistanceLF20 = in.readDouble();
        this.originResistanceRH100 = in.readDouble();
        this.originResistanceLH100 = in.readDouble();
        this.originResistanceT100 = in.readDouble();
        this.originResistanceRF100 = in.readDouble();
        this.originResistanceLF100 = in.readDouble();
        this.fatRH = in.readDouble();
        this.muscleRH = in.readDouble();
        this.fatLH = in.readDouble();
        this.muscleLH = in.readDouble();
        this.fatT = in.readDouble();
        this.muscleT = in.readDouble();
        this.fatRF = in.readDouble();
        this.muscleRF = in.readDouble();
        this.fatLF = in.readDouble();
        this.muscleLF = in.readDouble();
        this.bust = in.readDouble();
        this.waistline = in.readDouble();
        this.neck = in.readDouble();
        this.rightUpperArm = in.readDouble();
        this.leftUpperArm = in.readDouble();
        this.rightThigh = in.readDouble();
        this.leftThigh = in.readDouble();
        this.paunch = in.readDouble();
        this.hip = in.readDouble();
        this.whr = in.readDouble();
        this.kalman = in.readString();
        this.version = in.readString();
        this.hasMeasured = in.readByte() != 0;
        this.pregnantWoman = in.readByte() != 0;
        this.holdBaby = in.readByte() != 0;
        this.bathroom = in.readByte() != 0;
    }

    /**
     * Android finds this factory through the public static field named CREATOR. newArray serves
     * typed arrays of BleScaleData.
     */
    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel source) {
            return new BleScaleData(source);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
