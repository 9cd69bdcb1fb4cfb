/*
 * Holds the switch for automatic heart-rate measurement and its interval, encodes them as two
 * bytes for the wristband, and parcels them. Both setters return this, so calls can be chained.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristHeartModel implements Parcelable{

    //自动测量
    private boolean autoMeasure ;

    //心率间隔
    private int heartInterval = 6;

    public WristHeartModel() {
    }

    public int getHeartInterval() {
        return heartInterval;
    }

    /**
     * Returns two bytes: 0x88 when automatic measurement is on and 0xAA when it is off, then the
     * interval cast to a byte. A new object yields 0xAA followed by 6.
     */
    public ArrayList<Byte> toByteList() {
        ArrayList<Byte> bytes = new ArrayList<>();

        bytes.add(autoMeasure? (byte)0x88 :(byte)0xAA );
        bytes.add((byte)heartInterval);

        return bytes;
    }

    /**
     * Returns this, so setAutoMeasure and setHeartInterval can be chained.
     */
    public WristHeartModel setAutoMeasure(boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
        return this;
    }


    public boolean isAutoMeasure() {
        return autoMeasure;
    }

    public WristHeartModel setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the switch as one byte, then the interval as an int; the Parcel constructor reads
        // them in this order and treats any nonzero byte as true.
        dest.writeByte(this.autoMeasure ? (byte) 1 : (byte) 0);
        dest.writeInt(this.heartInterval);
    }

    protected WristHeartModel(Parcel in) {
        this.autoMeasure = in.readByte() != 0;
        this.heartInterval = in.readInt();
    }

    /**
     * Lets Android rebuild heart settings, and arrays of them, from a parcel.
     */
    public static final Creator<WristHeartModel> CREATOR = new Creator<WristHeartModel>() {
        @Override
        public WristHeartModel createFromParcel(Parcel source) {
            return new WristHeartModel(source);
        }

        @Override
        public WristHeartModel[] newArray(int size) {
            return new WristHeartModel[size];
        }
    };
}
