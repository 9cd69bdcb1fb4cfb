/*
 * Carries a title and subtitle pair through a Parcel, written and read in the same order.
 */
package com.torravel.foreign.system.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 声音界面的model
 */
public class VoiceUIModel implements Parcelable {
    public String title;
    public String subtitle;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is written first, and the Parcel constructor reads it first.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }

    public VoiceUIModel() {
    }

    protected VoiceUIModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
    }

    public static final Creator<VoiceUIModel> CREATOR = new Creator<VoiceUIModel>() {
        @Override
        public VoiceUIModel createFromParcel(Parcel source) {
            return new VoiceUIModel(source);
        }

        @Override
        public VoiceUIModel[] newArray(int size) {
            return new VoiceUIModel[size];
        }
    };
}
