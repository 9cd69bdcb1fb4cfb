/*
 * Wraps a history message: a mac string and the list of saved records under stored_list, both
 * mapped by Gson. Parceling writes mac and then the list as a typed list, and the protected
 * constructor reads them back in that order through CREATOR, rebuilding each record with
 * H5RopeStorageData.CREATOR.
 */
package com.dravanex.ropelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 跳绳历史数据
 * {
 * 	"mac" : "XX:XX:XX:XX:XX:XX",
 * 	"stored_list":
 * 	[
 * 		{
 * 			"jump_mode": 1,
 * 			"jump_mode_value": 20,
 * 			"jump_count": 1000,
 * 			"tick_time": 300,
 * 			"average_speed": 121,
 * 			"max_speed": 150,
 * 			"record_timestamp": 1592923326000
 * 		},
 * 		{
 * 			"jump_mode": 1,
 * 			"jump_mode_value": 25,
 * 			"jump_count": 2000,
 * 			"tick_time": 600,
 * 			"average_speed": 121,
 * 			"max_speed": 160,
 * 			"record_timestamp": 1592923368000
 * 		}
 * 	]
 * }
 */
public class H5StoredData implements Parcelable {

    @SerializedName("mac")
    private String mac;

    /**
     * Gson leaves this null when the JSON has no stored_list key, and getList then returns null.
     */
    @SerializedName("stored_list")
    private ArrayList<H5RopeStorageData> list;

    public ArrayList<H5RopeStorageData> getList() {
        return list;
    }

    public String getMac() {
        return mac;
    }

    public void setList(final ArrayList<H5RopeStorageData> list) {
        this.list = list;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "H5StoredData{" + "mac='" + mac + '\'' + ", list=" + list + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mac);
        // writeTypedList writes a length and then each element's own writeToParcel output, without
        // class names, so the reader must name the element CREATOR.
        dest.writeTypedList(this.list);
    }

    public H5StoredData() {
    }

    protected H5StoredData(final Parcel in) {
        this.mac = in.readString();
        // Needs H5RopeStorageData.CREATOR because the typed list carries no type information; a
        // null list written above comes back as null.
        this.list = in.createTypedArrayList(H5RopeStorageData.CREATOR);
    }

    public static final Parcelable.Creator<H5StoredData> CREATOR = new Parcelable.Creator<H5StoredData>() {
        @Override
        public H5StoredData createFromParcel(final Parcel source) {
            return new H5StoredData(source);
        }

        @Override
        public H5StoredData[] newArray(final int size) {
            return new H5StoredData[size];
        }
    };
}
