/*
 * Holds a service notification as a title and content string pair, in a bean that Android can pass
 * through a Parcel.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @说明 服务通知信息实体类
 */
public class WristServiceInfo implements Parcelable {

    private String wristServiceTitle;
    private String wristServiceContent;

    public WristServiceInfo() {
    }

    public String getWristServiceContent() {
        return wristServiceContent;
    }

    public String getWristServiceTitle() {
        return wristServiceTitle;
    }

    public void setWristServiceTitle(String wristServiceTitle) {
        this.wristServiceTitle = wristServiceTitle;
    }

    public void setWristServiceContent(String wristServiceContent) {
        this.wristServiceContent = wristServiceContent;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is written before the content, and the Parcel constructor reads them in that
        // same order; changing the order on only one side would swap the two strings. Null strings
        // pass through as null.
        dest.writeString(this.wristServiceTitle);
        dest.writeString(this.wristServiceContent);

    }

    protected WristServiceInfo(Parcel in) {
        this.wristServiceTitle = in.readString();
        this.wristServiceContent = in.readString();

    }

    /**
     * Static CREATOR that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WristServiceInfo> CREATOR = new Parcelable
            .Creator<WristServiceInfo>() {
        @Override
        public WristServiceInfo createFromParcel(Parcel source) {
            return new WristServiceInfo(source);
        }

        @Override
        public WristServiceInfo[] newArray(int size) {
            return new WristServiceInfo[size];
        }
    };
}
