/*
 * Wraps the list of linked third-party accounts. Gson fills the list from the "third_accounts"
 * key, and writeList and readList pass it between components.
 */
package com.torravel.foreign.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThirdAccountListModel implements Parcelable {
    @SerializedName("third_accounts")
    private List<ThirdAccountsBean> thirdAccounts;

    public List<ThirdAccountsBean> getThirdAccounts() {
        return thirdAccounts;
    }

    public void setThirdAccounts(List<ThirdAccountsBean> thirdAccounts) {
        this.thirdAccounts = thirdAccounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each bean as a Parcelable value tagged with its class name.
        dest.writeList(this.thirdAccounts);
    }

    public ThirdAccountListModel() {
    }

    protected ThirdAccountListModel(Parcel in) {
        // A fresh list is filled here, so a null list written by writeList reads back as empty
        // rather than null.
        this.thirdAccounts = new ArrayList<ThirdAccountsBean>();
        // The bean's class loader lets the Parcel find ThirdAccountsBean.CREATOR for each element.
        in.readList(this.thirdAccounts, ThirdAccountsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ThirdAccountListModel> CREATOR = new Parcelable.Creator<ThirdAccountListModel>() {
        @Override
        public ThirdAccountListModel createFromParcel(Parcel source) {
            return new ThirdAccountListModel(source);
        }

        @Override
        public ThirdAccountListModel[] newArray(int size) {
            return new ThirdAccountListModel[size];
        }
    };
}
