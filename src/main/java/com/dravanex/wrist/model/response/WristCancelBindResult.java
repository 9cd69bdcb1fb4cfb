/*
 * Carries one boolean telling whether cancelling a bind succeeded, parceled as a single byte.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristCancelBindResult implements Parcelable {

    /**
     * False until set, including for objects made with the no-argument constructor.
     */
    private boolean cancelBindSuccess;

    public WristCancelBindResult() {
    }

    public boolean getCancelBindSuccess() {
        return cancelBindSuccess;
    }

    public void setCancelBindSuccess(boolean cancelBindSuccess) {
        this.cancelBindSuccess = cancelBindSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as byte 1 for true and 0 for false.
        dest.writeByte(this.cancelBindSuccess ? (byte) 1 : (byte) 0);
    }

    protected WristCancelBindResult(Parcel in) {
        // Any nonzero byte reads as true, so only 0 gives back false.
        this.cancelBindSuccess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WristCancelBindResult> CREATOR = new Parcelable.Creator<WristCancelBindResult>() {
        @Override
        public WristCancelBindResult createFromParcel(Parcel source) {
            return new WristCancelBindResult(source);
        }

        @Override
        public WristCancelBindResult[] newArray(int size) {
            return new WristCancelBindResult[size];
        }
    };
}
