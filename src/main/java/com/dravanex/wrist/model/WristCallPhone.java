/*
 * Holds a contact name and phone number and carries them across Android parcels as two strings,
 * name first. writeToParcel and the Parcel constructor share that order.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WristCallPhone implements Parcelable {

    private String userName;

    private String userPhone;

    public WristCallPhone() {
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "WristCallPhone{" +
                "userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; Parcel can write null strings and read them back.
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
    }

    /**
     * Reads the two strings back in the order writeToParcel wrote them: name first, then phone.
     */
    protected WristCallPhone(Parcel in) {
        this.userName = in.readString();
        this.userPhone = in.readString();
    }

    /**
     * Lets Android rebuild contacts, and arrays of them, from a parcel.
     */
    public static final Creator<WristCallPhone> CREATOR = new Creator<WristCallPhone>() {
        @Override
        public WristCallPhone createFromParcel(Parcel source) {
            return new WristCallPhone(source);
        }

        @Override
        public WristCallPhone[] newArray(int size) {
            return new WristCallPhone[size];
        }
    };
}
