/*
 * Maps a girth record download response. Gson fills a status code and message, a last-updated
 * value, the list of girth records and the ids of deleted records. In the parcel, the records go
 * through writeTypedList using OnGirthModel's own Parcelable code, while the deleted ids go
 * through writeList as boxed Long values. writeToParcel and the Parcel constructor must follow the
 * same five-step order.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OnDownloadGirthModel implements Parcelable {
    public static final Creator<OnDownloadGirthModel> CREATOR = new Creator<OnDownloadGirthModel>() {
        @Override
        public OnDownloadGirthModel createFromParcel(Parcel source) {
            return new OnDownloadGirthModel(source);
        }

        @Override
        public OnDownloadGirthModel[] newArray(int size) {
            return new OnDownloadGirthModel[size];
        }
    };
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    /**
     * A primitive long, so it stays 0 when the JSON has no last_updated_at key.
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("girths")
    private List<OnGirthModel> girths;
    /**
     * Boxed Longs, because a List cannot hold primitives; Gson fills it from the JSON array.
     */
    @SerializedName("deleted_girth_ids")
    private List<Long> deletedGirthIds;

    public OnDownloadGirthModel() {
    }

    public List<Long> getDeletedGirthIds() {
        return deletedGirthIds;
    }

    public List<OnGirthModel> getGirths() {
        return girths;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setDeletedGirthIds(List<Long> deletedGirthIds) {
        this.deletedGirthIds = deletedGirthIds;
    }

    public void setGirths(List<OnGirthModel> girths) {
        this.girths = girths;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMessage);
        dest.writeLong(this.lastUpdatedAt);
        // writeTypedList calls each record's own writeToParcel rather than writing it by runtime
        // type, so the reading side must use OnGirthModel.CREATOR.
        dest.writeTypedList(this.girths);
        dest.writeList(this.deletedGirthIds);
    }

    protected OnDownloadGirthModel(Parcel in) {
        this.statusCode = in.readString();
        this.statusMessage = in.readString();
        this.lastUpdatedAt = in.readLong();
        // A null girths list is written as a length of -1, and createTypedArrayList returns null
        // for it, so null stays null here.
        this.girths = in.createTypedArrayList(OnGirthModel.CREATOR);
        // Unlike girths, this list is created before readList appends to it, so a null
        // deletedGirthIds comes back as an empty list, not null.
        this.deletedGirthIds = new ArrayList<>();
        in.readList(this.deletedGirthIds, Long.class.getClassLoader());
    }

}
