/*
 * Carries the sport type, the sport status and a success flag, with chainable setters, and moves
 * them between components as a Parcelable made of two ints followed by one byte.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手环运动状态数据
 */
public class WristSportStatusData implements Parcelable {
    private int sportType;
    private int sportStatus;
    private boolean success;

    /**
     * sportType and sportStatus start at 0, and success starts false.
     */
    public WristSportStatusData() {
    }

    /**
     * @return 运动状态
     */
    public int getSportStatus() {
        return sportStatus;
    }

    /**
     * @return 运动类型
     */
    public int getSportType() {
        return sportType;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public WristSportStatusData setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
        return this;
    }

    /**
     * @return 是否成功
     */
    public boolean isSuccess() {
        return success;
    }

    public WristSportStatusData setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public WristSportStatusData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportType);
        dest.writeInt(this.sportStatus);
        // The boolean goes out as a single byte, 1 or 0, after the two ints; the Parcel
        // constructor must read it at that same position.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    protected WristSportStatusData(Parcel in) {
        this.sportType = in.readInt();
        this.sportStatus = in.readInt();
        // Any nonzero byte reads as true, not only 1.
        this.success = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when unparceling this type.
     */
    public static final Parcelable.Creator<WristSportStatusData> CREATOR = new Parcelable.Creator<WristSportStatusData>() {
        @Override
        public WristSportStatusData createFromParcel(Parcel source) {
            return new WristSportStatusData(source);
        }

        @Override
        public WristSportStatusData[] newArray(int size) {
            return new WristSportStatusData[size];
        }
    };
}
