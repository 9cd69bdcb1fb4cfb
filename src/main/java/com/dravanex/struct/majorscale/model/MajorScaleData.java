/*
 * Holds one live reading from a body-fat scale: handling status and data type, user slot and user
 * count, progress, measurement time, weight, BMI and body-fat rate. It also holds raw impedances
 * at 20K/100K and 5K/50K per limb and trunk, corrected 20K/100K impedances, and gender, age and
 * height. It implements Parcelable: writeToParcel writes each field in one fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. The two
 * enums travel as their constant names and are rebuilt with valueOf. Everything else is plain
 * accessors and a toString.
 */
package com.dravanex.struct.majorscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dravanex.struct.majorscale.constant.MajorHandleStatus;
import com.dravanex.struct.majorscale.constant.MajorScaleDataType;

/**
 * desc   : 秤实时数据
 */
public class MajorScaleData implements Parcelable {

    /**
     * 参数名：handleStatus \n
     * 参数解释：秤的数据包处理状态 \n
     * 参数类型：MajorHandleStatus \n
     */
    public MajorHandleStatus handleStatus = MajorHandleStatus.UNKNOWN;

    /**
     * 参数名：dataType \n
     * 参数解释：体脂秤数据类型 \n
     * 参数类型：MajorScaleDataType \n
     */
    public MajorScaleDataType dataType;

    /**
     * 参数名：userIndex \n
     * 参数解释：正在进行当前数据测量的用户 \n
     * 参数类型：int \n
     */
    public int userIndex;

    /**
     * 参数名：userNumber \n
     * 参数解释：当前体脂秤用户数量  \n
     * 参数类型：int \n
     */
    public int userNumber;

    /**
     * 参数名：progress \n
     * 参数解释：当前体脂秤测量进度  \n
     * 参数类型：int \n
     */
    public int progress;

    /**
     * 参数名：measureTime \n
     * 参数解释：测量时间 \n
     * 参数类型：long \n
     */
    public long measureTime;

    /**
     * 参数名：weight \n
     * 参数解释：体重 \n
     * 参数类型：double \n
     */
    public double weight;

    /**
     * 参数名：bmi \n
     * 参数解释：BMI(身体质量指数)  \n
     * 参数类型：double \n
     */
    public double bmi;

    /**
     * 参数名：bodyFatRate \n
     * 参数解释：体脂率 \n
     * 参数类型：double \n
     */
    public double bodyFatRate;

    /**
     * 参数名：originLeftHand20 \n
     * 参数解释：20K电阻抗原始数据左手 \n
     * 参数类型：double \n
     */
    public double originLeftHand20;

    /**
     * 参数名：originRightHand20 \n
     * 参数解释：20K电阻抗原始数据右手 \n
     * 参数类型：double \n
     */
    public double originRightHand20;

    /**
     * 参数名：originTrunk20 \n
     * 参数解释：20K电阻抗原始数据躯干 \n
     * 参数类型：double \n
     */
    public double originTrunk20;

    /**
     * 参数名：originLeftFoot20 \n
     * 参数解释：20K电阻抗原始数据左下肢  \n
     * 参数类型：double \n
     */
    public double originLeftFoot20;

    /**
     * 参数名：originRightFoot20 \n
     * 参数解释：20K电阻抗原始数据右下肢  \n
     * 参数类型：double \n
     */
    public double originRightFoot20;

    /**
     * 参数名：originLeftHand100 \n
     * 参数解释：100K电阻抗原始数据左手 \n
     * 参数类型：double \n
     */
    public double originLeftHand100;

    /**
     * 参数名：originRightHand100 \n
     * 参数解释：100K电阻抗原始数据右手 \n
     * 参数类型：double \n
     */
    public double originRightHand100;

    /**
     * 参数名：originTrunk100 \n
     * 参数解释：100K电阻抗原始数据躯干 \n
     * 参数类型：double \n
     */
    public double originTrunk100;

    /**
     * 参数名：originLeftFoot100 \n
     * 参数解释：100K电阻抗原始数据左下肢  \n
     * 参数类型：double \n
     */
    public double originLeftFoot100;

    /**
     * 参数名：originRightFoot100 \n
     * 参数解释：100K电阻抗原始数据右下肢  \n
     * 参数类型：double \n
     */
    public double originRightFoot100;

    /**
     * 参数名：originLH5K \n
     * 参数解释：5K电阻抗（低频）原始数据左手  \n
     * 参数类型：double \n
     */
    public double originLH5K;

