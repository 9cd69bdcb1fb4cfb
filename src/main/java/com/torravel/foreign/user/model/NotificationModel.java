/*
 * Describes one notification with its id, cover picture, title, send time and read flag. Gson
 * fills it from JSON through the SerializedName keys, and it is passed between Android components
 * as a Parcelable. writeToParcel and the protected Parcel constructor handle the fields in the
 * same order (id, picture, title, send time, read flag) and must stay in step, because a Parcel
 * holds values by position only.
 */
package com.torravel.foreign.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 通知模型
 */
public class NotificationModel implements Parcelable {

    /**
     * Gson maps the JSON key notice_id onto this field, and the other SerializedName keys work the
     * same way.
     */
    @SerializedName("notice_id")
    private long noticeId;//通知Id
    @SerializedName("picture")
    private String picture;// 封面图地址
    @SerializedName("title")
    private String title;// 标题
    @SerializedName("send_at")
    private long sendAt;// 发送通知的时间
    @SerializedName("read_flag")
    private int readFlag;//是否已读

    public long getNoticeId() {
        return noticeId;
    }

    public String getPicture() {
        return picture;
    }

    public long getSendAt() {
        return sendAt;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSendAt(long sendAt) {
        this.sendAt = sendAt;
    }

    @Override
    public String toString() {
        // The id is printed under the label notificationId, not noticeId, so text matching this
        // output must look for notificationId.
        return "NotificationModel{" +
                "notificationId=" + noticeId +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", sendAt=" + sendAt +
                ", readFlag=" + readFlag +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added at the same position here and in the Parcel constructor.
        dest.writeLong(this.noticeId);
        dest.writeString(this.picture);
        dest.writeString(this.title);
        dest.writeLong(this.sendAt);
        dest.writeInt(this.readFlag);
    }

    public NotificationModel() {
    }

    protected NotificationModel(Parcel in) {
        this.noticeId = in.readLong();
        this.picture = in.readString();
        this.title = in.readString();
        this.sendAt = in.readLong();
        this.readFlag = in.readInt();
    }

    public static final Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
