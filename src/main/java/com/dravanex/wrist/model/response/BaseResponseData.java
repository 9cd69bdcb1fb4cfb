/*
 * Carries a single int type through an Android Parcel and is the parent of BindPhoneInfo, which
 * writes its own fields after this one.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponseData implements Parcelable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    public BaseResponseData() {
    }

    /**
     * Reads type back; a subclass constructor must call this before reading its own fields.
     */
    protected BaseResponseData(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<BaseResponseData> CREATOR = new Parcelable.Creator<BaseResponseData>() {
        @Override
        public BaseResponseData createFromParcel(Parcel source) {
            return new BaseResponseData(source);
        }

        @Override
        public BaseResponseData[] newArray(int size) {
            return new BaseResponseData[size];
        }
    };
}
