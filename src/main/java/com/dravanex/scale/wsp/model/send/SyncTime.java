/*
 * Wraps one optional Date for sending through an Android Parcel, stored as epoch milliseconds with
 * -1 marking a null date.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SyncTime implements Parcelable {
    private Date date;

    public SyncTime() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a date at 1000 ms writes 1000 and reads back as new Date(1000); null writes -1
        // and reads back as null, as does a date at exactly -1 ms.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    protected SyncTime(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Parcelable.Creator<SyncTime> CREATOR = new Parcelable.Creator<SyncTime>() {
        @Override
        public SyncTime createFromParcel(Parcel source) {
            return new SyncTime(source);
        }

        @Override
        public SyncTime[] newArray(int size) {
            return new SyncTime[size];
        }
    };
}
