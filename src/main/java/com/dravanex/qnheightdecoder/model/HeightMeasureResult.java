/*
 * Carries one height measurement (mac, gender, unit, height, user id, date and an optional
 * temperature) and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR connects that
 * constructor to the Parcelable framework.
 */
package com.dravanex.qnheightdecoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class HeightMeasureResult implements Parcelable {
    private String mac;
    private int gender;
    private String unit;
    private double height;
    private String userId;
    private Date measureDate;
    /**
     * Boxed, so it may be null; writeValue and readValue carry that null through the parcel
     * unchanged.
     */
    private Double temperature;

    public HeightMeasureResult() {
    }

    public int getGender() {
        return gender;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getHeight() {
        return height;
    }

    public Date getMeasureDate() {
        return measureDate;
    }

    public String getMac() {
        return mac;
    }

    public Double getTemperature() {
        return temperature;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Stores the given value as the height as it is; no unit conversion happens here, and the unit
     * is kept separately.
     */
    public void setHeight(double weightCode) {
        this.height = weightCode;
    }

    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeInt(this.gender);
        dest.writeString(this.unit);
        dest.writeDouble(this.height);
        dest.writeString(this.userId);
        // A null date is stored as -1 and read back as null, so a Date whose time is exactly -1 ms
        // would also come back as null.
        dest.writeLong(this.measureDate != null ? this.measureDate.getTime() : -1);
        dest.writeValue(this.temperature);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both in step, or every later value shifts.
     */
    protected HeightMeasureResult(Parcel in) {
        this.mac = in.readString();
        this.gender = in.readInt();
        this.unit = in.readString();
        this.height = in.readDouble();
        this.userId = in.readString();
        long tmpMeasureDate = in.readLong();
        this.measureDate = tmpMeasureDate == -1 ? null : new Date(tmpMeasureDate);
        this.temperature = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<HeightMeasureResult> CREATOR = new Creator<HeightMeasureResult>() {
        @Override
        public HeightMeasureResult createFromParcel(Parcel source) {
            return new HeightMeasureResult(source);
        }

        @Override
        public HeightMeasureResult[] newArray(int size) {
            return new HeightMeasureResult[size];
        }
    };

}
