/*
 * Holds the drink-record ids returned after an upload, read by Gson from the drink_water_ids key,
 * and can be passed between components as a Parcelable.
 */
package com.torravel.foreign.water.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 上传成功后返回的水记录数据
 */

public class OnUploadWaterRecordBean implements Parcelable {

    /**
     * 记录id 数组
     */
    @SerializedName("drink_water_ids")
    private String[] drinkWaterIds;

    public String[] getDrinkWaterIds() {
        return drinkWaterIds;
    }

    public void setDrinkWaterIds(String[] drinkWaterIds) {
        this.drinkWaterIds = drinkWaterIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole array is written as one value and read back by createStringArray in the Parcel
        // constructor; a null array comes back as null.
        dest.writeStringArray(this.drinkWaterIds);
    }

    public OnUploadWaterRecordBean() {
    }

    protected OnUploadWaterRecordBean(Parcel in) {
        this.drinkWaterIds = in.createStringArray();
    }

    public static final Creator<OnUploadWaterRecordBean> CREATOR = new Creator<OnUploadWaterRecordBean>() {
        @Override
        public OnUploadWaterRecordBean createFromParcel(Parcel source) {
            return new OnUploadWaterRecordBean(source);
        }

        @Override
        public OnUploadWaterRecordBean[] newArray(int size) {
            return new OnUploadWaterRecordBean[size];
        }
    };
}
