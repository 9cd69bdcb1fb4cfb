/*
 * Gson maps the mac and data JSON keys onto the two fields, and the Parcelable part copies the
 * same pair between Android components. writeToParcel stores mac first and then the nested
 * H5RopeData, and the protected constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.dravanex.ropelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 本次跳绳数据
 * {
 * 	"mac" : "XX:XX:XX:XX:XX:XX",
 * 	"data"
 * 	{
 * 		"work_status": 1,
 * 		"jump_mode": 1,
 * 		"jump_mode_value": 20,
 * 		"jump_count": 1000,
 * 		"tick_time": 300,
 * 		"realtime_speed": 120,
 * 		"average_speed": 121,
 * 		"max_speed": 150,
 * 		"battery": 25,
 * 		"calorie": 0.2,
 * 	}
 * }
 */
public class H5RealtimeData implements Parcelable {

    @SerializedName("mac")
    private String mac;

    /**
     * Filled from the JSON data object; the nested class's own Parcelable code handles its
     * counters.
     */
    @SerializedName("data")
    private H5RopeData h5RopeData;

    public H5RopeData getH5RopeData() {
        return h5RopeData;
    }

    public String getMac() {
        return mac;
    }

    public void setH5RopeData(final H5RopeData h5RopeData) {
        this.h5RopeData = h5RopeData;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "H5RealtimeData{" + "mac='" + mac + '\'' + ", h5RopeData=" + h5RopeData + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.mac);
        dest.writeParcelable(this.h5RopeData, flags);
    }

    public H5RealtimeData() {
    }

    protected H5RealtimeData(final Parcel in) {
        this.mac = in.readString();
        // The class loader lets readParcelable find H5RopeData's CREATOR; this read order must
        // mirror writeToParcel, or mac would be read from the wrong bytes.
        this.h5RopeData = in.readParcelable(H5RopeData.class.getClassLoader());
    }

    public static final Parcelable.Creator<H5RealtimeData> CREATOR = new Parcelable.Creator<H5RealtimeData>() {
        @Override
        public H5RealtimeData createFromParcel(final Parcel source) {
            return new H5RealtimeData(source);
        }

        @Override
        public H5RealtimeData[] newArray(final int size) {
            return new H5RealtimeData[size];
        }
    };
}
