/*
 * Carries a Wi-Fi network name and password between screens as a Parcelable, writing both strings
 * to a Parcel and reading them back in the same order through CREATOR.
 */
package com.torravel.foreign.wifidevice.result;

import android.os.Parcel;
import android.os.Parcelable;

public class WiFiModel implements Parcelable {

    public String ssid;
    public String password;

    public WiFiModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeString(this.password);
    }

    /**
     * Reads ssid then password, matching the write order in writeToParcel; swapping either side
     * would swap the two values.
     */
    protected WiFiModel(Parcel in) {
        this.ssid = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<WiFiModel> CREATOR = new Parcelable.Creator<WiFiModel>() {
        @Override
        public WiFiModel createFromParcel(Parcel source) {
            return new WiFiModel(source);
        }

        @Override
        public WiFiModel[] newArray(int size) {
            return new WiFiModel[size];
        }
    };
}
