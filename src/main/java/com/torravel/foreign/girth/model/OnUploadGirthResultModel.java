/*
 * Holds the ids listed under the JSON key girth_ids, which Gson maps onto girthIds through
 * SerializedName. It passes them through an Android Parcel as a list of boxed Long values.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnUploadGirthResultModel implements Parcelable{
    @SerializedName("girth_ids")
    private ArrayList<Long> girthIds;

    public ArrayList<Long> getGirthIds() {
        return girthIds;
    }

    public void setGirthIds(ArrayList<Long> girthIds) {
        this.girthIds = girthIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.girthIds);
    }

    public OnUploadGirthResultModel() {
    }

    /**
     * Allocates a fresh list before readList fills it, so a restored object's girthIds is never
     * null.
     */
    protected OnUploadGirthResultModel(Parcel in) {
        this.girthIds = new ArrayList<Long>();
        // Long's class loader is passed so the boxed elements can be unmarshalled.
        in.readList(this.girthIds, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<OnUploadGirthResultModel> CREATOR = new Parcelable.Creator<OnUploadGirthResultModel>() {
        public OnUploadGirthResultModel createFromParcel(Parcel source) {
            return new OnUploadGirthResultModel(source);
        }

        public OnUploadGirthResultModel[] newArray(int size) {
            return new OnUploadGirthResultModel[size];
        }
    };
}
