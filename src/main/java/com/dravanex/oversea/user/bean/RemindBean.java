/*
 * Carries one reminder that Gson parses from snake_case JSON keys, and passes it between Android
 * components as a Parcelable. Start and end hours and minutes are kept as strings, while flags and
 * modes are ints. intervalMillis turns the interval, counted in hours, into milliseconds, and
 * valid combines the enable and invalid flags into one check. writeToParcel and the Parcel
 * constructor walk the fourteen fields in one fixed order, which both must keep.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class RemindBean implements Parcelable {

    /**
     * Integer timestamp taken from time_stamp; it is carried through the parcel unchanged.
     */
    @SerializedName("time_stamp")
    private int timeStamp;
    @SerializedName("remind_id")
    private String remindId;
    @SerializedName("remind_hour")
    private String remindHour;
    @SerializedName("remind_minute")
    private String remindMinute;
    @SerializedName("repeat_status")
    private int repeatStatus;
    @SerializedName("enable_flag")
    private int enableFlag;
    @SerializedName("remind_type")
    private String remindType;
    @SerializedName("remind_key")
    private String remindKey;
    @SerializedName("upload_flag")
    private int uploadFlag;
    @SerializedName("remind_method")
    private int remindMethod;
    /**
     * Interval in hours, possibly fractional; intervalMillis scales it by the number of
     * milliseconds in one hour.
     */
    @SerializedName("remind_interval")
    private float remindInterval;
    @SerializedName("remind_end_hour")
    private String remindEndHour;
    @SerializedName("remind_end_minute")
    private String remindEndMinute;
    @SerializedName("remind_invalid_flag")
    private int remindInvalidFlag;

    public int getEnableFlag() {
        return enableFlag;
    }

    public String getRemindEndHour() {
        return remindEndHour;
    }

    public String getRemindEndMinute() {
        return remindEndMinute;
    }

    public String getRemindHour() {
        return remindHour;
    }

    public String getRemindId() {
        return remindId;
    }

    public float getRemindInterval() {
        return remindInterval;
    }

    public int getRemindInvalidFlag() {
        return remindInvalidFlag;
    }

    public String getRemindKey() {
        return remindKey;
    }

    public int getRemindMethod() {
        return remindMethod;
    }

    public String getRemindMinute() {
        return remindMinute;
    }

    public String getRemindType() {
        return remindType;
    }

    public int getRepeatStatus() {
        return repeatStatus;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Multiplies the float hours by 3,600,000 and truncates toward zero on the cast to long, so
     * 1.5 gives 5,400,000, 0.25 gives 900,000 and 0 gives 0. The product is computed as a float,
     * so very large intervals lose precision before the cast.
     */
    public long intervalMillis() {
        return (long) (remindInterval * TimeUnit.HOURS.toMillis(1));
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setRemindEndHour(String remindEndHour) {
        this.remindEndHour = remindEndHour;
    }

    public void setRemindEndMinute(String remindEndMinute) {
        this.remindEndMinute = remindEndMinute;
    }

    public void setRemindHour(String remindHour) {
        this.remindHour = remindHour;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setRemindInterval(float remindInterval) {
        this.remindInterval = remindInterval;
    }

    public void setRemindInvalidFlag(int remindInvalidFlag) {
        this.remindInvalidFlag = remindInvalidFlag;
    }

    public void setRemindKey(String remindKey) {
        this.remindKey = remindKey;
    }

    public void setRemindMethod(int remindMethod) {
        this.remindMethod = remindMethod;
    }

    public void setRemindMinute(String remindMinute) {
        this.remindMinute = remindMinute;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public void setRepeatStatus(int repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    /**
     * Strings are quoted except the end hour and end minute, which print bare; a null string
     * prints as null.
     */
    @Override
    public String toString() {
        return "RemindBean{" +
                "timeStamp=" + timeStamp +
                ", remindId='" + remindId + '\'' +
                ", remindHour='" + remindHour + '\'' +
                ", remindMinute='" + remindMinute + '\'' +
                ", repeatStatus=" + repeatStatus +
                ", enableFlag=" + enableFlag +
                ", remindType='" + remindType + '\'' +
                ", remindKey='" + remindKey + '\'' +
                ", uploadFlag=" + uploadFlag +
                ", remindMethod=" + remindMethod +
                ", remindInterval=" + remindInterval +
                ", remindEndHour=" + remindEndHour +
                ", remindEndMinute=" + remindEndMinute +
                ", remindInvalidFlag=" + remindInvalidFlag +
                '}';
    }

    /**
     * True only when enableFlag is exactly 1 and remindInvalidFlag is 0. For example, enableFlag 1
     * with remindInvalidFlag 1 gives false, and any enableFlag other than 1, such as 0 or 2, gives
     * false whatever the other flag holds.
     */
    public boolean valid() {
        return enableFlag == 1 && remindInvalidFlag == 0;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The Parcel constructor reads the same
        // fourteen values in the same sequence, so adding, removing or reordering a field must
        // change both places, or later reads pick up the wrong values.
        dest.writeInt(this.timeStamp);
        dest.writeString(this.remindId);
        dest.writeString(this.remindHour);
        dest.writeString(this.remindMinute);
        dest.writeInt(this.repeatStatus);
        dest.writeInt(this.enableFlag);
        dest.writeString(this.remindType);
        dest.writeString(this.remindKey);
        dest.writeInt(this.uploadFlag);
        dest.writeInt(this.remindMethod);
        dest.writeFloat(this.remindInterval);
        dest.writeString(this.remindEndHour);
        dest.writeString(this.remindEndMinute);
        dest.writeInt(this.remindInvalidFlag);
    }

    /**
     * No-argument constructor that Gson uses before filling fields, and that callers use before
     * filling fields through setters.
     */
    public RemindBean() {
    }

    protected RemindBean(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote; a mismatch in order or type shifts
        // every later field.
        this.timeStamp = in.readInt();
        this.remindId = in.readString();
        this.remindHour = in.readString();
        this.remindMinute = in.readString();
        this.repeatStatus = in.readInt();
        this.enableFlag = in.readInt();
        this.remindType = in.readString();
        this.remindKey = in.readString();
        this.uploadFlag = in.readInt();
        this.remindMethod = in.readInt();
        this.remindInterval = in.readFloat();
        this.remindEndHour = in.readString();
        this.remindEndMinute = in.readString();
        this.remindInvalidFlag = in.readInt();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel, including inside typed
     * lists.
     */
    public static final Creator<RemindBean> CREATOR = new Creator<RemindBean>() {
        @Override
        public RemindBean createFromParcel(Parcel source) {
            return new RemindBean(source);
        }

        @Override
        public RemindBean[] newArray(int size) {
            return new RemindBean[size];
        }
    };
}
