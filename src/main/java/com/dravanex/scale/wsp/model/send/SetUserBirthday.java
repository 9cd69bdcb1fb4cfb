/*
 * Carries one optional birthday Date through an Android Parcel, encoded as epoch milliseconds with
 * -1 standing for null.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SetUserBirthday implements Parcelable {
    private Date birthday;

    public SetUserBirthday() {
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null birthday is written as -1, and the constructor maps -1 back to null, so a Date
        // whose time is exactly -1 ms also comes back as null.
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
    }

    /**
     * Called by CREATOR to rebuild the object from the single long that writeToParcel wrote.
     */
    protected SetUserBirthday(Parcel in) {
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
    }

    public static final Parcelable.Creator<SetUserBirthday> CREATOR = new Parcelable.Creator<SetUserBirthday>() {
        @Override
        public SetUserBirthday createFromParcel(Parcel source) {
            return new SetUserBirthday(source);
        }

        @Override
        public SetUserBirthday[] newArray(int size) {
            return new SetUserBirthday[size];
        }
    };
}
