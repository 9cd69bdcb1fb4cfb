/*
 * Wraps an array of girth goal ids that Gson writes under the JSON key girth_goal_ids, and that
 * can also pass between Android components as a Parcelable.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GirthUploadModel implements Parcelable {
    public static final Creator<GirthUploadModel> CREATOR = new Creator<GirthUploadModel>() {
        @Override
        public GirthUploadModel createFromParcel(Parcel source) {
            return new GirthUploadModel(source);
        }

        @Override
        public GirthUploadModel[] newArray(int size) {
            return new GirthUploadModel[size];
        }
    };
    @SerializedName("girth_goal_ids")
    private long[] ids;

    public GirthUploadModel() {
    }

    public long[] getIds() {
        return ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLongArray records a length of -1 for a null array, and createLongArray in the
        // Parcel constructor reads that back as null, so a null ids array survives the round trip.
        dest.writeLongArray(this.ids);
    }

    protected GirthUploadModel(Parcel in) {
        this.ids = in.createLongArray();
    }

}
