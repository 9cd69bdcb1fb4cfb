/*
 * Describes one weight unit option, made of a name, an id and whether it is selected, and carries
 * it through a Parcel. The boolean travels as a single byte.
 */
package com.torravel.foreign.system.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 体重单位的model
 */
public class WeightUnitModel implements Parcelable {
    public boolean selected;
    public String unitName;
    public int unitId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte: 1 for selected and 0 otherwise.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.unitName);
        dest.writeInt(this.unitId);
    }

    public WeightUnitModel() {
    }

    private WeightUnitModel(Parcel in) {
        // Any non-zero byte reads back as selected, and the remaining fields follow in write
        // order.
        this.selected = in.readByte() != 0;
        this.unitName = in.readString();
        this.unitId = in.readInt();
    }

    public static final Parcelable.Creator<WeightUnitModel> CREATOR = new Parcelable.Creator<WeightUnitModel>() {
        @Override
        public WeightUnitModel createFromParcel(Parcel source) {
            return new WeightUnitModel(source);
        }

        @Override
        public WeightUnitModel[] newArray(int size) {
            return new WeightUnitModel[size];
        }
    };
}
