/*
 * Holds five integer readings about a wrist device (battery, BLE version, firmware version,
 * company code and type) as a plain bean that Android can flatten into a Parcel and rebuild.
 * Setters store values unchecked. writeToParcel and the Parcel constructor must stay in step,
 * because the Parcel holds only bare ints with no field names.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @说明 手环的基本信息
 */
public class WristInfo implements Parcelable {

    private int batteryInfo;
    private int bleVersion;
    private int firmwareVersion;
    private int companyCode;
    private int wristType;

    public WristInfo() {
    }

    public int getBatteryInfo() {
        return batteryInfo;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public int getWristType() {
        return wristType;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setBatteryInfo(int batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setWristType(int wristType) {
        this.wristType = wristType;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    @Override
    public String toString() {
        return "WristInfo{" +
                "bleVersion=" + bleVersion +
                ", firmwareVersion=" + firmwareVersion +
                ", batteryInfo=" + batteryInfo +
                ", companyCode=" + companyCode +
                ", wristType=" + wristType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order bleVersion, firmwareVersion, batteryInfo, companyCode,
        // wristType, which is not the declaration order. The Parcel constructor reads them back in
        // exactly this order, so reordering or adding a field here needs the same change there.
        dest.writeInt(this.bleVersion);
        dest.writeInt(this.firmwareVersion);
        dest.writeInt(this.batteryInfo);
        dest.writeInt(this.companyCode);
        dest.writeInt(this.wristType);
    }

    /**
     * Reached through CREATOR; each readInt takes the next int that writeToParcel wrote.
     */
    protected WristInfo(Parcel in) {
        this.bleVersion = in.readInt();
        this.firmwareVersion = in.readInt();
        this.batteryInfo = in.readInt();
        this.companyCode = in.readInt();
        this.wristType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WristInfo> CREATOR = new Parcelable
            .Creator<WristInfo>() {
        @Override
        public WristInfo createFromParcel(Parcel source) {
            return new WristInfo(source);
        }

        @Override
        public WristInfo[] newArray(int size) {
            return new WristInfo[size];
        }
    };


}