    /**
     * 参数名：originLH50K \n
     * 参数解释：50K电阻抗（高频）原始数据左手  \n
     * 参数类型：double \n
     */
    public double originLH50K;

    /**
     * 参数名：originRH5K \n
     * 参数解释：5K电阻抗（低频）原始数据右手  \n
     * 参数类型：double \n
     */
    public double originRH5K;

    /**
     * 参数名：originRH50K \n
     * 参数解释：50K电阻抗（高频）原始数据右手  \n
     * 参数类型：double \n
     */
    public double originRH50K;

    /**
     * 参数名：originLF5K \n
     * 参数解释：5K电阻抗（低频）原始数据左脚  \n
     * 参数类型：double \n
     */
    public double originLF5K;

    /**
     * 参数名：originLF50K \n
     * 参数解释：50K电阻抗（高频）原始数据左脚  \n
     * 参数类型：double \n
     */
    public double originLF50K;

    /**
     * 参数名：originRF5K \n
     * 参数解释：5K电阻抗（低频）原始数据右脚  \n
     * 参数类型：double \n
     */
    public double originRF5K;

    /**
     * 参数名：originRF50K \n
     * 参数解释：50K电阻抗（高频）原始数据右脚  \n
     * 参数类型：double \n
     */
    public double originRF50K;

    /**
     * 参数名：originT5K \n
     * 参数解释：5K电阻抗（低频）原始数据躯干  \n
     * 参数类型：double \n
     */
    public double originT5K;

    /**
     * 参数名：originT50K \n
     * 参数解释：50K电阻抗（高频）原始数据躯干  \n
     * 参数类型：double \n
     */
    public double originT50K;

    /**
     * 参数名：fitLH20K \n
     * 参数解释：20K通过用户信息修正后的左手电阻抗数据    \n
     * 参数类型：double \n
     */
    public double fitLH20K;

    /**
     * 参数名：fitLH100K \n
     * 参数解释：100K通过用户信息修正后的左手电阻抗数据    \n
     * 参数类型：double \n
     */
    public double fitLH100K;

    /**
     * 参数名：fitRH20K \n
     * 参数解释：20K通过用户信息修正后的右手电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitRH20K;

    /**
     * 参数名：fitRH100K \n
     * 参数解释：100K通过用户信息修正后的右手电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitRH100K;

    /**
     * 参数名：fitLF20K \n
     * 参数解释：20K通过用户信息修正后的左足电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitLF20K;

    /**
     * 参数名：fitLF100K \n
     * 参数解释：100K通过用户信息修正后的左足电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitLF100K;

    /**
     * 参数名：fitRF20K \n
     * 参数解释：20K通过用户信息修正后的右足电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitRF20K;

    /**
     * 参数名：fitRF100K \n
     * 参数解释：100K通过用户信息修正后的右足电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitRF100K;

    /**
     * 参数名：fitT20K \n
     * 参数解释：20K通过用户信息修正后的躯干电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitT20K;

    /**
     * 参数名：fitT100K \n
     * 参数解释：100K通过用户信息修正后的躯干电阻抗数据      \n
     * 参数类型：double \n
     */
    public double fitT100K;

    /**
     * 参数名：gender \n
     * 参数解释：性别  \n
     * 参数类型：int \n
     */
    public int gender;

    /**
     * 参数名：age \n
     * 参数解释：年龄 \n
     * 参数类型：int \n
     */
    public int age;

    /**
     * 参数名：height \n
     * 参数解释：身高  \n
     * 参数类型：double \n
     */
    public double height;

