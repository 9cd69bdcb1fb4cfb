/*
 * Wraps the server's "banners" array as a list of AdvertBean and parcels it as a typed list, so
 * each element goes through AdvertBean's writeToParcel and CREATOR.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertListBean implements Parcelable {

    public static final Parcelable.Creator<AdvertListBean> CREATOR = new Parcelable.Creator<AdvertListBean>() {
        @Override
        public AdvertListBean createFromParcel(Parcel source) {
            return new AdvertListBean(source);
        }

        @Override
        public AdvertListBean[] newArray(int size) {
            return new AdvertListBean[size];
        }
    };
    @SerializedName("banners")
    private List<AdvertBean> banners;

    public List<AdvertBean> getBanners() {
        return banners;
    }

    public void setBanners(List<AdvertBean> banners) {
        this.banners = banners;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as the count -1 and read back as null, so null survives the round
        // trip while an empty list stays empty.
        dest.writeTypedList(this.banners);
    }

    public AdvertListBean() {
    }

    protected AdvertListBean(Parcel in) {
        this.banners = in.createTypedArrayList(AdvertBean.CREATOR);
    }
}
