/*
 * Wraps one int, bindStatus, in a Parcelable with a chaining setter and a parcel form of a single
 * int.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristBindStatusData implements Parcelable {
    /**
     * Is 0 after the no-argument constructor. No range is checked, so any int passes through the
     * setter and the parcel.
     */
    private int bindStatus;

    public WristBindStatusData() {
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public WristBindStatusData setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bindStatus);
    }

    /**
     * Reads the single int written by writeToParcel.
     */
    protected WristBindStatusData(Parcel in) {
        this.bindStatus = in.readInt();
    }

    public static final Parcelable.Creator<WristBindStatusData> CREATOR = new Parcelable.Creator<WristBindStatusData>() {
        @Override
        public WristBindStatusData createFromParcel(Parcel source) {
            return new WristBindStatusData(source);
        }

        @Override
        public WristBindStatusData[] newArray(int size) {
            return new WristBindStatusData[size];
        }
    };
}
