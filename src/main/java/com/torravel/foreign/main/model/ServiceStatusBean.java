/*
 * Holds a status code and notice text that Gson fills from the JSON keys "status" and "notice".
 * The same object can be passed between Android components through a Parcel.
 */
package com.torravel.foreign.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceStatusBean implements Parcelable{
    /**
     * When the JSON lacks this key, Gson leaves the default of 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("notice")
    private String notice;

    public ServiceStatusBean() {
    }

    public String getNotice() {
        return notice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        // For example, status 1 with notice "x" prints ServiceStatusBean{status=1, notice='x'},
        // and a null notice prints as 'null'.
        return "ServiceStatusBean{" +
                "status=" + status +
                ", notice='" + notice + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is written first, then notice, which is the order the Parcel constructor reads
        // them.
        dest.writeInt(this.status);
        dest.writeString(this.notice);
    }

    protected ServiceStatusBean(Parcel in) {
        this.status = in.readInt();
        // A notice written as null is read back as null.
        this.notice = in.readString();
    }

    public static final Creator<ServiceStatusBean> CREATOR = new Creator<ServiceStatusBean>() {
        @Override
        public ServiceStatusBean createFromParcel(Parcel source) {
            return new ServiceStatusBean(source);
        }

        @Override
        public ServiceStatusBean[] newArray(int size) {
            return new ServiceStatusBean[size];
        }
    };
}
