/*
 * Carries one phone notification for a wrist device: an integer type plus name, title and text
 * strings, as a bean that Android can pass through a Parcel. Any of the three strings may be null,
 * since Parcel string writes and reads carry null through.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @说明 手环消息通知
 */
public class WristMsg implements Parcelable {

    private int msgType;
    private String notificationName;
    /**
     * 通知标题
     */
    private String notificationTitle;
    /**
     * 通知内容
     */
    private String notificationText;

    public WristMsg() {

    }

    public int getMsgType() {
        return msgType;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    @Override
    public String toString() {
        return "WristMsg{" +
                "notificationText='" + notificationText + '\'' +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", msgType=" + msgType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is text, title, type, name, which differs from the field order. The
        // Parcel constructor reads the same sequence, so both must change together or values land
        // in the wrong fields.
        dest.writeString(this.notificationText);
        dest.writeString(this.notificationTitle);
        dest.writeInt(this.msgType);
        dest.writeString(this.notificationName);

    }

    /**
     * Each read consumes the next value written by writeToParcel; reading a String where an int
     * was written would misalign every later field.
     */
    protected WristMsg(Parcel in) {
        this.notificationText = in.readString();
        this.notificationTitle = in.readString();
        this.msgType = in.readInt();
        this.notificationName = in.readString();

    }

    /**
     * Static CREATOR that Android requires for rebuilding WristMsg objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<WristMsg> CREATOR = new Parcelable
            .Creator<WristMsg>() {
        @Override
        public WristMsg createFromParcel(Parcel source) {
            return new WristMsg(source);
        }

        @Override
        public WristMsg[] newArray(int size) {
            return new WristMsg[size];
        }
    };
}
