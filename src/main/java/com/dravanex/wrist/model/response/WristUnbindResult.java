/*
 * Holds a single unbind-success flag and parcels it as one byte, 1 or 0.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristUnbindResult implements Parcelable {
    private boolean unbindSuccess;

    /**
     * unbindSuccess starts false until it is set.
     */
    public WristUnbindResult() {
    }

    public boolean isUnbindSuccess() {
        return unbindSuccess;
    }

    /**
     * Unlike the setters in the other response classes here, this returns void, so it cannot be
     * chained.
     */
    public void setUnbindSuccess(boolean unbindSuccess) {
        this.unbindSuccess = unbindSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.unbindSuccess ? (byte) 1 : (byte) 0);
    }

    protected WristUnbindResult(Parcel in) {
        // Reads the one byte that writeToParcel wrote; any nonzero value means success.
        this.unbindSuccess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WristUnbindResult> CREATOR = new Parcelable.Creator<WristUnbindResult>() {
        @Override
        public WristUnbindResult createFromParcel(Parcel source) {
            return new WristUnbindResult(source);
        }

        @Override
        public WristUnbindResult[] newArray(int size) {
            return new WristUnbindResult[size];
        }
    };
}
