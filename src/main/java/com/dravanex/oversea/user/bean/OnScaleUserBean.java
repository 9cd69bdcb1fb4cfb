/*
 * Wraps the scale_users list so Gson can parse it and Android components can pass it as a
 * Parcelable. The list is the only state; it is written as a typed list and rebuilt with
 * ScaleUserBean.CREATOR.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnScaleUserBean implements Parcelable {

    @SerializedName("scale_users")
    private List<ScaleUserBean> scaleUsers;

    public List<ScaleUserBean> getScaleUsers() {
        return scaleUsers;
    }

    public void setScaleUsers(List<ScaleUserBean> scaleUsers) {
        this.scaleUsers = scaleUsers;
    }

    @Override
    public String toString() {
        return "OnScaleUserBean{" +
                "scaleUsers=" + scaleUsers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, which createTypedArrayList reads back as null
        // rather than as an empty list.
        dest.writeTypedList(this.scaleUsers);
    }

    public OnScaleUserBean() {
    }

    protected OnScaleUserBean(Parcel in) {
        // Reads the list that writeToParcel wrote and builds each element with
        // ScaleUserBean.CREATOR.
        this.scaleUsers = in.createTypedArrayList(ScaleUserBean.CREATOR);
    }

    public static final Parcelable.Creator<OnScaleUserBean> CREATOR = new Parcelable.Creator<OnScaleUserBean>() {
        @Override
        public OnScaleUserBean createFromParcel(Parcel source) {
            return new OnScaleUserBean(source);
        }

        @Override
        public OnScaleUserBean[] newArray(int size) {
            return new OnScaleUserBean[size];
        }
    };
}
