/*
 * Carries one set of pressure and heart-rate readings together with unit, judgment, error, storage
 * position, user index and time, and copies them across Android Parcels. writeToParcel and the
 * Parcel constructor, which CREATOR calls, must use the same field order. readFromParcel repeats
 * the constructor's reads so an existing instance can be refilled in place. Enum fields travel as
 * ordinals with -1 for null, and the two Integer fields go through writeValue so that null
 * survives the trip. All other members are plain getters and setters that do no checking.
 */
package com.dravanex.turgoscope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.turgoscope.constant.MeasureError;
import com.dravanex.turgoscope.constant.PressureJudgment;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType;

public class TurgoScopeMeasureData implements Parcelable {

    private double diastolicPressure;

    private double systolicPressure;

    private int heartRate;

    private PressureUnit unit;

    private PressureJudgment judgment;

    private MeasureError measureError;

    /**
     * Boxed so it can be null; writeValue and readValue carry that null through a Parcel, which
     * writeInt could not.
     */
    private Integer storageTotalCount;

    /**
     * Nullable like storageTotalCount, parceled the same way and placed last in the field order.
     */
    private Integer curStorageIndex;

    private TurgoScopeMeasureDataType dataType;

    private int deviceUserIndex;

    private long measureTime;

    /**
     * Leaves every field at its default: zeros for the numbers, and null for the enums and the two
     * Integer counters.
     */
    public TurgoScopeMeasureData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public Integer getCurStorageIndex() {
        return curStorageIndex;
    }

    public TurgoScopeMeasureDataType getDataType() {
        return dataType;
    }

    /*
     * 固件标识用户
     */
    public int getDeviceUserIndex() {
        return deviceUserIndex;
    }

    public double getDiastolicPressure() {
        return diastolicPressure;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public PressureJudgment getJudgment() {
        return judgment;
    }

    public MeasureError getMeasureError() {
        return measureError;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public Integer getStorageTotalCount() {
        return storageTotalCount;
    }

    public double getSystolicPressure() {
        return systolicPressure;
    }

    public PressureUnit getUnit() {
        return unit;
    }

    /**
     * Refills this instance in exactly the order writeToParcel wrote it. An ordinal of -1 becomes
     * null, and an ordinal outside the current enum's range throws ArrayIndexOutOfBoundsException,
     * so enum constants must keep their order between the writing and the reading side.
     */
    public void readFromParcel(Parcel parcel) {
        int tmpDataType = parcel.readInt();
        this.dataType = tmpDataType == -1 ? null : TurgoScopeMeasureDataType.values()[tmpDataType];
        this.deviceUserIndex = parcel.readInt();
        this.measureTime = parcel.readLong();
        this.diastolicPressure = parcel.readDouble();
        this.systolicPressure = parcel.readDouble();
        this.heartRate = parcel.readInt();
        int tmpUnit = parcel.readInt();
        this.unit = tmpUnit == -1 ? null : PressureUnit.values()[tmpUnit];
        int tmpJudgment = parcel.readInt();
        this.judgment = tmpJudgment == -1 ? null : PressureJudgment.values()[tmpJudgment];
        int tmpMeasureError = parcel.readInt();
        this.measureError = tmpMeasureError == -1 ? null : MeasureError.values()[tmpMeasureError];
        // readValue returns null when writeValue was given null, so the cast keeps the absent case
        // instead of failing.
        this.storageTotalCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.curStorageIndex = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    public void setCurStorageIndex(Integer curStorageIndex) {
        this.curStorageIndex = curStorageIndex;
    }

    public void setDataType(TurgoScopeMeasureDataType dataType) {
        this.dataType = dataType;
    }

    public void setDeviceUserIndex(int deviceUserIndex) {
        this.deviceUserIndex = deviceUserIndex;
    }

    public void setDiastolicPressure(double diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setJudgment(PressureJudgment judgment) {
        this.judgment = judgment;
    }

    public void setMeasureError(MeasureError measureError) {
        this.measureError = measureError;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setStorageTotalCount(Integer storageTotalCount) {
        this.storageTotalCount = storageTotalCount;
    }

    public void setSystolicPressure(double systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public void setUnit(PressureUnit unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string: enums are quoted, so a null enum shows as "null", while a
        // null counter appears as a bare null.
        return "{\"TurgoScopeMeasureData\": {\"dataType\": \"" + this.dataType + '\"' +
                ", \"deviceUserIndex\":" + this.deviceUserIndex +
                ", \"measureTime\":" + this.measureTime +
                ", \"diastolicPressure\":" + this.diastolicPressure +
                ", \"systolicPressure\":" + this.systolicPressure +
                ", \"heartRate\":" + this.heartRate +
                ", \"unit\": \"" + this.unit + "\"" +
                ", \"judgment\": \"" + this.judgment + "\"" +
                ", \"measureError\": \"" + this.measureError + "\"" +
                ", \"storageTotalCount\":" + this.storageTotalCount +
                ", \"curStorageIndex\":" + this.curStorageIndex + "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum's ordinal, or -1 for null; for example, the third constant is written as
        // 2 and read back through values()[2].
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeInt(this.deviceUserIndex);
        dest.writeLong(this.measureTime);
        dest.writeDouble(this.diastolicPressure);
        dest.writeDouble(this.systolicPressure);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.unit == null ? -1 : this.unit.ordinal());
        dest.writeInt(this.judgment == null ? -1 : this.judgment.ordinal());
        dest.writeInt(this.measureError == null ? -1 : this.measureError.ordinal());
        // writeValue tags the type before the value, which is why null is allowed here and why
        // readValue must be used on the other side.
        dest.writeValue(this.storageTotalCount);
        dest.writeValue(this.curStorageIndex);
    }

    /**
     * Called by CREATOR and performs the same reads as readFromParcel, so any change to the field
     * order has to be made here, in readFromParcel and in writeToParcel together.
     */
    protected TurgoScopeMeasureData(Parcel in) {
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : TurgoScopeMeasureDataType.values()[tmpDataType];
        this.deviceUserIndex = in.readInt();
        this.measureTime = in.readLong();
        this.diastolicPressure = in.readDouble();
        this.systolicPressure = in.readDouble();
        this.heartRate = in.readInt();
        int tmpUnit = in.readInt();
        this.unit = tmpUnit == -1 ? null : PressureUnit.values()[tmpUnit];
        int tmpJudgment = in.readInt();
        this.judgment = tmpJudgment == -1 ? null : PressureJudgment.values()[tmpJudgment];
        int tmpMeasureError = in.readInt();
        this.measureError = tmpMeasureError == -1 ? null : MeasureError.values()[tmpMeasureError];
        this.storageTotalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.curStorageIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TurgoScopeMeasureData> CREATOR = new Parcelable.Creator<TurgoScopeMeasureData>() {
        @Override
        public TurgoScopeMeasureData createFromParcel(Parcel source) {
            return new TurgoScopeMeasureData(source);
        }

        @Override
        public TurgoScopeMeasureData[] newArray(int size) {
            return new TurgoScopeMeasureData[size];
        }
    };
}
