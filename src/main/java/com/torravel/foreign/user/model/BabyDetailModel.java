/*
 * Bundles one BabyMeasureDataModel with three change description strings for weight, height and
 * girth, and makes them Parcelable. writeToParcel and the protected Parcel constructor must keep
 * the same field order, measure data first and then the weight, height and girth strings, because
 * a Parcel carries no field names. BabyDetailListModel uses CREATOR to rebuild each list entry.
 */
package com.torravel.foreign.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torravel.foreign.measure.model.BabyMeasureDataModel;

public class BabyDetailModel implements Parcelable{
    private BabyMeasureDataModel measureData;
    private String weightChangeDesc;
    private String heightChangeDesc;
    private String girthChangeDesc;

    public BabyDetailModel() {
    }

    public String getGirthChangeDesc() {
        return girthChangeDesc;
    }

    public String getHeightChangeDesc() {
        return heightChangeDesc;
    }

    public String getWeightChangeDesc() {
        return weightChangeDesc;
    }

    public BabyMeasureDataModel getMeasureData() {
        return measureData;
    }

    public void setGirthChangeDesc(String girthChangeDesc) {
        this.girthChangeDesc = girthChangeDesc;
    }

    public void setHeightChangeDesc(String heightChangeDesc) {
        this.heightChangeDesc = heightChangeDesc;
    }

    public void setMeasureData(BabyMeasureDataModel measureData) {
        this.measureData = measureData;
    }

    public void setWeightChangeDesc(String weightChangeDesc) {
        this.weightChangeDesc = weightChangeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, so a null
        // measureData is stored as a null entry and read back as null.
        dest.writeParcelable(this.measureData, flags);
        dest.writeString(this.weightChangeDesc);
        dest.writeString(this.heightChangeDesc);
        dest.writeString(this.girthChangeDesc);
    }

    protected BabyDetailModel(Parcel in) {
        // The class loader of BabyMeasureDataModel is passed so the class named in the parcel can
        // be found when unmarshalling.
        this.measureData = in.readParcelable(BabyMeasureDataModel.class.getClassLoader());
        this.weightChangeDesc = in.readString();
        this.heightChangeDesc = in.readString();
        this.girthChangeDesc = in.readString();
    }

    public static final Parcelable.Creator<BabyDetailModel> CREATOR = new Parcelable.Creator<BabyDetailModel>() {
        @Override
        public BabyDetailModel createFromParcel(Parcel source) {
            return new BabyDetailModel(source);
        }

        @Override
        public BabyDetailModel[] newArray(int size) {
            return new BabyDetailModel[size];
        }
    };
}
