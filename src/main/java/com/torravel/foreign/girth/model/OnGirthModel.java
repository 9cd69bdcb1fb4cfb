/*
 * Holds one girth measurement record: twelve body sites, each with a float value and an int unit
 * code, plus record and user ids, a time stamp, a time zone, device strings, an update time and a
 * whr value. Gson maps it from JSON through the annotated keys, MeasureRecord lets it be listed
 * and sorted with other records, and Parcelable lets it pass between Android components. The
 * stored time stamp is in seconds, and the MeasureRecord getters turn it into milliseconds.
 * writeToParcel and the Parcel constructor must stay in step, field by field.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import measure.core.data.record.model.MeasureRecord;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OnGirthModel implements MeasureRecord, Parcelable {
    /**
     * OnDownloadGirthModel passes this CREATOR to createTypedArrayList to rebuild each record from
     * a parcel.
     */
    public static final Creator<OnGirthModel> CREATOR = new Creator<OnGirthModel>() {
        @Override
        public OnGirthModel createFromParcel(Parcel source) {
            return new OnGirthModel(source);
        }

        @Override
        public OnGirthModel[] newArray(int size) {
            return new OnGirthModel[size];
        }
    };
    @SerializedName("girth_id")
    private long girthId;
    @SerializedName("user_id")
    private long userId;
    /**
     * Seconds; getDate and getMeasureTimeStamp multiply it by 1000 to get milliseconds.
     */
    @SerializedName("time_stamp")
    private long timeStamp;
    /**
     * Kept as the JSON string; getDate ignores it and builds the Date from timeStamp alone.
     */
    @SerializedName("time_zone")
    private String timeZone;
    @SerializedName("mac")
    private String mac;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("scale_name")
    private String scaleName;
    /**
     * Each body site below has a value field and a unit field; a site missing from the JSON keeps
     * 0 for both, as Gson leaves primitive fields at their defaults.
     */
    @SerializedName("neck_value")
    private float neckValue;
    @SerializedName("neck_unit")
    private int neckUnit;
    @SerializedName("shoulder_value")
    private float shoulderValue;
    @SerializedName("shoulder_unit")
    private int shoulderUnit;
    @SerializedName("chest_value")
    private float chestValue;
    @SerializedName("chest_unit")
    private int chestUnit;
    @SerializedName("waist_value")
    private float waistValue;
    @SerializedName("waist_unit")
    private int waistUnit;
    @SerializedName("hip_value")
    private float hipValue;
    @SerializedName("hip_unit")
    private int hipUnit;
    @SerializedName("left_arm_value")
    private float leftArmValue;
    @SerializedName("left_arm_unit")
    private int leftArmUnit;
    @SerializedName("left_thigh_value")
    private float leftThighValue;
    @SerializedName("left_thigh_unit")
    private int leftThighUnit;
    @SerializedName("left_calf_value")
    private float leftCalfValue;
    @SerializedName("left_calf_unit")
    private int leftCalfUnit;
    @SerializedName("right_arm_value")
    private float rightArmValue;
    @SerializedName("right_arm_unit")
    private int rightArmUnit;
    @SerializedName("right_thigh_value")
    private float rightThighValue;
    @SerializedName("right_thigh_unit")
    private int rightThighUnit;
    @SerializedName("right_calf_value")
    private float rightCalfValue;
    @SerializedName("right_calf_unit")
    private int rightCalfUnit;
    @SerializedName("abdomen_value")
    private float abdomenValue;
    @SerializedName("abdomen_unit")
    private int abdomenUnit;
    /**
     * Not used by compareTo, which orders records by timeStamp only.
     */
    @SerializedName("updated_at")
    private long updatedAt;
    /**
     * Has no SerializedName, so Gson uses the field name itself; it is set through the
     * MeasureRecord setter and carried through the parcel as one byte.
     */
    private boolean isHistorySelected;
    /**
     * A boxed Float, so a JSON without whr_value leaves it null rather than 0; getWhrValue turns
     * that null into 0, while toString and the parcel keep the null.
     */
    @SerializedName("whr_value")
    private Float whrValue;

    public OnGirthModel() {
    }

    /**
     * These getters and setters return and store each field as it is, with no unit conversion, so
     * a value is only meaningful with its matching unit code.
     */
    public int getAbdomenUnit() {
        return abdomenUnit;
    }

    public float getAbdomenValue() {
        return abdomenValue;
    }

    public int getChestUnit() {
        return chestUnit;
    }

    public float getChestValue() {
        return chestValue;
    }

    /**
     * Builds a new Date on each call, so changing the returned Date does not change this record.
     */
    @Override
    public Date getDate() {
        // Because timeStamp is already a long, the product stays in long arithmetic; a time stamp
        // of 90 gives a Date 90,000 ms after the epoch.
        return new Date(timeStamp * 1000l);
    }

    public long getGirthId() {
        return girthId;
    }

    public int getHipUnit() {
        return hipUnit;
    }

    public float getHipValue() {
        return hipValue;
    }

    @Override
    public String getInternalModel() {
        return internalModel;
    }

    public int getLeftArmUnit() {
        return leftArmUnit;
    }

    public float getLeftArmValue() {
        return leftArmValue;
    }

    public int getLeftCalfUnit() {
        return leftCalfUnit;
    }

    public float getLeftCalfValue() {
        return leftCalfValue;
    }

    public int getLeftThighUnit() {
        return leftThighUnit;
    }

    public float getLeftThighValue() {
        return leftThighValue;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Used by compareTo. For example, records at 100 s and 200 s give 100000 and 200000 ms, and
     * for the older record Long.compare(200000, 100000) returns 1, so the newer record sorts
     * first.
     */
    @Override
    public long getMeasureTimeStamp() {
        return timeStamp * 1000l;
    }

    public int getNeckUnit() {
        return neckUnit;
    }

    public float getNeckValue() {
        return neckValue;
    }

    public int getRightArmUnit() {
        return rightArmUnit;
    }

    public float getRightArmValue() {
        return rightArmValue;
    }

    public int getRightCalfUnit() {
        return rightCalfUnit;
    }

    public float getRightCalfValue() {
        return rightCalfValue;
    }

    public int getRightThighUnit() {
        return rightThighUnit;
    }

    public float getRightThighValue() {
        return rightThighValue;
    }

    @Override
    public String getScaleName() {
        return scaleName;
    }

    public int getShoulderUnit() {
        return shoulderUnit;
    }

    public float getShoulderValue() {
        return shoulderValue;
    }

    @Override
    public long getServerId() {
        return 0;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    public int getWaistUnit() {
        return waistUnit;
    }

    public float getWaistValue() {
        return waistValue;
    }

    public float getWhrValue() {
        // Returns 0 when whrValue is null, like the other values the JSON may omit.
        return whrValue == null ? 0f : whrValue;
    }

    @Override
    public boolean isHistorySelected() {
        return isHistorySelected;
    }

    public void setAbdomenUnit(int abdomenUnit) {
        this.abdomenUnit = abdomenUnit;
    }

    public void setAbdomenValue(float abdomenValue) {
        this.abdomenValue = abdomenValue;
    }

    public void setChestUnit(int chestUnit) {
        this.chestUnit = chestUnit;
    }

    public void setChestValue(float chestValue) {
        this.chestValue = chestValue;
    }

    public void setGirthId(long girthId) {
        this.girthId = girthId;
    }

    public void setHipUnit(int hipUnit) {
        this.hipUnit = hipUnit;
    }

    public void setHipValue(float hipValue) {
        this.hipValue = hipValue;
    }

    /**
     * Only stores the flag; it has no JSON key of its own but is kept in the parcel.
     */
    @Override
    public void setHistorySelected(boolean historySelected) {
        isHistorySelected = historySelected;
    }

    @Override
    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLeftArmUnit(int leftArmUnit) {
        this.leftArmUnit = leftArmUnit;
    }

    public void setLeftArmValue(float leftArmValue) {
        this.leftArmValue = leftArmValue;
    }

    public void setLeftCalfUnit(int leftCalfUnit) {
        this.leftCalfUnit = leftCalfUnit;
    }

    public void setLeftCalfValue(float leftCalfValue) {
        this.leftCalfValue = leftCalfValue;
    }

    @Override
    public void setServerId(long id) {

    }

    public void setLeftThighUnit(int leftThighUnit) {
        this.leftThighUnit = leftThighUnit;
    }

    public void setLeftThighValue(float leftThighValue) {
        this.leftThighValue = leftThighValue;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNeckUnit(int neckUnit) {
        this.neckUnit = neckUnit;
    }

    public void setNeckValue(float neckValue) {
        this.neckValue = neckValue;
    }

    public void setRightArmUnit(int rightArmUnit) {
        this.rightArmUnit = rightArmUnit;
    }

    public void setRightArmValue(float rightArmValue) {
        this.rightArmValue = rightArmValue;
    }

    public void setRightCalfUnit(int rightCalfUnit) {
        this.rightCalfUnit = rightCalfUnit;
    }

    public void setRightCalfValue(float rightCalfValue) {
        this.rightCalfValue = rightCalfValue;
    }

    public void setRightThighUnit(int rightThighUnit) {
        this.rightThighUnit = rightThighUnit;
    }

    public void setRightThighValue(float rightThighValue) {
        this.rightThighValue = rightThighValue;
    }

    @Override
    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setShoulderUnit(int shoulderUnit) {
        this.shoulderUnit = shoulderUnit;
    }

    public void setShoulderValue(float shoulderValue) {
        this.shoulderValue = shoulderValue;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWaistUnit(int waistUnit) {
        this.waistUnit = waistUnit;
    }

    public void setWaistValue(float waistValue) {
        this.waistValue = waistValue;
    }

    /**
     * Takes a primitive float and boxes it, so this setter cannot put whrValue back to null.
     */
    public void setWhrValue(float whrValue) {
        this.whrValue = whrValue;
    }

    /**
     * Prints whrValue as stored, so a missing value shows as null here even though getWhrValue
     * returns 0.
     */
    @Override
    public String toString() {
        return "OnGirthModel{" +
                "girthId=" + girthId +
                ", userId=" + userId +
                ", timeStamp=" + timeStamp +
                ", timeZone='" + timeZone + '\'' +
                ", mac='" + mac + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", neckValue=" + neckValue +
                ", neckUnit=" + neckUnit +
                ", shoulderValue=" + shoulderValue +
                ", shoulderUnit=" + shoulderUnit +
                ", chestValue=" + chestValue +
                ", chestUnit=" + chestUnit +
                ", waistValue=" + waistValue +
                ", waistUnit=" + waistUnit +
                ", hipValue=" + hipValue +
                ", hipUnit=" + hipUnit +
                ", leftArmValue=" + leftArmValue +
                ", leftArmUnit=" + leftArmUnit +
                ", leftThighValue=" + leftThighValue +
                ", leftThighUnit=" + leftThighUnit +
                ", leftCalfValue=" + leftCalfValue +
                ", leftCalfUnit=" + leftCalfUnit +
                ", rightArmValue=" + rightArmValue +
                ", rightArmUnit=" + rightArmUnit +
                ", rightThighValue=" + rightThighValue +
                ", rightThighUnit=" + rightThighUnit +
                ", rightCalfValue=" + rightCalfValue +
                ", rightCalfUnit=" + rightCalfUnit +
                ", abdomenValue=" + abdomenValue +
                ", abdomenUnit=" + abdomenUnit +
                ", updatedAt=" + updatedAt +
                ", whrValue=" + whrValue +
                '}';
    }

    // Newest girth records first; other record types are treated as equal
    @Override
    public int compareTo(@NonNull MeasureRecord o) {
        // Equal timestamps return 0, and other record types return 0.
        if (o instanceof OnGirthModel) {
            // Compares the millisecond values in reverse, so a newer record gives -1 and sorts
            // first.
            return Long.compare(o.getMeasureTimeStamp(), getMeasureTimeStamp());
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, isHistorySelected included, in declaration order. The Parcel constructor
     * reads them back in that same order, so a field added to only one side would shift every
     * value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.girthId);
        dest.writeLong(this.userId);
        dest.writeLong(this.timeStamp);
        // writeString keeps a null string null on the reading side, so missing strings survive the
        // round trip.
        dest.writeString(this.timeZone);
        dest.writeString(this.mac);
        dest.writeString(this.internalModel);
        dest.writeString(this.scaleName);
        dest.writeFloat(this.neckValue);
        dest.writeInt(this.neckUnit);
        dest.writeFloat(this.shoulderValue);
        dest.writeInt(this.shoulderUnit);
        dest.writeFloat(this.chestValue);
        dest.writeInt(this.chestUnit);
        dest.writeFloat(this.waistValue);
        dest.writeInt(this.waistUnit);
        dest.writeFloat(this.hipValue);
        dest.writeInt(this.hipUnit);
        dest.writeFloat(this.leftArmValue);
        dest.writeInt(this.leftArmUnit);
        dest.writeFloat(this.leftThighValue);
        dest.writeInt(this.leftThighUnit);
        dest.writeFloat(this.leftCalfValue);
        dest.writeInt(this.leftCalfUnit);
        dest.writeFloat(this.rightArmValue);
        dest.writeInt(this.rightArmUnit);
        dest.writeFloat(this.rightThighValue);
        dest.writeInt(this.rightThighUnit);
        dest.writeFloat(this.rightCalfValue);
        dest.writeInt(this.rightCalfUnit);
        dest.writeFloat(this.abdomenValue);
        dest.writeInt(this.abdomenUnit);
        dest.writeLong(this.updatedAt);
        // Stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isHistorySelected ? (byte) 1 : (byte) 0);
        // Written as a value, so a null whrValue is kept.
        dest.writeValue(this.whrValue);
    }

    /**
     * Mirrors writeToParcel step for step; each body site is read as a float value and then an int
     * unit, the order in which they were written.
     */
    protected OnGirthModel(Parcel in) {
        this.girthId = in.readLong();
        this.userId = in.readLong();
        this.timeStamp = in.readLong();
        this.timeZone = in.readString();
        this.mac = in.readString();
        this.internalModel = in.readString();
        this.scaleName = in.readString();
        this.neckValue = in.readFloat();
        this.neckUnit = in.readInt();
        this.shoulderValue = in.readFloat();
        this.shoulderUnit = in.readInt();
        this.chestValue = in.readFloat();
        this.chestUnit = in.readInt();
        this.waistValue = in.readFloat();
        this.waistUnit = in.readInt();
        this.hipValue = in.readFloat();
        this.hipUnit = in.readInt();
        this.leftArmValue = in.readFloat();
        this.leftArmUnit = in.readInt();
        this.leftThighValue = in.readFloat();
        this.leftThighUnit = in.readInt();
        this.leftCalfValue = in.readFloat();
        this.leftCalfUnit = in.readInt();
        this.rightArmValue = in.readFloat();
        this.rightArmUnit = in.readInt();
        this.rightThighValue = in.readFloat();
        this.rightThighUnit = in.readInt();
        this.rightCalfValue = in.readFloat();
        this.rightCalfUnit = in.readInt();
        this.abdomenValue = in.readFloat();
        this.abdomenUnit = in.readInt();
        this.updatedAt = in.readLong();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.isHistorySelected = in.readByte() != 0;
        // Restores whrValue as written, null included.
        this.whrValue = (Float) in.readValue(Float.class.getClassLoader());
    }

}
