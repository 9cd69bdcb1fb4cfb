/*
 * Describes one linked third-party account. Gson fills thirdParty and createdAt from snake_case
 * keys and status from its own field name. The same three fields move through a Parcel in a fixed
 * order.
 */
package com.torravel.foreign.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdAccountsBean implements Parcelable {

    @SerializedName("third_party")
    private String thirdParty;
    @SerializedName("created_at")
    private int createdAt;
    /**
     * No SerializedName is set, so Gson matches the JSON key "status" to this field by its name.
     */
    private int status;

    public int getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is string, int, int. The Parcel constructor must read in the same
        // sequence.
        dest.writeString(this.thirdParty);
        dest.writeInt(this.createdAt);
        dest.writeInt(this.status);
    }

    public ThirdAccountsBean() {
    }

    /**
     * This constructor reads the fields back in the order writeToParcel wrote them.
     */
    protected ThirdAccountsBean(Parcel in) {
        this.thirdParty = in.readString();
        this.createdAt = in.readInt();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<ThirdAccountsBean> CREATOR = new Parcelable.Creator<ThirdAccountsBean>() {
        @Override
        public ThirdAccountsBean createFromParcel(Parcel source) {
            return new ThirdAccountsBean(source);
        }

        @Override
        public ThirdAccountsBean[] newArray(int size) {
            return new ThirdAccountsBean[size];
        }
    };
}
