/*
 * Holds three switches plus a list of user numbers whose stored records should be read, and packs
 * the switches into bit fields. closeMeasureFat and effectDurable share one packed value,
 * babyMeasure gets another, and the list is part of neither. The Parcel constructor and
 * readFromParcel read three flag bytes and then the list, in the order writeToParcel writes them.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * VA平台自定义配置功能
 */
public class VaCustomConfig implements Parcelable {
    /**
     * 无脂模式控制是否生效控制
     */
    private boolean closeMeasureFat;

    /**
     * 是否设置耐久模式
     */
    private boolean effectDurable;

    /**
     * 婴儿测量模式是否开启
     */
    private boolean babyMeasure;

    /**
     * 需要读取存储记录的用户列表
     */
    private List<Integer> needReadStorageUserList = null;

    public VaCustomConfig() {

    }

    protected VaCustomConfig(Parcel in) {
        closeMeasureFat = in.readByte() != 0;
        effectDurable = in.readByte() != 0;
        babyMeasure = in.readByte() != 0;
        // A fresh list is created before readList fills it, so an unparceled instance always has a
        // non-null list even though a new one starts with null.
        needReadStorageUserList = new ArrayList<>();
        in.readList(needReadStorageUserList, Integer.class.getClassLoader());
    }


    /**
     * Same reads in the same order as the Parcel constructor, for refilling an existing object.
     */
    public void readFromParcel(android.os.Parcel in) {
        closeMeasureFat = in.readByte() != 0;
        effectDurable = in.readByte() != 0;
        babyMeasure = in.readByte() != 0;
        needReadStorageUserList = new ArrayList<>();
        in.readList(needReadStorageUserList, Integer.class.getClassLoader());
    }

    public static final Creator<VaCustomConfig> CREATOR = new Creator<VaCustomConfig>() {
        @Override
        public VaCustomConfig createFromParcel(Parcel in) {
            return new VaCustomConfig(in);
        }

        @Override
        public VaCustomConfig[] newArray(int size) {
            return new VaCustomConfig[size];
        }
    };

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }

    public boolean isEffectDurable() {
        return effectDurable;
    }

    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }

    public boolean isBabyMeasure() {
        return babyMeasure;
    }

    public void setBabyMeasure(boolean babyMeasure) {
        this.babyMeasure = babyMeasure;
    }

    public List<Integer> getNeedReadStorageUserList() {
        return needReadStorageUserList;
    }

    public void setNeedReadStorageUserList(List<Integer> needReadStorageUserList) {
        this.needReadStorageUserList = needReadStorageUserList;
    }

    public int getValue3HexIntByBit() {
        // Bit 0 is closeMeasureFat and bit 1 is effectDurable, e.g. false and true give 2, both
        // true give 3.
        return (closeMeasureFat ? 1 : 0) << 0 | (effectDurable ? 1 : 0) << 1;
    }

    public int getValue4HexIntByBit() {
        // Only bit 0 is used: 1 when babyMeasure is on, otherwise 0.
        return (babyMeasure ? 1 : 0) << 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three flag bytes, then the list; this order must match both readers.
        dest.writeByte((byte) (closeMeasureFat ? 1 : 0));
        dest.writeByte((byte) (effectDurable ? 1 : 0));
        dest.writeByte((byte) (babyMeasure ? 1 : 0));
        dest.writeList(needReadStorageUserList);
    }

    @Override
    public String toString() {
        return "{\"VaCustomConfig\": {" +
                "\"closeMeasureFat\":" + closeMeasureFat +
                ", \"effectDurable\":" + effectDurable +
                ", \"babyMeasure\":" + babyMeasure +
                ", \"needReadStorageUserList\":" + needReadStorageUserList +
                "}}";
    }
}
