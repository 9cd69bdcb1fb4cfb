/*
 * Pairs a user index with a key as two ints and makes them Parcelable, writing and reading
 * userIndex then key in that fixed order.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitUser implements Parcelable {
    private int userIndex;
    private int key;

    public VisitUser() {
    }

    public int getKey() {
        return key;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; both values are ints, so swapping one side
        // would not fail but would silently swap index and key.
        dest.writeInt(this.userIndex);
        dest.writeInt(this.key);
    }

    protected VisitUser(Parcel in) {
        this.userIndex = in.readInt();
        this.key = in.readInt();
    }

    public static final Parcelable.Creator<VisitUser> CREATOR = new Parcelable.Creator<VisitUser>() {
        @Override
        public VisitUser createFromParcel(Parcel source) {
            return new VisitUser(source);
        }

        @Override
        public VisitUser[] newArray(int size) {
            return new VisitUser[size];
        }
    };
}
