/*
 * A mutable holder for one measurement record from a body scale: body-composition results,
 * per-site values at two frequencies, raw values, a filter bean, plus the record's data type, Hall
 * detection state and linked user info. Callers fill it through the public fields or the setters.
 * The class never computes or converts any value; each setter stores its argument unchanged. The
 * two predicates classify a record by combining dataType with a sentinel userIndex. toString
 * prints every field as a JSON-shaped string for logging.
 */
package com.dravanex.struct.sellelor.model;

import com.dravanex.struct.sellelor.constant.HallDetectionState;
import com.dravanex.struct.sellelor.constant.SelleLorDataType;

/**
 * All fields are public as well as having getters and setters, so a value can be changed directly
 * without passing through a setter. Nothing in the class locks the fields against concurrent use.
 */
public class SelleLorData {

    /**
     * Stored and printed only. No weight or fat value here is rounded or scaled by this precision,
     * so the reader must apply it.
     */
    public int lbPrecision; // 体脂体重精度
    /**
     * Held as given. The class applies no unit conversion and no rounding, even though lbPrecision
     * travels in the same record.
     */
    public double weight; //体重
    public int heartRate; // 心率
    public int bodyType; // 身材类型
    public int bmr; // 基础代谢
    public int bodyAge; // 身体年龄
    /**
     * Kept as ints, unlike the double origin* fields below. The class never links these two values
     * to the per-site fields.
     */
    public int resistance50;
    public int resistance500;
    /**
     * The predicates compare this against fixed sentinels (0xFE and 0xF0), so special records
     * share this field with ordinary user numbers.
     */
    public int userIndex; // 用户序号
    /**
     * A raw long with no time zone or unit conversion applied here. It defaults to 0 until set.
     */
    public long measureTime; //测量时间
    public double bodyFatRate; // 体脂率
    public double bmi; // 身体质量指数
    public double bodyWaterRate; // 体水率
    public double muscleMass; // 肌肉量
    public double leanBodyMass; // 去脂体重
    public double subcutaneousFatRate; // 皮下脂肪率
    public double skeletalMuscleRate; // 骨骼肌 率
    public double healthScore; // 健康分数
    public int visceralFatLevel; // 内脏脂肪等级
    public double proteinRate; // 蛋白质 率
    public double heartIndex; // 心脏指数
    public double boneMass; // 骨量


    /**
     * Ten per-site fields: five body sites, each at 20 kHz and at 100 kHz, with the frequency as
     * the name suffix. Sites without a value stay at 0.0, which cannot be told apart from a
     * measured zero.
     */
    public double leftHand20; // 左手20khz水分
    public double rightHand20; // 右手20khz水分
    public double trunk20; // 躯干20khz水分
    public double leftFoot20; // 左腿20khz水分
    public double rightFoot20; // 右腿20khz水分
    public double leftHand100; // 左手100khz水分
    public double rightHand100; // 右手100khz水分
    public double trunk100; // 躯干100khz水分
    public double leftFoot100; // 左腿100khz水分
    public double rightFoot100; // 右腿100khz水分

    //原始电阻
    public double originLeftHand20;
    /**
     * Same five-site by two-frequency layout as the fields above, kept as a separate set. No
     * origin value is ever derived from, or copied into, its processed counterpart here.
     */
    public double originRightHand20;
    public double originTrunk20;
    public double originLeftFoot20;
    public double originRightFoot20;
    public double originLeftHand100;
    public double originRightHand100;
    public double originTrunk100;
    public double originLeftFoot100;
    public double originRightFoot100;

    /**
     * Null until setKalmanBean is called. In that case toString writes the bare word null for it.
     */
    public KalmanBean kalmanBean;


    /**
     * Defaults to null. While it is null, both isVisitorMeasureEndData and isUnknownStorageData
     * return false whatever userIndex holds.
     */
    public SelleLorDataType dataType;
    /**
     * The only field the constructor sets to a non-default value. See the constructor.
     */
    public HallDetectionState hallDetectionState;
    /**
     * Null until set. toString embeds whatever this object's own toString returns, unquoted.
     */
    public SelleLorSimpleUserInfo scaleSimpleUserInfo;

