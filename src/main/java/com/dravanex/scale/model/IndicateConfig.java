package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's light and buzzer settings for the stages of a measurement, handed to the Wi-Fi
 * scale with the user (BleUser.indicateConfig). No setting is read in the first commit.
 */
public class IndicateConfig implements Parcelable {

    public IndicateConfig() {
    }

    /**
     * Reads nothing, matching writeToParcel; a field added later must be read here in the same
     * order it is written there.
     */
    protected IndicateConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IndicateConfig> CREATOR = new Creator<IndicateConfig>() {
        @Override
        public IndicateConfig createFromParcel(Parcel source) {
            return new IndicateConfig(source);
        }

        @Override
        public IndicateConfig[] newArray(int size) {
            return new IndicateConfig[size];
        }
    };
}
