/*
 * Holds the properties of a scale found by the check plugin as a mutable bean: address, Bluetooth
 * name, model, accuracy, display type and two capability flags. Implements Parcelable so an
 * instance can cross an Android Parcel boundary. writeToParcel and the protected Parcel
 * constructor form a pair that must read fields in exactly the order they were written. The
 * framework rebuilds instances through CREATOR.
 */
package com.yolanda.qnblecheckplugin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class QNBleCheckScaleDevice implements Parcelable {
    private String mac;
    private String bleName;
    private String modelId;
    private QNBleCheckDeviceAccuracy deviceAccuracy;
    private QNSelleLorDisplayType displayType;
    private boolean supportMeasureBodyfat;
    private boolean isNewBleLibDevice;

    /**
     * Leaves every reference field null and both flags false until the setters run.
     */
    public QNBleCheckScaleDevice() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public QNBleCheckDeviceAccuracy getDeviceAccuracy() {
        return deviceAccuracy;
    }

    public void setDeviceAccuracy(QNBleCheckDeviceAccuracy deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }

    public QNSelleLorDisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(QNSelleLorDisplayType displayType) {
        this.displayType = displayType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public boolean isNewBleLibDevice() {
        return isNewBleLibDevice;
    }

    public void setNewBleLibDevice(boolean newBleLibDevice) {
        isNewBleLibDevice = newBleLibDevice;
    }

    public boolean isSupportMeasureBodyfat() {
        return supportMeasureBodyfat;
    }

    public void setSupportMeasureBodyfat(boolean supportMeasureBodyfat) {
        this.supportMeasureBodyfat = supportMeasureBodyfat;
    }

    @Override
    public String toString() {
        return "QNBleCheckScaleDevice{" +
                "mac='" + mac + '\'' +
                ", bleName='" + bleName + '\'' +
                ", modelId='" + modelId + '\'' +
                ", deviceAccuracy=" + deviceAccuracy +
                ", displayType=" + displayType +
                ", supportMeasureBodyfat=" + supportMeasureBodyfat +
                ", isNewBleLibDevice=" + isNewBleLibDevice +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order is three strings, two flag bytes, then two enum values, which differs from
        // the field declaration order, and the Parcel constructor must mirror it.
        dest.writeString(this.mac);
        dest.writeString(this.bleName);
        dest.writeString(this.modelId);
        // Booleans are written as byte 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.supportMeasureBodyfat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewBleLibDevice ? (byte) 1 : (byte) 0);
        // writeValue tags each enum with its type, so readValue can rebuild it with the enum's
        // class loader.
        dest.writeValue(this.deviceAccuracy);
        dest.writeValue(this.displayType);
    }

    /**
     * Reads in the same sequence writeToParcel writes; reordering either side shifts every later
     * field and corrupts the values or casts.
     */
    protected QNBleCheckScaleDevice(Parcel in) {
        this.mac = in.readString();
        this.bleName = in.readString();
        this.modelId = in.readString();
        this.supportMeasureBodyfat = in.readByte() != 0;
        this.isNewBleLibDevice = in.readByte() != 0;
        this.deviceAccuracy = (QNBleCheckDeviceAccuracy) in.readValue(QNBleCheckDeviceAccuracy.class.getClassLoader());
        this.displayType = (QNSelleLorDisplayType) in.readValue(QNSelleLorDisplayType.class.getClassLoader());
    }

    /**
     * Parcelable contract hook; createFromParcel delegates to the Parcel constructor and newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<QNBleCheckScaleDevice> CREATOR = new Creator<QNBleCheckScaleDevice>() {
        @Override
        public QNBleCheckScaleDevice createFromParcel(Parcel source) {
            return new QNBleCheckScaleDevice(source);
        }

        @Override
        public QNBleCheckScaleDevice[] newArray(int size) {
            return new QNBleCheckScaleDevice[size];
        }
    };
}
