/*
 * Describes one user entry tied to a scale: a user id string, the scale mac, and three int
 * settings named index, key and method. It is exchanged as JSON through Gson and between Android
 * components through Parcel. The @SerializedName keys fix the JSON names, while the Parcel path
 * depends on writeToParcel and the protected constructor agreeing on the order: two strings, then
 * three ints.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UploadScaleUserBean implements Parcelable {
    /**
     * Gson reads and writes this exact key, so renaming the Java field does not change the JSON.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("mac")
    private String mac;
    @SerializedName("index")
    private int index;
    @SerializedName("key")
    private int key;
    @SerializedName("method")
    private int method;

    public int getIndex() {
        return index;
    }



    public int getKey() {
        return key;
    }



    public String getMac() {
        return mac;
    }



    public int getMethod() {
        return method;
    }



    public String getUser_id() {
        return user_id;
    }



    public void setIndex(int index) {
        this.index = index;
    }



    public void setKey(int key) {
        this.key = key;
    }



    public void setMac(String mac) {
        this.mac = mac;
    }



    public void setMethod(int method) {
        this.method = method;
    }



    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Strings are wrapped in single quotes and ints are not. For example, user_id "7", mac null
     * and index 1 print as user_id='7', mac='null', index=1.
     */
    @Override
    public String toString() {
        return "UploadScaleUserBean{" +
                "user_id='" + user_id + '\'' +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                ", key=" + key +
                ", method=" + method +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.mac);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.method);
    }

    public UploadScaleUserBean() {
    }

    /**
     * Reads the same five values in write order. Reordering either side would swap index, key and
     * method silently, because all three are ints.
     */
    protected UploadScaleUserBean(Parcel in) {
        this.user_id = in.readString();
        this.mac = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
        this.method = in.readInt();
    }

    public static final Parcelable.Creator<UploadScaleUserBean> CREATOR = new Parcelable.Creator<UploadScaleUserBean>() {
        @Override
        public UploadScaleUserBean createFromParcel(Parcel source) {
            return new UploadScaleUserBean(source);
        }

        @Override
        public UploadScaleUserBean[] newArray(int size) {
            return new UploadScaleUserBean[size];
        }
    };
}
