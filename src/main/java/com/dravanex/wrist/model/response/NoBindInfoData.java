/*
 * Wraps one string, responseCmd, in a Parcelable whose setter returns this for chaining.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class NoBindInfoData implements Parcelable {
    /**
     * Null after the no-argument constructor; Parcel writeString and readString carry a null
     * through unchanged.
     */
    private String responseCmd;

    public NoBindInfoData() {
    }

    public String getResponseCmd() {
        return responseCmd;
    }

    public NoBindInfoData setResponseCmd(String responseCmd) {
        this.responseCmd = responseCmd;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.responseCmd);
    }

    protected NoBindInfoData(Parcel in) {
        this.responseCmd = in.readString();
    }

    public static final Parcelable.Creator<NoBindInfoData> CREATOR = new Parcelable.Creator<NoBindInfoData>() {
        @Override
        public NoBindInfoData createFromParcel(Parcel source) {
            return new NoBindInfoData(source);
        }

        @Override
        public NoBindInfoData[] newArray(int size) {
            return new NoBindInfoData[size];
        }
    };
}
