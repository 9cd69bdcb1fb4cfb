/*
 * Holds four integer scale settings (language, weight unit, height unit and volume) and passes
 * them between Android components as a Parcelable. This class stores the codes without
 * interpreting them.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class HeightDeviceInfo implements Parcelable {

    /**
     * All four fields default to 0 until set.
     */
    private int volumeSet;
    private int weightUnit;
    private int heightUnit;

    /**
     * 语音类型
     */
    private int language;


    /**
     * 获取音量设置
     *
     * @return 音量设置
     */
    public int getVolumeSet() {
        return volumeSet;
    }

    /**
     * 获取重量单位
     *
     * @return 重量单位
     */
    public int getWeightUnit() {
        return weightUnit;
    }

    /**
     * 获取高度单位
     *
     * @return 高度单位
     */
    public int getHeightUnit() {
        return heightUnit;
    }



    @Override
    public String toString() {
        // Prints language first, matching the parcel order rather than the field declaration
        // order.
        return "HeightDeviceInfo{" +
                "language=" + language +
                ", weightUnit=" + weightUnit +
                ", heightUnit=" + heightUnit +
                ", volumeSet=" + volumeSet +
                '}';
    }

    public void setVolumeSet(int volumeSet) {
        this.volumeSet = volumeSet;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }


    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }


    public HeightDeviceInfo() {
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Written as language, weight unit, height unit, volume; the Parcel constructor reads the
        // same order, so changing one side alone would shift every value into the wrong field.
        dest.writeInt(this.language);
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.heightUnit);
        dest.writeInt(this.volumeSet);

    }


    /**
     * Mirrors the writeToParcel order exactly.
     */
    protected HeightDeviceInfo(Parcel in) {
        this.language = in.readInt();
        this.weightUnit = in.readInt();
        this.heightUnit = in.readInt();
        this.volumeSet = in.readInt();

    }

    /**
     * Parcelable factory that rebuilds instances through the protected constructor.
     */
    public static final Creator<HeightDeviceInfo> CREATOR = new Creator<HeightDeviceInfo>() {
        @Override
        public HeightDeviceInfo createFromParcel(Parcel source) {
            return new HeightDeviceInfo(source);
        }

        @Override
        public HeightDeviceInfo[] newArray(int size) {
            return new HeightDeviceInfo[size];
        }
    };
}
