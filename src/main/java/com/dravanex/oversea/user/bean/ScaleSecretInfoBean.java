/*
 * Pairs a device MAC with a secret_key string, parsed by Gson and carried between Android
 * components as a Parcelable, with the two strings written and read in the same order.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScaleSecretInfoBean implements Parcelable {

    @SerializedName("mac")
    private String mac;
    @SerializedName("secret_key")
    private String secretKey;

    public String getMac() {
        return mac;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mac goes before secretKey, and the Parcel constructor reads them in that order; swapping
        // either side would put the key in the mac field.
        dest.writeString(this.mac);
        dest.writeString(this.secretKey);
    }

    /**
     * Empty constructor that leaves both strings null until they are set.
     */
    public ScaleSecretInfoBean() {
    }

    protected ScaleSecretInfoBean(Parcel in) {
        this.mac = in.readString();
        this.secretKey = in.readString();
    }

    public static final Parcelable.Creator<ScaleSecretInfoBean> CREATOR = new Parcelable.Creator<ScaleSecretInfoBean>() {
        @Override
        public ScaleSecretInfoBean createFromParcel(Parcel source) {
            return new ScaleSecretInfoBean(source);
        }

        @Override
        public ScaleSecretInfoBean[] newArray(int size) {
            return new ScaleSecretInfoBean[size];
        }
    };
}
