/*
 * Carries a user's height unit, weight unit, locale and date-format settings, filled by Gson
 * through the SerializedName keys and moved between Android components as a Parcel.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSettingBean implements Parcelable {
    @SerializedName("height_unit")
    private int heightUnit;

    @SerializedName("weight_unit")
    private int weightUnit;

    @SerializedName("locale")
    private String locale;

    @SerializedName("date_format")
    private String dateFormat;

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order int, int, String, String, which the Parcel constructor must read
        // back in exactly the same order and types.
        dest.writeInt(this.heightUnit);
        dest.writeInt(this.weightUnit);
        dest.writeString(this.locale);
        dest.writeString(this.dateFormat);
    }

    /**
     * Called by CREATOR below. With no public no-arg constructor declared, this class has only
     * this one constructor.
     */
    protected UserSettingBean(Parcel in) {
        this.heightUnit = in.readInt();
        this.weightUnit = in.readInt();
        this.locale = in.readString();
        this.dateFormat = in.readString();
    }

    /**
     * Android needs this field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserSettingBean> CREATOR = new Parcelable.Creator<UserSettingBean>() {
        @Override
        public UserSettingBean createFromParcel(Parcel source) {
            return new UserSettingBean(source);
        }

        @Override
        public UserSettingBean[] newArray(int size) {
            return new UserSettingBean[size];
        }
    };
}