    /**
     * Starts the Hall state at NOT_SUPPORT rather than null, so a record that never receives a
     * Hall reading still prints and compares as a defined enum constant. Every other field keeps
     * Java's default of 0, 0.0 or null.
     */
    public SelleLorData() {
        hallDetectionState = HallDetectionState.NOT_SUPPORT;
    }

    /**
     * 判断是否为访客的测量完成数据
     *
     * @return true:是 false:否
     */
    public boolean isVisitorMeasureEndData() {
        // Both conditions must hold. For example, MEASURE_END with userIndex 254 (0xFE) gives
        // true, while MEASURE_END with userIndex 1, or STORAGE with 254, gives false. Enum
        // constants are compared by identity, which is exact for enums.
        return dataType == SelleLorDataType.MEASURE_END && userIndex == 0xFE;
    }

    /**
     * 判断是否为不明存储数据
     *
     * @return true:是 false:否
     */
    public boolean isUnknownStorageData() {
        // Mirrors the visitor check with a different pair. STORAGE with userIndex 240 (0xF0) gives
        // true, while STORAGE with 254 or MEASURE_END with 240 gives false.
        return dataType == SelleLorDataType.STORAGE && userIndex == 0xF0;
    }

    /**
     * 获取体秤设备体脂体重等精度类型
     *
     * @return 精度类型
     */
    public int getLbPrecision() {
        return lbPrecision;
    }

    /**
     * 设置体秤设备体脂体重等精度类型
     *
     * @param lbPrecision 精度类型
     */
    public void setLbPrecision(int lbPrecision) {
        // Accepts any int without a range check, so an unrecognised precision code is stored as
        // is.
        this.lbPrecision = lbPrecision;
    }

    /**
     * 数据类型
     *
     * @return dataType
     */
    public SelleLorDataType getDataType() {
        return dataType;
    }

    public void setDataType(SelleLorDataType dataType) {
        // Changing the type can flip the result of both predicates for the same userIndex.
        this.dataType = dataType;
    }

    /**
     * Hall探测状态
     *
     * @return hallDetectionState
     */
    public HallDetectionState getHallDetectionState() {
        return hallDetectionState;
    }

    public void setHallDetectionState(HallDetectionState hallDetectionState) {
        // Accepts null and overwrites the constructor default. toString would then print "null"
        // inside quotes.
        this.hallDetectionState = hallDetectionState;
    }

