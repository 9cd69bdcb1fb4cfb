/*
 * Holds a heart-rate alarm switch and its threshold value, encodes them as two bytes for the
 * wristband, and parcels them. Both setters return this, so calls can be chained.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristHeartRemind  implements Parcelable {

    private boolean enable ;
    //心率报警值
    private int heartRateValue;

    public WristHeartRemind() {
    }

    public int getHeartRateValue() {
        return heartRateValue;
    }
    /**
     * Returns two bytes: 0x88 when enabled and 0xAA otherwise, then the threshold. A value above
     * 127, such as 150, casts to a negative byte but keeps its low eight bits.
     */
    public ArrayList<Byte> toByteList() {
        ArrayList<Byte> bytes = new ArrayList<>();

        byte heart = (byte)0xAA;
        if (enable) {
            heart = (byte) 0x88;
        }
        bytes.add(heart );
        bytes.add((byte)heartRateValue);

        return bytes;
    }

    /**
     * Returns this, so it can be chained with setHeartRateValue.
     */
    public WristHeartRemind setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

     public boolean isEnable() {
        return enable;
    }

    public WristHeartRemind setHeartRateValue(int heartRateValue) {
        this.heartRateValue = heartRateValue;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes enable as one byte, then the threshold as an int; the Parcel constructor reads
        // them back in this order and treats any nonzero byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.heartRateValue);
    }

    protected WristHeartRemind(Parcel in) {
        this.enable = in.readByte() != 0;
        this.heartRateValue = in.readInt();
    }

    /**
     * Lets Android rebuild heart alarms, and arrays of them, from a parcel.
     */
    public static final Creator<WristHeartRemind> CREATOR = new Creator<WristHeartRemind>() {
        @Override
        public WristHeartRemind createFromParcel(Parcel source) {
            return new WristHeartRemind(source);
        }

        @Override
        public WristHeartRemind[] newArray(int size) {
            return new WristHeartRemind[size];
        }
    };
}
