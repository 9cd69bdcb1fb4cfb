/*
 * Carries five boolean results for the weight unit, height unit, voice, user mode and volume
 * settings, and moves them between Android components as a Parcelable. Every flag starts false
 * until its setter is called. Each flag is packed as one byte in a fixed order shared by
 * writeToParcel, the Parcel constructor and readFromParcel, so those three must change together.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 兼容型模式设置身高体脂秤的硬件设置参数结果
 * </p>
 */
public class CompatHeightScaleConfigResult implements Parcelable {


    /**
     * 设置身高体脂秤的体重单位结果
     */

    boolean changeWeightUnitResult;

    /**
     * 设置身高体脂秤的身高单位结果
     */

    boolean changeHeightUnitResult;


    /**
     * 设置身高体脂秤语言结果
     */
    boolean changeVoiceSetResult;


    /**
     * 设置身高体脂秤的 体脂模式/身高模式
     */

    boolean changeUserModeResult;


    /**
     * 设置语音音量结果
     */
    boolean changeVolumeSetResult;

    public boolean isChangeHeightUnitResult() {
        return changeHeightUnitResult;
    }

    public boolean isChangeUserModeResult() {
        return changeUserModeResult;
    }

    public boolean isChangeVoiceSetResult() {
        return changeVoiceSetResult;
    }

    public boolean isChangeVolumeSetResult() {
        return changeVolumeSetResult;
    }

    public boolean isChangeWeightUnitResult() {
        return changeWeightUnitResult;
    }

    public void setChangeHeightUnitResult(boolean changeHeightUnitResult) {
        this.changeHeightUnitResult = changeHeightUnitResult;
    }

    public void setChangeUserModeResult(boolean changeUserModeResult) {
        this.changeUserModeResult = changeUserModeResult;
    }

    public void setChangeVoiceSetResult(boolean changeVoiceSetResult) {
        this.changeVoiceSetResult = changeVoiceSetResult;
    }

    public void setChangeVolumeSetResult(boolean changeVolumeSetResult) {
        this.changeVolumeSetResult = changeVolumeSetResult;
    }

    public void setChangeWeightUnitResult(boolean changeWeightUnitResult) {
        this.changeWeightUnitResult = changeWeightUnitResult;
    }


    @Override
    public String toString() {
        // Produces JSON-like text with the five flags nested under a
        // "CompatHeightScaleConfigResult" key, for example "changeWeightUnitResult":true inside
        // the inner object.
        return "{" +
                "\"CompatHeightScaleConfigResult\": {" +
                "\"changeWeightUnitResult\":" + changeWeightUnitResult + ", " +
                "\"changeHeightUnitResult\":" + changeHeightUnitResult + ", " +
                "\"changeVoiceSetResult\":" + changeVoiceSetResult + ", " +
                "\"changeUserModeResult\":" + changeUserModeResult + ", " +
                "\"changeVolumeSetResult\":" + changeVolumeSetResult +
                "}" +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }


    /**
     * No-arg constructor; all five flags start false.
     */
    public CompatHeightScaleConfigResult() {

    }

    /**
     * Reads five bytes in write order; any nonzero byte counts as true.
     */
    protected CompatHeightScaleConfigResult(Parcel in) {
        this.changeWeightUnitResult = in.readByte() != 0;
        this.changeHeightUnitResult = in.readByte() != 0;
        this.changeVoiceSetResult = in.readByte() != 0;
        this.changeUserModeResult = in.readByte() != 0;
        this.changeVolumeSetResult = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so Android can rebuild instances through the protected constructor.
     */
    public static final Creator<CompatHeightScaleConfigResult> CREATOR = new Creator<CompatHeightScaleConfigResult>() {

        @Override
        public CompatHeightScaleConfigResult createFromParcel(Parcel source) {
            return new CompatHeightScaleConfigResult(source);
        }

        @Override
        public CompatHeightScaleConfigResult[] newArray(int size) {
            return new CompatHeightScaleConfigResult[size];
        }
    };

    /**
     * Overwrites all five flags on an existing instance, reading the same byte order as the
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        this.changeWeightUnitResult = in.readByte() != 0;
        this.changeHeightUnitResult = in.readByte() != 0;
        this.changeVoiceSetResult = in.readByte() != 0;
        this.changeUserModeResult = in.readByte() != 0;
        this.changeVolumeSetResult = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is weight unit, height unit, voice, user mode, volume; true becomes 1 and false
        // becomes 0.
        dest.writeByte(this.changeWeightUnitResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeHeightUnitResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeVoiceSetResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeUserModeResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changeVolumeSetResult ? (byte) 1 : (byte) 0);
    }
}