    /**
     * 用户序号
     *
     * @return userIndex
     */
    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        // The value is compared as a full int, not masked to a byte. So -2 does not match the 0xFE
        // visitor sentinel, even though both share the same low byte.
        this.userIndex = userIndex;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        // No check on the value. A negative or zero time is stored as given.
        this.measureTime = measureTime;
    }

    /**
     * 体重
     */
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        // Stored exactly as passed. No rounding is applied here according to lbPrecision.
        this.weight = weight;
    }

    /**
     * 心率
     */
    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * 体脂率
     */
    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }


    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * 体水率
     */
    public double getBodyWaterRate() {
        return bodyWaterRate;
    }

    public void setBodyWaterRate(double bodyWaterRate) {
        this.bodyWaterRate = bodyWaterRate;
    }

    /**
     * 肌肉量
     */
    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    /**
     * 内脏脂肪等级
     */
    public int getVisceralFatLevel() {
        return visceralFatLevel;
    }

    public void setVisceralFatLevel(int visceralFatLevel) {
        this.visceralFatLevel = visceralFatLevel;
    }

    /**
     * 身体年纪
     */
    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    /**
     * 基础代谢
     */
    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public double getLeanBodyMass() {
        return leanBodyMass;
    }

    public void setLeanBodyMass(double leanBodyMass) {
        this.leanBodyMass = leanBodyMass;
    }

    /**
     * 获取皮下脂肪
     */
    public double getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    public void setSubcutaneousFatRate(double subcutaneousFatRate) {
        this.subcutaneousFatRate = subcutaneousFatRate;
    }

    public double getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public void setSkeletalMuscleRate(double skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getResistance50() {
        return resistance50;
    }

    /**
     * Stored unchanged. A negative reading is not rejected.
     */
    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public double getLeftHand20() {
        return leftHand20;
    }

    public void setLeftHand20(double leftHand20) {
        this.leftHand20 = leftHand20;
    }

    public double getRightHand20() {
        return rightHand20;
    }

    public void setRightHand20(double rightHand20) {
        this.rightHand20 = rightHand20;
    }

    public double getTrunk20() {
        return trunk20;
    }

    public void setTrunk20(double trunk20) {
        this.trunk20 = trunk20;
    }

    public double getLeftFoot20() {
        return leftFoot20;
    }

    public void setLeftFoot20(double leftFoot20) {
        this.leftFoot20 = leftFoot20;
    }

    public double getRightFoot20() {
        return rightFoot20;
    }

    public void setRightFoot20(double rightFoot20) {
        this.rightFoot20 = rightFoot20;
    }

    public double getLeftHand100() {
        return leftHand100;
    }

    public void setLeftHand100(double leftHand100) {
        this.leftHand100 = leftHand100;
    }

    public double getRightHand100() {
        return rightHand100;
    }

    public void setRightHand100(double rightHand100) {
        this.rightHand100 = rightHand100;
    }

    public double getTrunk100() {
        return trunk100;
    }

    public void setTrunk100(double trunk100) {
        this.trunk100 = trunk100;
    }

    public double getLeftFoot100() {
        return leftFoot100;
    }

    public void setLeftFoot100(double leftFoot100) {
        this.leftFoot100 = leftFoot100;
    }

    public double getRightFoot100() {
        return rightFoot100;
    }

    public void setRightFoot100(double rightFoot100) {
        this.rightFoot100 = rightFoot100;
    }

    public double getOriginLeftHand20() {
        return originLeftHand20;
    }

    public void setOriginLeftHand20(double originLeftHand20) {
        this.originLeftHand20 = originLeftHand20;
    }

    public double getOriginRightHand20() {
        return originRightHand20;
    }

    public void setOriginRightHand20(double originRightHand20) {
        this.originRightHand20 = originRightHand20;
    }

    public double getOriginTrunk20() {
        return originTrunk20;
    }

    public void setOriginTrunk20(double originTrunk20) {
        this.originTrunk20 = originTrunk20;
    }

    public double getOriginLeftFoot20() {
        return originLeftFoot20;
    }

    public void setOriginLeftFoot20(double originLeftFoot20) {
        this.originLeftFoot20 = originLeftFoot20;
    }

    public double getOriginRightFoot20() {
        return originRightFoot20;
    }

    public void setOriginRightFoot20(double originRightFoot20) {
        this.originRightFoot20 = originRightFoot20;
    }

    public double getOriginLeftHand100() {
        return originLeftHand100;
    }

    public void setOriginLeftHand100(double originLeftHand100) {
        this.originLeftHand100 = originLeftHand100;
    }

    public double getOriginRightHand100() {
        return originRightHand100;
    }

    public void setOriginRightHand100(double originRightHand100) {
        this.originRightHand100 = originRightHand100;
    }

    public double getOriginTrunk100() {
        return originTrunk100;
    }

    public void setOriginTrunk100(double originTrunk100) {
        this.originTrunk100 = originTrunk100;
    }

    public double getOriginLeftFoot100() {
        return originLeftFoot100;
    }

    public void setOriginLeftFoot100(double originLeftFoot100) {
        this.originLeftFoot100 = originLeftFoot100;
    }

    public double getOriginRightFoot100() {
        return originRightFoot100;
    }

    public void setOriginRightFoot100(double originRightFoot100) {
        this.originRightFoot100 = originRightFoot100;
    }

    public KalmanBean getKalmanBean() {
        return kalmanBean;
    }

    /**
     * Stores the caller's reference. Later changes made to that bean through another reference are
     * visible through this record.
     */
    public void setKalmanBean(KalmanBean kalmanBean) {
        this.kalmanBean = kalmanBean;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public SelleLorSimpleUserInfo getScaleSimpleUserInfo() {
        return scaleSimpleUserInfo;
    }

    /**
     * Keeps the same object the caller passed rather than a copy, so the record and the caller
     * share one user-info instance.
     */
    public void setScaleSimpleUserInfo(SelleLorSimpleUserInfo scaleSimpleUserInfo) {
        this.scaleSimpleUserInfo = scaleSimpleUserInfo;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation. The Hall state and data type are wrapped in
        // quotes and printed by their enum names. For example, an unset dataType appears as
        // "dataType": "null", while an unset kalmanBean appears as the bare word null. Nested
        // objects contribute their own toString output, and numbers print in Java's default form,
        // such as 0.0 for doubles.
        return "{\"SelleLorData\": {" +
                "\"scaleSimpleUserInfo\":" + scaleSimpleUserInfo +
                ", \"lbPrecision\":" + lbPrecision +
                ", \"hallDetectionState\": \"" + hallDetectionState + "\"" +
                ", \"dataType\": \"" + dataType + "\"" +
                ", \"userIndex\":" + userIndex +
                ", \"measureTime\":" + measureTime +
                ", \"weight\":" + weight +
                ", \"heartRate\":" + heartRate +
                ", \"bodyFatRate\":" + bodyFatRate +
                ", \"bmi\":" + bmi +
                ", \"bodyWaterRate\":" + bodyWaterRate +
                ", \"muscleMass\":" + muscleMass +
                ", \"visceralFatLevel\":" + visceralFatLevel +
                ", \"bodyAge\":" + bodyAge +
                ", \"bmr\":" + bmr +
                ", \"proteinRate\":" + proteinRate +
                ", \"heartIndex\":" + heartIndex +
                ", \"boneMass\":" + boneMass +
                ", \"leanBodyMass\":" + leanBodyMass +
                ", \"subcutaneousFatRate\":" + subcutaneousFatRate +
                ", \"skeletalMuscleRate\":" + skeletalMuscleRate +
                ", \"healthScore\":" + healthScore +
                ", \"bodyType\":" + bodyType +
                ", \"resistance50\":" + resistance50 +
                ", \"resistance500\":" + resistance500 +
                ", \"leftHand20\":" + leftHand20 +
                ", \"rightHand20\":" + rightHand20 +
                ", \"trunk20\":" + trunk20 +
                ", \"leftFoot20\":" + leftFoot20 +
                ", \"rightFoot20\":" + rightFoot20 +
                ", \"leftHand100\":" + leftHand100 +
                ", \"rightHand100\":" + rightHand100 +
                ", \"trunk100\":" + trunk100 +
                ", \"leftFoot100\":" + leftFoot100 +
                ", \"rightFoot100\":" + rightFoot100 +
                ", \"originLeftHand20\":" + originLeftHand20 +
                ", \"originRightHand20\":" + originRightHand20 +
                ", \"originTrunk20\":" + originTrunk20 +
                ", \"originLeftFoot20\":" + originLeftFoot20 +
                ", \"originRightFoot20\":" + originRightFoot20 +
                ", \"originLeftHand100\":" + originLeftHand100 +
                ", \"originRightHand100\":" + originRightHand100 +
                ", \"originTrunk100\":" + originTrunk100 +
                ", \"originLeftFoot100\":" + originLeftFoot100 +
                ", \"originRightFoot100\":" + originRightFoot100 +
                ", \"kalmanBean\":" + kalmanBean +
                "}}";
    }

}