    /**
     * Leaves handleStatus at UNKNOWN, dataType null and every number 0.
     */
    public MajorScaleData() {
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. A Parcel carries no field names,
     * so each read here must match the corresponding write one for one, in both order and type.
     * Adding, dropping or moving a field on only one side shifts every later value onto the wrong
     * field.
     */
    public MajorScaleData(Parcel in) {
        // A null string means dataType was null when written, so the field stays null. A non-null
        // name that matches no MajorScaleDataType constant makes valueOf throw
        // IllegalArgumentException, so writer and reader need the same set of constant names.
        String majorScaleDataTypeStr = in.readString();
        if (majorScaleDataTypeStr != null) {
            this.dataType = MajorScaleDataType.valueOf(majorScaleDataTypeStr);
        }

        // Read second because writeToParcel writes handleStatus right after dataType. A written
        // null skips the assignment and leaves the field at its initial UNKNOWN, so a null
        // handleStatus comes back as UNKNOWN rather than null.
        String majorHandleStatusStr = in.readString();
        if (majorHandleStatusStr != null) {
            this.handleStatus = MajorHandleStatus.valueOf(majorHandleStatusStr);
        }

        // From here the primitives come back in the exact order and width they were written: three
        // ints, then the measureTime long, then doubles, then gender and age as ints, then height
        // as a double.
        this.userIndex = in.readInt();
        this.userNumber = in.readInt();
        this.progress = in.readInt();
        this.measureTime = in.readLong();
        this.weight = in.readDouble();
        this.bmi = in.readDouble();
        this.bodyFatRate = in.readDouble();
        // The raw 20K and 100K groups each run left hand, right hand, trunk, left foot, right
        // foot, matching writeToParcel.
        this.originLeftHand20 = in.readDouble();
        this.originRightHand20 = in.readDouble();
        this.originTrunk20 = in.readDouble();
        this.originLeftFoot20 = in.readDouble();
        this.originRightFoot20 = in.readDouble();
        this.originLeftHand100 = in.readDouble();
        this.originRightHand100 = in.readDouble();
        this.originTrunk100 = in.readDouble();
        this.originLeftFoot100 = in.readDouble();
        this.originRightFoot100 = in.readDouble();
        // The 5K and 50K raw values alternate per body part in the order left hand, right hand,
        // left foot, right foot, trunk.
        this.originLH5K = in.readDouble();
        this.originLH50K = in.readDouble();
        this.originRH5K = in.readDouble();
        this.originRH50K = in.readDouble();
        this.originLF5K = in.readDouble();
        this.originLF50K = in.readDouble();
        this.originRF5K = in.readDouble();
        this.originRF50K = in.readDouble();
        this.originT5K = in.readDouble();
        this.originT50K = in.readDouble();
        // The corrected values alternate 20K then 100K per part in the order left hand, right
        // hand, left foot, right foot, trunk.
        this.fitLH20K = in.readDouble();
        this.fitLH100K = in.readDouble();
        this.fitRH20K = in.readDouble();
        this.fitRH100K = in.readDouble();
        this.fitLF20K = in.readDouble();
        this.fitLF100K = in.readDouble();
        this.fitRF20K = in.readDouble();
        this.fitRF100K = in.readDouble();
        this.fitT20K = in.readDouble();
        this.fitT100K = in.readDouble();
        // gender and age are read as ints between the last corrected double and height, matching
        // the two writeInt calls.
        this.gender = in.readInt();
        this.age = in.readInt();
        // height is the last value in the stream; any field appended after it in writeToParcel
        // needs a matching read after this line.
        this.height = in.readDouble();
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<MajorScaleData> CREATOR = new Creator<MajorScaleData>() {
        @Override
        public MajorScaleData createFromParcel(Parcel in) {
            return new MajorScaleData(in);
        }

        @Override
        public MajorScaleData[] newArray(int size) {
            return new MajorScaleData[size];
        }
    };

    public int getAge() {
        return age;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    /**
     * Returns null when no type was ever set, or when a null was set before parceling.
     */
    public MajorScaleDataType getDataType() {
        return dataType;
    }

    public double getFitLF100K() {
        return fitLF100K;
    }

    public double getFitLF20K() {
        return fitLF20K;
    }

    public double getFitLH100K() {
        return fitLH100K;
    }

    public double getFitLH20K() {
        return fitLH20K;
    }

    public double getFitRF100K() {
        return fitRF100K;
    }

    public double getFitRF20K() {
        return fitRF20K;
    }

    public double getFitRH100K() {
        return fitRH100K;
    }

    public double getFitRH20K() {
        return fitRH20K;
    }

    public double getFitT100K() {
        return fitT100K;
    }

    public double getFitT20K() {
        return fitT20K;
    }

    public int getGender() {
        return gender;
    }

    /**
     * A fresh instance returns UNKNOWN; null appears only after setHandleStatus(null) on this same
     * object, since parceling turns null into UNKNOWN.
     */
    public MajorHandleStatus getHandleStatus() {
        return handleStatus;
    }

    public double getHeight() {
        return height;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public double getOriginLF50K() {
        return originLF50K;
    }

    public double getOriginLF5K() {
        return originLF5K;
    }

    public double getOriginLH50K() {
        return originLH50K;
    }

    public double getOriginLH5K() {
        return originLH5K;
    }

    public double getOriginLeftFoot100() {
        return originLeftFoot100;
    }

    public double getOriginLeftFoot20() {
        return originLeftFoot20;
    }

    public double getOriginLeftHand100() {
        return originLeftHand100;
    }

    public double getOriginLeftHand20() {
        return originLeftHand20;
    }

    public double getOriginRF50K() {
        return originRF50K;
    }

    public double getOriginRF5K() {
        return originRF5K;
    }

    public double getOriginRH50K() {
        return originRH50K;
    }

    public double getOriginRH5K() {
        return originRH5K;
    }

    public double getOriginRightFoot100() {
        return originRightFoot100;
    }

    public double getOriginRightFoot20() {
        return originRightFoot20;
    }

    public double getOriginRightHand100() {
        return originRightHand100;
    }

    public double getOriginRightHand20() {
        return originRightHand20;
    }

    public double getOriginT50K() {
        return originT50K;
    }

    public double getOriginT5K() {
        return originT5K;
    }

    public double getOriginTrunk100() {
        return originTrunk100;
    }

    public double getOriginTrunk20() {
        return originTrunk20;
    }

    public int getProgress() {
        return progress;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public double getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    /**
     * null is allowed and is kept through a parcel round trip as null.
     */
    public void setDataType(MajorScaleDataType dataType) {
        this.dataType = dataType;
    }

    public void setFitLF100K(double fitLF100K) {
        this.fitLF100K = fitLF100K;
    }

    public void setFitLF20K(double fitLF20K) {
        this.fitLF20K = fitLF20K;
    }

    public void setFitLH100K(double fitLH100K) {
        this.fitLH100K = fitLH100K;
    }

    public void setFitLH20K(double fitLH20K) {
        this.fitLH20K = fitLH20K;
    }

    public void setFitRF100K(double fitRF100K) {
        this.fitRF100K = fitRF100K;
    }

    public void setFitRF20K(double fitRF20K) {
        this.fitRF20K = fitRF20K;
    }

    public void setFitRH100K(double fitRH100K) {
        this.fitRH100K = fitRH100K;
    }

    public void setFitRH20K(double fitRH20K) {
        this.fitRH20K = fitRH20K;
    }

    public void setFitT100K(double fitT100K) {
        this.fitT100K = fitT100K;
    }

    public void setFitT20K(double fitT20K) {
        this.fitT20K = fitT20K;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Accepts null; toString then prints null, and a parcel round trip turns it back into UNKNOWN.
     */
    public void setHandleStatus(MajorHandleStatus handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setOriginLF50K(double originLF50K) {
        this.originLF50K = originLF50K;
    }

    public void setOriginLF5K(double originLF5K) {
        this.originLF5K = originLF5K;
    }

    public void setOriginLH50K(double originLH50K) {
        this.originLH50K = originLH50K;
    }

    public void setOriginLH5K(double originLH5K) {
        this.originLH5K = originLH5K;
    }

    public void setOriginLeftFoot100(double originLeftFoot100) {
        this.originLeftFoot100 = originLeftFoot100;
    }

    public void setOriginLeftFoot20(double originLeftFoot20) {
        this.originLeftFoot20 = originLeftFoot20;
    }

    public void setOriginLeftHand100(double originLeftHand100) {
        this.originLeftHand100 = originLeftHand100;
    }

    public void setOriginLeftHand20(double originLeftHand20) {
        this.originLeftHand20 = originLeftHand20;
    }

    public void setOriginRF50K(double originRF50K) {
        this.originRF50K = originRF50K;
    }

    public void setOriginRF5K(double originRF5K) {
        this.originRF5K = originRF5K;
    }

    public void setOriginRH50K(double originRH50K) {
        this.originRH50K = originRH50K;
    }

    public void setOriginRH5K(double originRH5K) {
        this.originRH5K = originRH5K;
    }

    public void setOriginRightFoot100(double originRightFoot100) {
        this.originRightFoot100 = originRightFoot100;
    }

    public void setOriginRightFoot20(double originRightFoot20) {
        this.originRightFoot20 = originRightFoot20;
    }

    public void setOriginRightHand100(double originRightHand100) {
        this.originRightHand100 = originRightHand100;
    }

    public void setOriginRightHand20(double originRightHand20) {
        this.originRightHand20 = originRightHand20;
    }

    public void setOriginT50K(double originT50K) {
        this.originT50K = originT50K;
    }

    public void setOriginT5K(double originT5K) {
        this.originT5K = originT5K;
    }

    public void setOriginTrunk100(double originTrunk100) {
        this.originTrunk100 = originTrunk100;
    }

    public void setOriginTrunk20(double originTrunk20) {
        this.originTrunk20 = originTrunk20;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Any int is stored; this class applies no range check to userIndex or userNumber.
     */
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints every field as name=value in declaration order; enums print through their own
        // toString, and a null dataType or handleStatus prints as null.
        return "MajorScaleData{" +
                "handleStatus=" + handleStatus +
                ", dataType=" + dataType +
                ", userIndex=" + userIndex +
                ", userNumber=" + userNumber +
                ", progress=" + progress +
                ", measureTime=" + measureTime +
                ", weight=" + weight +
                ", bmi=" + bmi +
                ", bodyFatRate=" + bodyFatRate +
                ", originLeftHand20=" + originLeftHand20 +
                ", originRightHand20=" + originRightHand20 +
                ", originTrunk20=" + originTrunk20 +
                ", originLeftFoot20=" + originLeftFoot20 +
                ", originRightFoot20=" + originRightFoot20 +
                ", originLeftHand100=" + originLeftHand100 +
                ", originRightHand100=" + originRightHand100 +
                ", originTrunk100=" + originTrunk100 +
                ", originLeftFoot100=" + originLeftFoot100 +
                ", originRightFoot100=" + originRightFoot100 +
                ", originLH5K=" + originLH5K +
                ", originLH50K=" + originLH50K +
                ", originRH5K=" + originRH5K +
                ", originRH50K=" + originRH50K +
                ", originLF5K=" + originLF5K +
                ", originLF50K=" + originLF50K +
                ", originRF5K=" + originRF5K +
                ", originRF50K=" + originRF50K +
                ", originT5K=" + originT5K +
                ", originT50K=" + originT50K +
                ", fitLH20K=" + fitLH20K +
                ", fitLH100K=" + fitLH100K +
                ", fitRH20K=" + fitRH20K +
                ", fitRH100K=" + fitRH100K +
                ", fitLF20K=" + fitLF20K +
                ", fitLF100K=" + fitLF100K +
                ", fitRF20K=" + fitRF20K +
                ", fitRF100K=" + fitRF100K +
                ", fitT20K=" + fitT20K +
                ", fitT100K=" + fitT100K +
                ", gender=" + gender +
                ", age=" + age +
                ", height=" + height +
                '}';
    }

    /**
     * 0 means the parcel carries no file descriptors; every value written is a string, int, long
     * or double.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two enums as names, then every primitive. This sequence is the contract the
     * Parcel constructor reads back, so any change here must be mirrored there. flags is not used.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Enums go out by constant name rather than ordinal, so reordering constants in
        // MajorScaleDataType leaves decoding unchanged, while renaming one makes the reader's
        // valueOf throw.
        dest.writeString(this.dataType == null ? null : this.dataType.name());
        // A null enum is written as a null string so the reader can skip valueOf for it.
        dest.writeString(this.handleStatus == null ? null : this.handleStatus.name());
        dest.writeInt(this.userIndex);
        dest.writeInt(this.userNumber);
        dest.writeInt(this.progress);
        // measureTime is the only long in the stream and must be paired with readLong on the
        // reading side.
        dest.writeLong(this.measureTime);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bodyFatRate);
        dest.writeDouble(this.originLeftHand20);
        dest.writeDouble(this.originRightHand20);
        dest.writeDouble(this.originTrunk20);
        dest.writeDouble(this.originLeftFoot20);
        dest.writeDouble(this.originRightFoot20);
        dest.writeDouble(this.originLeftHand100);
        dest.writeDouble(this.originRightHand100);
        dest.writeDouble(this.originTrunk100);
        dest.writeDouble(this.originLeftFoot100);
        dest.writeDouble(this.originRightFoot100);
        dest.writeDouble(this.originLH5K);
        dest.writeDouble(this.originLH50K);
        dest.writeDouble(this.originRH5K);
        dest.writeDouble(this.originRH50K);
        dest.writeDouble(this.originLF5K);
        dest.writeDouble(this.originLF50K);
        dest.writeDouble(this.originRF5K);
        dest.writeDouble(this.originRF50K);
        dest.writeDouble(this.originT5K);
        dest.writeDouble(this.originT50K);
        dest.writeDouble(this.fitLH20K);
        dest.writeDouble(this.fitLH100K);
        dest.writeDouble(this.fitRH20K);
        dest.writeDouble(this.fitRH100K);
        dest.writeDouble(this.fitLF20K);
        dest.writeDouble(this.fitLF100K);
        dest.writeDouble(this.fitRF20K);
        dest.writeDouble(this.fitRF100K);
        dest.writeDouble(this.fitT20K);
        dest.writeDouble(this.fitT100K);
        // gender and age go out as ints, not doubles; the constructor reads them with readInt
        // before reading height.
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
    }
}
