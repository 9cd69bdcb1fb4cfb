/*
 * Adds two string ids, a last and a current bind id, to the type inherited from BaseResponseData
 * and parcels all three. Its own CREATOR hides the parent's, so unparceling through
 * BindPhoneInfo.CREATOR yields this subclass with both strings filled.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BindPhoneInfo extends BaseResponseData {

    private String lastBindId;
    private String curBindId;

    public BindPhoneInfo() {
    }

    public String getLastBindId() {
        return lastBindId;
    }

    public String getCurBindId() {
        return curBindId;
    }

    public void setCurBindId(String curBindId) {
        this.curBindId = curBindId;
    }

    public void setLastBindId(String lastBindId) {
        this.lastBindId = lastBindId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.lastBindId);
        dest.writeString(this.curBindId);
    }

    /**
     * super(in) must run first so the type int is consumed before the two strings.
     */
    protected BindPhoneInfo(Parcel in) {
        super(in);
        this.lastBindId = in.readString();
        this.curBindId = in.readString();
    }

    public static final Parcelable.Creator<BindPhoneInfo> CREATOR = new Parcelable.Creator<BindPhoneInfo>() {
        @Override
        public BindPhoneInfo createFromParcel(Parcel source) {
            return new BindPhoneInfo(source);
        }

        @Override
        public BindPhoneInfo[] newArray(int size) {
            return new BindPhoneInfo[size];
        }
    };
}
