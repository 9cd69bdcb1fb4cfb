/*
 * Holds one blood pressure reading that Gson exchanges as JSON and that Android components pass
 * between them as a Parcelable. Gson fills the annotated fields by their snake_case keys. Gson
 * skips the four transient upload counters, so they exist only in memory and in the Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR is what the
 * platform calls to rebuild instances, including the nested list of AverageBloodSource entries.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodDataBean implements Parcelable {

    /**
     * Gson fills each field from the key named in its annotation, and a key missing from the JSON
     * leaves null, 0 or 0.0.
     */
    @SerializedName("blood_pressure_id")
    private String bloodPressureId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_index")
    private int userIndex;

    /**
     * Systolic and diastolic are doubles while pulse is an int, so the Parcel writes them with
     * writeDouble and must read them back with readDouble at the same positions.
     */
    @SerializedName("systolic")
    private double systolic;

    @SerializedName("diastolic")
    private double diastolic;

    @SerializedName("blood_unit")
    private int bloodUnit;

    @SerializedName("blood_status")
    private int bloodStatus;

    @SerializedName("blood_standard")
    private int bloodStandard;

    @SerializedName("pulse")
    private int pulse;

    /**
     * Held as an int, so a value coming from JSON or from the setter must fit the signed 32-bit
     * range.
     */
    @SerializedName("time_stamp")
    private int timeStamp;

    @SerializedName("mac")
    private String mac;

    @SerializedName("internal_model")
    private String internalModel;

    @SerializedName("scale_name")
    private String scaleName;

    /**
     * Null when the JSON has no average_source key; the Parcel methods carry that null through
     * unchanged instead of turning it into an empty list.
     */
    @SerializedName("average_source")
    private List<AverageBloodSource> averageBloodSources;

    @SerializedName("device_name")
    private String deviceName;

    /**
     * Transient, so Gson neither writes nor reads these four upload counters. They start at 0 and
     * keep a value only through the setters and the Parcel round trip, never through JSON.
     */
    transient int isUpload = 0;

    transient int isUploadSamsungHealth = 0;

    transient int isUploadGoogleFit = 0;

    transient int isUploadHealthConnect = 0;

    public List<AverageBloodSource> getAverageBloodSources() {
        return averageBloodSources;
    }

    public String getBloodPressureId() {
        return bloodPressureId;
    }

    public int getBloodStandard() {
        return bloodStandard;
    }

    public int getBloodStatus() {
        return bloodStatus;
    }

    public int getBloodUnit() {
        return bloodUnit;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public double getDiastolic() {
        return diastolic;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public int getIsUploadGoogleFit() {
        return isUploadGoogleFit;
    }

    public int getIsUploadHealthConnect() {
        return isUploadHealthConnect;
    }

    public int getIsUploadSamsungHealth() {
        return isUploadSamsungHealth;
    }

    public String getMac() {
        return mac;
    }

    public int getPulse() {
        return pulse;
    }

    public String getScaleName() {
        return scaleName;
    }

    public double getSystolic() {
        return systolic;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setAverageBloodSources(List<AverageBloodSource> averageBloodSources) {
        this.averageBloodSources = averageBloodSources;
    }

    public void setBloodPressureId(String bloodPressureId) {
        this.bloodPressureId = bloodPressureId;
    }

    public void setBloodStandard(int bloodStandard) {
        this.bloodStandard = bloodStandard;
    }

    public void setBloodStatus(int bloodStatus) {
        this.bloodStatus = bloodStatus;
    }

    public void setBloodUnit(int bloodUnit) {
        this.bloodUnit = bloodUnit;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDiastolic(double diastolic) {
        this.diastolic = diastolic;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setIsUploadGoogleFit(int isUploadGoogleFit) {
        this.isUploadGoogleFit = isUploadGoogleFit;
    }

    public void setIsUploadHealthConnect(int isUploadHealthConnect) {
        this.isUploadHealthConnect = isUploadHealthConnect;
    }

    public void setIsUploadSamsungHealth(int isUploadSamsungHealth) {
        this.isUploadSamsungHealth = isUploadSamsungHealth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setSystolic(double systolic) {
        this.systolic = systolic;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /**
     * Includes the transient upload counters and prints the list through its elements' own
     * toString, so the output holds more than the JSON form of the same object.
     */
    @Override
    public String toString() {
        return "BloodDataBean{" +
                "bloodPressureId='" + bloodPressureId + '\'' +
                ", userId='" + userId + '\'' +
                ", userIndex=" + userIndex +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", bloodUnit=" + bloodUnit +
                ", bloodStatus=" + bloodStatus +
                ", bloodStandard=" + bloodStandard +
                ", pulse=" + pulse +
                ", timeStamp=" + timeStamp +
                ", mac='" + mac + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", averageBloodSources=" + averageBloodSources +
                ", isUpload=" + isUpload +
                ", isUploadSamsungHealth=" + isUploadSamsungHealth +
                ", isUploadGoogleFit=" + isUploadGoogleFit +
                ", isUploadHealthConnect=" + isUploadHealthConnect +
                '}';
    }

    /**
     * Gson uses this no-argument constructor when it is present and then sets the fields by
     * reflection.
     */
    public BloodDataBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these values back one for one in this sequence, so inserting,
     * removing or reordering a write without the matching read shifts every later value. Unlike
     * Gson, this path includes the transient upload counters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bloodPressureId);
        dest.writeString(this.userId);
        dest.writeInt(this.userIndex);
        dest.writeDouble(this.systolic);
        dest.writeDouble(this.diastolic);
        dest.writeInt(this.bloodUnit);
        dest.writeInt(this.bloodStatus);
        dest.writeInt(this.bloodStandard);
        dest.writeInt(this.pulse);
        dest.writeInt(this.timeStamp);
        dest.writeString(this.mac);
        dest.writeString(this.internalModel);
        dest.writeString(this.scaleName);
        dest.writeInt(this.isUpload);
        dest.writeInt(this.isUploadSamsungHealth);
        dest.writeInt(this.isUploadGoogleFit);
        dest.writeInt(this.isUploadHealthConnect);
        // writeTypedList records a null list as a marker, so a null list comes back as null rather
        // than empty, and it writes each element through that element's own writeToParcel.
        dest.writeTypedList(this.averageBloodSources);
        dest.writeString(this.deviceName);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; it is protected, so outside code
     * rebuilds instances through CREATOR.
     */
    protected BloodDataBean(Parcel in) {
        this.bloodPressureId = in.readString();
        this.userId = in.readString();
        this.userIndex = in.readInt();
        this.systolic = in.readDouble();
        this.diastolic = in.readDouble();
        this.bloodUnit = in.readInt();
        this.bloodStatus = in.readInt();
        this.bloodStandard = in.readInt();
        this.pulse = in.readInt();
        this.timeStamp = in.readInt();
        this.mac = in.readString();
        this.internalModel = in.readString();
        this.scaleName = in.readString();
        this.isUpload = in.readInt();
        this.isUploadSamsungHealth = in.readInt();
        this.isUploadGoogleFit = in.readInt();
        this.isUploadHealthConnect = in.readInt();
        // Needs AverageBloodSource.CREATOR to rebuild each element, and yields null when a null
        // list was written.
        this.averageBloodSources = in.createTypedArrayList(AverageBloodSource.CREATOR);
        this.deviceName = in.readString();
    }

    /**
     * The platform looks up this public static field by name to unmarshal instances; newArray only
     * allocates an array whose slots are all null.
     */
    public static final Creator<BloodDataBean> CREATOR = new Creator<BloodDataBean>() {
        @Override
        public BloodDataBean createFromParcel(Parcel source) {
            return new BloodDataBean(source);
        }

        @Override
        public BloodDataBean[] newArray(int size) {
            return new BloodDataBean[size];
        }
    };
}
