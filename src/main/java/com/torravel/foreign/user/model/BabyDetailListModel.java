/*
 * Holds a list of BabyDetailModel entries and a time string, and moves them across Android
 * Parcels: writeToParcel writes the list and then the time, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.torravel.foreign.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BabyDetailListModel implements Parcelable{
    private List<BabyDetailModel>details;
    private String time;

    public BabyDetailListModel() {
    }

    public List<BabyDetailModel> getDetails() {
        return details;
    }

    public String getTime(){
        return time;
    }

    public void setTime(String time){
        this.time=time;
    }

    public void setDetails(List<BabyDetailModel> details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a negative count, and createTypedArrayList turns that back
        // into null rather than an empty list.
        dest.writeTypedList(this.details);
        dest.writeString(this.time);
    }

    protected BabyDetailListModel(Parcel in) {
        this.details = in.createTypedArrayList(BabyDetailModel.CREATOR);
        this.time = in.readString();
    }

    public static final Parcelable.Creator<BabyDetailListModel> CREATOR = new Parcelable.Creator<BabyDetailListModel>() {
        @Override
        public BabyDetailListModel createFromParcel(Parcel source) {
            return new BabyDetailListModel(source);
        }

        @Override
        public BabyDetailListModel[] newArray(int size) {
            return new BabyDetailListModel[size];
        }
    };
}
