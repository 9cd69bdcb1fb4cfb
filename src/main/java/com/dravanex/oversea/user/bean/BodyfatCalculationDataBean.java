/*
 * Holds a body fat value recorded for a user, with a remark, a timestamp and upload flags for
 * several health services. Gson exchanges it as JSON, and it is passed as a Parcelable. Unlike the
 * blood pressure bean, its upload flags are ordinary serialized fields with their own JSON keys,
 * so they travel in JSON as well as in the Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BodyfatCalculationDataBean implements Parcelable {

    @SerializedName("user_id")
    private String userId;

    /**
     * A long, unlike the int timestamp of the blood pressure bean, so the Parcel uses writeLong
     * and readLong for it; reading it as an int would misalign every later field.
     */
    @SerializedName("time_stamp")
    private long   timestamp;

    @SerializedName("bodyfat_calculation_id")
    private String bodyfatCalculationId;

    @SerializedName("bodyfat")
    private double bodyfat;

    @SerializedName("remark")
    private String remark;

    /**
     * These four flags are plain ints set from JSON or from the setters, and a missing key leaves
     * 0.
     */
    @SerializedName("is_upload")
    private int    isUpload;

    @SerializedName("is_upload_google_fit")
    private int    isUploadGoogleFit;

    @SerializedName("is_upload_fitbit")
    private int    isUploadFitbit;

    @SerializedName("is_upload_health_connect")
    private int    isUploadHealthConnect;

    public double getBodyfat() {
        return bodyfat;
    }

    public String getBodyfatCalculationId() {
        return bodyfatCalculationId;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public int getIsUploadFitbit() {
        return isUploadFitbit;
    }

    public int getIsUploadGoogleFit() {
        return isUploadGoogleFit;
    }

    public int getIsUploadHealthConnect() {
        return isUploadHealthConnect;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBodyfatCalculationId(String bodyfatCalculationId) {
        this.bodyfatCalculationId = bodyfatCalculationId;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setIsUploadFitbit(int isUploadFitbit) {
        this.isUploadFitbit = isUploadFitbit;
    }

    public void setIsUploadGoogleFit(int isUploadGoogleFit) {
        this.isUploadGoogleFit = isUploadGoogleFit;
    }

    public void setIsUploadHealthConnect(int isUploadHealthConnect) {
        this.isUploadHealthConnect = isUploadHealthConnect;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Gson uses this no-argument constructor and then sets the fields by reflection.
     */
    public BodyfatCalculationDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the order the Parcel constructor reads them, so a change on one
     * side needs the same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.bodyfatCalculationId);
        dest.writeDouble(this.bodyfat);
        dest.writeString(this.remark);
        dest.writeInt(this.isUpload);
        dest.writeInt(this.isUploadGoogleFit);
        dest.writeInt(this.isUploadFitbit);
        dest.writeInt(this.isUploadHealthConnect);
    }

    /**
     * Protected so that instances come from CREATOR; it reads each value in the order
     * writeToParcel wrote it.
     */
    protected BodyfatCalculationDataBean(Parcel in) {
        this.userId = in.readString();
        this.timestamp = in.readLong();
        this.bodyfatCalculationId = in.readString();
        this.bodyfat = in.readDouble();
        this.remark = in.readString();
        this.isUpload = in.readInt();
        this.isUploadGoogleFit = in.readInt();
        this.isUploadFitbit = in.readInt();
        this.isUploadHealthConnect = in.readInt();
    }

    /**
     * The platform finds this field by name when unmarshalling; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<BodyfatCalculationDataBean> CREATOR = new Creator<BodyfatCalculationDataBean>() {
        @Override
        public BodyfatCalculationDataBean createFromParcel(Parcel source) {
            return new BodyfatCalculationDataBean(source);
        }

        @Override
        public BodyfatCalculationDataBean[] newArray(int size) {
            return new BodyfatCalculationDataBean[size];
        }
    };
}
