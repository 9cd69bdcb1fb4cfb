/*
 * Builds a waist-massager device description from a BLE scan record and exposes the capability
 * flags packed into its info and otherInfo integers. buildDevice checks the record, classifies it
 * with WaistMassagerCheckUtil, copies the base fields, lets decodeOtherInfo fill in more, and
 * returns null if checkValid rejects the result. Each feature getter reads one bit of info or
 * otherInfo, so the answers only mean something once decoding, a setter or the Parcel path has set
 * those fields. Parcelable support relies on one fixed field order that writeToParcel, the Parcel
 * constructor and readFromParcel all share.
 */
package com.dravanex.struct.waistmassager.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;
import com.dravanex.struct.waistmassager.constant.WaistType;
import com.dravanex.struct.waistmassager.control.WaistMassagerCheckUtil;

/**
 * 腰部按摩仪设备信息
 */
public class WaistMassagerDevice extends BaseDevice {

    /**
     * Private, so other classes cannot call it; every field keeps its default value until
     * buildDevice fills it in.
     */
    private WaistMassagerDevice() {

    }

    /**
     * Returns null in three cases: the record is not valid, its classified type is not a
     * waist-massager type, or the assembled device fails checkValid, which is also logged as an
     * error. A null scanRecord throws at the isValid call, so callers must pass a record and
     * null-check the result.
     */
    @SuppressLint("MissingPermission")
    public static WaistMassagerDevice buildDevice(ScanRecord scanRecord) {

        if (scanRecord.isValid()) {
            LibraryDeviceType libDeviceType = WaistMassagerCheckUtil.checkDeviceType(scanRecord);

            if (WaistMassagerCheckUtil.isWaistMassagerType(libDeviceType)) { //符合腰部按摩仪相关设备

                WaistMassagerDevice waistMassager = new WaistMassagerDevice();

                // The base fields are set before decodeOtherInfo runs, so the decoder receives a
                // device that already carries the scan's name, address, signal strength, type and
                // record.
                waistMassager.bluetoothName = scanRecord.getRealBleName(); //真实的bluetoothName
                waistMassager.mac = scanRecord.getMac();
                waistMassager.rssi = scanRecord.getRssi();
                waistMassager.libDeviceType = libDeviceType;
                waistMassager.scanRecord = scanRecord;

                WaistMassagerCheckUtil.decodeOtherInfo(scanRecord, waistMassager);

                // Validation runs last, after decoding, so it judges the fully populated object;
                // the rejected instance is printed through toString in the log.
                if (!waistMassager.checkValid()) { //不是有效的设备
                    WaistMassagerLogger.getInstance().logE("无效的设备! " + waistMassager);
                    return null;
                }

                return waistMassager;
            }

        }
        return null;
    }

    /**
     * Raw type code; getWaistType turns it into a WaistType through createByInt.
     */
    private int waistMassagerType; //腰部按摩仪设备枚举值, 标识不同的设备

    private int firmwareVer; //固件版本号

    private int protVer; //协议版本号

    /**
     * 第0-7位
     * 0 电池节数:   0==2节  1==3节
     * 1 保留
     * 2 自定义模式步骤时长是否支持新的计量单位方案  标准位 0==不支持  1==支持
     * 3 是否支持杰理单备份OTA升级  标准位 0==不支持  1==支持
     * 4 是否支持杰理双备份OTA升级  标准位 0==不支持  1==支持
     * 5 自定义模式是否支持总时间下发  标准位 0==不支持  1==支持
     * 6 是否支持语音  标准位 0==不支持  1==支持
     * 7 是否支持关机记忆模式  标准位 0==不支持  1==支持
     */
    private int info; //信息

    /**
     * 第0-7位
     * 第0位代表OTA进行状态  标准位
     * 第1-7位 预留 0
     * 第0位  1表示处于OTA进行状态
     */
    private int otherInfo; //其他信息

    public WaistType getWaistType() {
        return WaistType.createByInt(waistMassagerType);
    }

    /**
     * 是否支持总时间下发
     * @return 是否支持
     */
    public boolean isSupportSetCustomModeTotalTime() {
        // Bit 5 of info; the feature counts as supported only when getBit returns exactly 1. For
        // example, info 0x21 (binary 0010 0001) has bit 5 set, so this returns true.
        return ConvertUtils.getBit(info, 5) == 1;
    }

    /**
     * 是否支持语音
     * @return 是否支持语音
     */
    public boolean isSupportVoice() {
        return ConvertUtils.getBit(info, 6) == 1;
    }

    /**
     * 是否支持设置步骤多长时间的新方案
     * @return 是否支持
     */
    public boolean isSupportSetUnitSecondsTime() {
        return ConvertUtils.getBit(info, 2) == 1;
    }

    /**
     * 是否支持关机记忆模式的支持
     */
    public boolean isSupportShutdownMemoryMode() {
        return ConvertUtils.getBit(info, 7) == 1;
    }

    /**
     * 支持的电池节数
     * 
     * @return 第0位 0->2节    1->3节
     */
    public int getBatteryCells() {
        // Any getBit result other than 0 maps to 3 cells. With info 0x21 bit 0 is 1, giving 3;
        // with info 0x20 bit 0 is 0, giving 2.
        int batteryCells = ConvertUtils.getBit(info, 0) == 0 ? 2 : 3; 
        return batteryCells;
    }

