/*
 * Carries one girth reading between Android components as a Parcelable: a type code, a float
 * value, its unit code and an optional date. writeToParcel and the Parcel constructor are a pair
 * that write and read the same four fields in the same order, so a new field must go into both at
 * the same position.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class GirthDataModel implements Parcelable{

    private int type;
    private float value;
    private int unit;
    /**
     * May be null; writeToParcel stores null as the long -1, and the Parcel constructor maps -1
     * back to null.
     */
    private Date date;

    public GirthDataModel() {
    }

    public Date getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeFloat(this.value);
        dest.writeInt(this.unit);
        // -1 marks a missing date
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reading one out of order would shift
     * every later value.
     */
    protected GirthDataModel(Parcel in) {
        this.type = in.readInt();
        this.value = in.readFloat();
        this.unit = in.readInt();
        long tmpDate = in.readLong();
        // The -1 check means a Date whose getTime() is exactly -1 also comes back as null.
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Creator<GirthDataModel> CREATOR = new Creator<GirthDataModel>() {
        @Override
        public GirthDataModel createFromParcel(Parcel source) {
            return new GirthDataModel(source);
        }

        @Override
        public GirthDataModel[] newArray(int size) {
            return new GirthDataModel[size];
        }
    };
}
