/*
 * Pairs an int type and a time string with a nested MeasuredDataModel, and carries all three
 * across Android components as a Parcelable. The nested model is written with writeParcelable,
 * which stores its class name ahead of its contents. Reading it back therefore needs a class
 * loader that can find MeasuredDataModel.
 */
package com.torravel.foreign.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrelationDataModel implements Parcelable {
    private int type;

    private String time;

    private MeasuredDataModel measuredData;

    public MeasuredDataModel getMeasuredData() {
        return measuredData;
    }

    public void setMeasuredData(MeasuredDataModel measuredData) {
        this.measuredData = measuredData;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.time);
        // Passing flags down applies the same parcel flags to the nested write as to this object.
        dest.writeParcelable(this.measuredData, flags);
    }

    public CorrelationDataModel() {
    }

    protected CorrelationDataModel(Parcel in) {
        this.type = in.readInt();
        this.time = in.readString();
        // A null measuredData is written as a null marker and comes back as null here. Otherwise,
        // the named class is loaded through this loader and its own CREATOR rebuilds it.
        this.measuredData = in.readParcelable(MeasuredDataModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<CorrelationDataModel> CREATOR = new Parcelable.Creator<CorrelationDataModel>() {
        @Override
        public CorrelationDataModel createFromParcel(Parcel source) {
            return new CorrelationDataModel(source);
        }

        @Override
        public CorrelationDataModel[] newArray(int size) {
            return new CorrelationDataModel[size];
        }
    };
}