    /**
     * 是否支持杰理单备份OTA升级
     */
    public boolean isSupportJieLiSingleOTA() {
        return ConvertUtils.getBit(info, 3) == 1;
    }

    /**
     * 是否支持杰理双备份OTA升级
     */
    public boolean isSupportJieLiDoubleOTA() {
        return ConvertUtils.getBit(info, 4) == 1;
    }

    /**
     * 当前设备是否处于OTA状态
     * 1表示处于OTA进行状态
     */
    public boolean isInOTAStatus() {
        // Reads otherInfo, not info; only bit 0 has a meaning here.
        return ConvertUtils.getBit(otherInfo, 0) == 1;
    }

    /**
     * Only writes log lines: one per capability through logInteriorD, then the whole object
     * through logD; no state changes.
     */
    @Override
    public void logDeviceSupportFeature() {

        WaistMassagerLogger.getInstance ().logInteriorD("电池节数: " + getBatteryCells());
        WaistMassagerLogger.getInstance().logInteriorD("24h下发的自定义模式步骤时长的计量单位方案是否支持新方案: " +
                isSupportSetUnitSecondsTime());

        WaistMassagerLogger.getInstance().logInteriorD("是否支持杰理单备份OTA升级: " + isSupportJieLiSingleOTA());
        WaistMassagerLogger.getInstance().logInteriorD("是否支持杰理双备份OTA升级: " + isSupportJieLiDoubleOTA());

        WaistMassagerLogger.getInstance().logInteriorD("自定义模式是否支持总时间下发: " + isSupportSetCustomModeTotalTime());

        WaistMassagerLogger.getInstance().logInteriorD("是否支持语音: " + isSupportVoice());
        WaistMassagerLogger.getInstance().logInteriorD("设备是否支持关机记忆模式: " + isSupportShutdownMemoryMode());

        WaistMassagerLogger.getInstance().logD("logDeviceSupportFeature waistMassager: " + this);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WaistMassagerDevice> CREATOR = new Parcelable.Creator<WaistMassagerDevice>() {
        public WaistMassagerDevice createFromParcel(Parcel source) {
            return new WaistMassagerDevice(source);
        }

        public WaistMassagerDevice[] newArray(int size) {
            return new WaistMassagerDevice[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in writeToParcel, this constructor or readFromParcel without changing the
     * other two shifts every value read after it.
     */
    protected WaistMassagerDevice(Parcel in) {
        this.waistMassagerType = in.readInt();
        this.firmwareVer = in.readInt();
        this.protVer = in.readInt();
        this.info = in.readInt();
        this.otherInfo = in.readInt();
        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int tmpLibDeviceType = in.readInt();
        // -1 stands for a null type; any other value is used as an index into
        // LibraryDeviceType.values(), so the writer and the reader need the same enum order, and
        // an index out of range throws ArrayIndexOutOfBoundsException.
        this.libDeviceType = tmpLibDeviceType == -1 ? null : LibraryDeviceType.values()[tmpLibDeviceType];
        this.scanRecord = in.readParcelable(ScanRecord.class.getClassLoader());
    }

    /**
     * Uses the same field sequence as the Parcel constructor, but overwrites the fields of an
     * existing instance.
     */
    public void readFromParcel(Parcel in) {
        this.waistMassagerType = in.readInt();
        this.firmwareVer = in.readInt();
        this.protVer = in.readInt();
        this.info = in.readInt();
        this.otherInfo = in.readInt();
        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int tmpLibDeviceType = in.readInt();
        this.libDeviceType = tmpLibDeviceType == -1 ? null : LibraryDeviceType.values()[tmpLibDeviceType];
        this.scanRecord = in.readParcelable(ScanRecord.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.waistMassagerType);
        dest.writeInt(this.firmwareVer);
        dest.writeInt(this.protVer);
        dest.writeInt(this.info);
        dest.writeInt(this.otherInfo);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.internalModel);
        // Null is written as -1 because ordinals start at 0, which lets the reader tell the two
        // apart.
        dest.writeInt(this.libDeviceType == null ? -1 : this.libDeviceType.ordinal());
        dest.writeParcelable(this.scanRecord, flags);
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public int getWaistMassagerType() {
        return waistMassagerType;
    }

    public void setWaistMassagerType(int waistMassagerType) {
        this.waistMassagerType = waistMassagerType;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public int getProtVer() {
        return protVer;
    }

    public void setProtVer(int protVer) {
        this.protVer = protVer;
    }

    public int getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(int otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Numbers appear unquoted, while strings and enums are wrapped in quotes. A null string or
     * type prints as the text null, and scanRecord is embedded through its own toString.
     */
    @Override
    public String toString() {
        return "{\"WaistMassagerDevice\": {" +
                "\"waistMassagerType\":" + waistMassagerType +
                ", \"firmwareVer\":" + firmwareVer +
                ", \"protVer\":" + protVer +
                ", \"info\":" + info +
                ", \"otherInfo\":" + otherInfo +
                ", \"bluetoothName\": \"" + bluetoothName + "\"" +
                ", \"mac\": \"" + mac + "\"" +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + "\"" +
                ", \"libDeviceType\": \"" + libDeviceType + "\"" +
                ", \"scanRecord\":" + scanRecord +
                "}}";
    }
}
