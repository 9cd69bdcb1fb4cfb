/*
 * Builds a scale device model from a BLE scan record, keeps the capability flags taken from the
 * advertisement's manufacturer data, and carries the device across Android Parcel boundaries.
 * buildDevice filters records and returns null for an invalid record, for one lacking the company
 * ID, target service or type bits, and for one that fails checkValid. Otherwise it fills the base
 * fields, decodes deviceType and the screen-broadcast flag, and sets sn and the internal model.
 * The model, screen, teenager and Wi-Fi checks all read the single deviceType integer, while
 * getUnit and the detailed feature log read majorScaleInfo, which buildDevice never sets and which
 * must be supplied through setMajorScaleInfo.
 */
package com.dravanex.struct.majorscale.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.MajorScaleUUID;
import com.dravanex.struct.majorscale.control.config.MajorScaleScanConfig;

import scaleutils.MajorScaleUtils;

public class MajorScaleDevice extends BaseDevice {

    /**
     * Android rebuilds Parcelable objects through a static field named CREATOR; both methods here
     * simply delegate to the Parcel constructor or allocate an array.
     */
    public static final Parcelable.Creator<MajorScaleDevice> CREATOR = new Parcelable.Creator<MajorScaleDevice>() {
        @Override
        public MajorScaleDevice createFromParcel(Parcel in) {
            return new MajorScaleDevice(in);
        }

        @Override
        public MajorScaleDevice[] newArray(int size) {
            return new MajorScaleDevice[size];
        }
    };

    /**
     * Raw manufacturer-data value at index 2, or 0 when it cannot be read; its bits drive
     * isCP10N/C/M and the screen, teenager and Wi-Fi support checks.
     */
    public int deviceType;
    /**
     * Stays null after buildDevice until setMajorScaleInfo is called; getUnit dereferences it
     * without a null check, while logDeviceSupportFeature skips it when null.
     */
    public MajorScaleInfo majorScaleInfo;
    public String sn;
    public boolean inScreen;

    public MajorScaleDevice() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names and any reordering on one side misreads every later value. scanRecord is not
     * carried through the parcel.
     */
    public MajorScaleDevice(Parcel in) {
        deviceType = in.readInt();
        majorScaleInfo = in.readParcelable(MajorScaleInfo.class.getClassLoader());
        bluetoothName = in.readString();
        mac = in.readString();
        rssi = in.readInt();
        internalModel = in.readString();
        sn = in.readString();
        int tmpLibDeviceType = in.readInt();
        // -1 is the marker writeToParcel uses for a null libDeviceType; other values are enum
        // ordinals, so both sides need the same LibraryDeviceType constant order.
        libDeviceType = tmpLibDeviceType == -1 ? null : LibraryDeviceType.values()[tmpLibDeviceType];
        inScreen = in.readByte() != 0;
    }

    /**
     * Returns null in three cases: the record is invalid, the type check below does not yield
     * MAJOR_SCALE (including when it throws), or checkValid rejects the filled-in device.
     */
    @SuppressLint("MissingPermission")
    public static MajorScaleDevice buildDevice(ScanRecord record) {
        if (!record.isValid()) {
            MajorScaleLogger.getInstance().logE("传入的scanRecord无效: " + record);
            return null;
        }
        boolean isScanScreeBroadcast = MajorScaleScanConfig.getInstance().isScanScreen();
        LibraryDeviceType type = LibraryDeviceType.UNKNOWN;
        try {
            // Any exception in this check is logged and leaves type as UNKNOWN, so the method then
            // returns null instead of propagating the error.
            if (record.isCompanyID() && MajorScaleUtils.isTargetService(record, isScanScreeBroadcast)) {
                int[] manufacturerValue = record.getFirstManufacturerValue();
                // Payloads with fewer than 15 values are never indexed and leave type as UNKNOWN.
                if (manufacturerValue.length >= 15) {
                    int typeFlags = manufacturerValue[2];
                    // Bit 0 or bit 1 must be set: typeFlags 0x13 passes, while 0x10 has neither
                    // bit and the record is rejected.
                    if ((typeFlags & 1) == 1 || (typeFlags & 2) == 2) {
                        type = LibraryDeviceType.MAJOR_SCALE;
                    }
                }
            }
        } catch (Exception e) {
            MajorScaleLogger.getInstance().logE("checkDeviceType 出错 " + e);
        }
        if (type != LibraryDeviceType.MAJOR_SCALE) {
            // 如果不是体脂秤的设备，那么不支持
            return null;
        }
        MajorScaleDevice device = new MajorScaleDevice();
        device.bluetoothName = record.getRealBleName();
        device.mac = record.getMac();
        device.rssi = record.getRssi();
        device.libDeviceType = type;
        device.scanRecord = record;

        // 设备类型取自厂商数据的第3个字节
        int deviceType;
        // This second read of the same byte is gated on the F200 or F210 service instead of
        // isTargetService, so a record that passed above can still end with deviceType 0 and all
        // bit checks false.
        try {
            if (record.isCompanyID()
                    && (record.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F200.getUUID())
                    || record.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F210.getUUID()))) {
                int[] manufacturerValue = record.getFirstManufacturerValue();
                deviceType = manufacturerValue.length >= 15 ? manufacturerValue[2] : 0;
            } else {
                deviceType = 0;
            }
        } catch (Exception e) {
            MajorScaleLogger.getInstance().logE("checkDeviceType 出错 " + e);
            deviceType = 0;
        }
        device.setDeviceType(deviceType);

        // True only when the company ID is present and the F210 service is advertised; an
        // exception falls back to false.
        boolean inScreen;
        try {
            inScreen = record.isCompanyID()
                    && record.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F210.getUUID());
        } catch (Exception e) {
            MajorScaleLogger.getInstance().logE("isScreen 出错 " + e);
            inScreen = false;
        }
        device.setInScreen(inScreen);

        device.setSn(MajorScaleUtils.getDeviceType(record, MajorScaleScanConfig.getInstance().isScanScreen()));
        String internalModel = record.commonDecodeInternalModel();
        device.setInternalModel(internalModel);

        // Runs after every field is set, so checkValid sees the final name, mac, type and internal
        // model.
        boolean valid = device.checkValid();
        if (!valid) {
            MajorScaleLogger.getInstance().logE("无效的设备! " + device);
            return  null;
        }
        return device;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public MajorScaleInfo getMajorScaleInfo() {
        return majorScaleInfo;
    }

    public void setMajorScaleInfo(MajorScaleInfo majorScaleInfo) {
        this.majorScaleInfo = majorScaleInfo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * The model bits overlap, so these checks are not exclusive: 0x03 makes isCP10N, isCP10C and
     * isCP10M all true, 0x02 only isCP10C, and 0x01 only isCP10M.
     */
    public boolean isCP10N() {
        return (deviceType & 0x03) == 0x03;
    }

    public boolean isCP10C() {
        return (deviceType & 0x02) == 0x02;
    }

    public boolean isCP10M() {
        return (deviceType & 0x01) == 0x01;
    }

    /**
     * Returns the requested unit only when majorScaleInfo reports support for it, and NO_CHANGE
     * otherwise. For example, LB on a scale without lb support yields NO_CHANGE. majorScaleInfo
     * must be non-null for KG, LB, JIN, ST_LB and ST; any other unit returns NO_CHANGE without
     * touching it.
     */
    public WeightUnit getUnit(WeightUnit unit) {
        if (unit == WeightUnit.KG) {
            if (majorScaleInfo.isSupportKg()) {
                return unit;
            }
        } else if (unit == WeightUnit.LB) {
            if (majorScaleInfo.isSupportLb()) {
                return unit;
            }
        } else if (unit == WeightUnit.JIN) {
            if (majorScaleInfo.isSupportJin()) {
                return unit;
            }
        } else if (unit == WeightUnit.ST_LB) {
            if (majorScaleInfo.isSupportStLb()) {
                return unit;
            }
        } else if (unit == WeightUnit.ST) {
            if (majorScaleInfo.isSupportSt()) {
                return unit;
            }
        }
        return WeightUnit.NO_CHANGE;
    }

    /**
     * 是否支持投屏
     */
    public boolean isSupportScreen() {
        // Since deviceType is 0 when the F200/F210 check fails, this and the two following bit
        // checks then report false.
        return ConvertUtils.getBit(deviceType, 4) == 1;
    }

    /**
     * 是否处于投屏(广播状态)
     */
    public boolean isInScreen() {
        return inScreen;
    }

    public void setInScreen(boolean inScreen) {
        this.inScreen = inScreen;
    }

    /**
     * 是否支持青少年
     */
    public boolean isSupportTeenager() {
        return ConvertUtils.getBit(deviceType, 5) == 1;
    }

    /**
     * 是否支持秤端扫描WIFI功能
     */
    public boolean isSupportWifiScan() {
        return ConvertUtils.getBit(deviceType, 6) == 1;
    }

    /**
     * The deviceType-based checks are always logged, but the majorScaleInfo details only when it
     * is non-null, so this can run before the info has been received.
     */
    @Override
    public void logDeviceSupportFeature() {
        MajorScaleInfo mInfo = getMajorScaleInfo();

        MajorScaleLogger.getInstance().logInteriorD("是否为CP10N: " + isCP10N());
        MajorScaleLogger.getInstance().logInteriorD("是否为CP10C: " + isCP10C());
        MajorScaleLogger.getInstance().logInteriorD("是否为CP10M: " + isCP10M());
        MajorScaleLogger.getInstance().logInteriorD("是否支持投屏: " + isSupportScreen());
        MajorScaleLogger.getInstance().logInteriorD("是否处于投屏(广播): " + isInScreen());
        MajorScaleLogger.getInstance().logInteriorD("是否支持青少年: " + isSupportTeenager());
        MajorScaleLogger.getInstance().logInteriorD("是否支持秤端扫描WIFI: " + isSupportWifiScan());
        if (mInfo != null) {
            MajorScaleLogger.getInstance().logInteriorD("ScaleVer Hex: 0x" + ConvertUtils.byte2HexString(mInfo.getScaleVer()));
            MajorScaleLogger.getInstance().logInteriorD("BleVer Hex: 0x" + ConvertUtils.byte2HexString(mInfo.getBleVer()));
            MajorScaleLogger.getInstance().logInteriorD("当前是否处于用户选择页面: " + mInfo.isInUserSelectPage());
            MajorScaleLogger.getInstance().logInteriorD("当前是否正在充电: " + mInfo.isCharging());
            MajorScaleLogger.getInstance().logInteriorD("当前是否开启密码: " + mInfo.isPasswordEnabled());
            MajorScaleLogger.getInstance().logInteriorD("当前是否处于投屏(12h): " + mInfo.isScreening());
            MajorScaleLogger.getInstance().logInteriorD("当前是否处于个人信息输入页面: " + mInfo.isInPersonalInfoPage());
            MajorScaleLogger.getInstance().logInteriorD("当前是否处于结果显示: " + mInfo.isInResultPage());
            MajorScaleLogger.getInstance().logInteriorD("设备青少年开关是否打开: " + mInfo.isTeenagerSwitchOn());
            MajorScaleLogger.getInstance().logInteriorD("是否支持kg: " + mInfo.isSupportKg());
            MajorScaleLogger.getInstance().logInteriorD("是否支持lb: " + mInfo.isSupportLb());
            MajorScaleLogger.getInstance().logInteriorD("是否支持斤: " + mInfo.isSupportJin());
            MajorScaleLogger.getInstance().logInteriorD("是否支持st:lb: " + mInfo.isSupportStLb());
            MajorScaleLogger.getInstance().logInteriorD("是否支持st: " + mInfo.isSupportSt());
            MajorScaleLogger.getInstance().logInteriorD("kg重量分辨度: " + mInfo.getKgWeightRatio());
            MajorScaleLogger.getInstance().logInteriorD("lb重量分辨度: " + mInfo.getLbWeightRatio());
            MajorScaleLogger.getInstance().logInteriorD("是否支持app下发用户识别重量: " + mInfo.isSupportAppIdentifyWeight());
            MajorScaleLogger.getInstance().logInteriorD("是否支持设置身高单位-cm: " + mInfo.isSupportHeightUnitCm());
            MajorScaleLogger.getInstance().logInteriorD("是否支持设置身高单位-ft:in: " + mInfo.isSupportHeightUnitFtIn());
            MajorScaleLogger.getInstance().logInteriorD("是否支持设置身高单位-ft: " + mInfo.isSupportHeightUnitFt());
            MajorScaleLogger.getInstance().logInteriorD("是否支持设置身高单位-in: " + mInfo.isSupportHeightUnitIn());
            MajorScaleLogger.getInstance().logInteriorD("是否支持设备提示页面新增到5张支持湿手湿脚页面显示: " + mInfo.isSupportHumidityPage());
            MajorScaleLogger.getInstance().logInteriorD("APP上操作选择用户或填写资料: " + mInfo.isSupportAppSelectUser());
            MajorScaleLogger.getInstance().logInteriorD("是否支持用户信息下发指标标准类型: " + mInfo.isSupportUserSetStandardType());
            MajorScaleLogger.getInstance().logInteriorD("是否支持新测量流程: " + mInfo.isUseNewMeasureProcess());

            MajorScaleLogger.getInstance().logInteriorD("当前语言: " + mInfo.getCurLanguage());
            MajorScaleLogger.getInstance().logInteriorD("当前音量: " + mInfo.getCurVolume());
            MajorScaleLogger.getInstance().logInteriorD("当前重量单位: " + mInfo.getCurWeightUnit());
            MajorScaleLogger.getInstance().logInteriorD("当前长度单位: " + mInfo.getCurLengthUnit());
            MajorScaleLogger.getInstance().logInteriorD("算法版本: " + mInfo.getAlgorithmVersion());
        }

        MajorScaleLogger.getInstance().logD("logDeviceSupportFeature majorScale: " + this);
    }

    @Override
    public String toString() {
        // Produces JSON-shaped text for logs, with nested objects embedded through their own
        // toString; inScreen is quoted as a string while deviceType and rssi are bare numbers.
        return "{" +
                "\"MajorScaleDevice\": {" +
                "\"deviceType\":" + deviceType +
                ", \"majorScaleInfo\":" + majorScaleInfo +
                ", \"bluetoothName\": \"" + bluetoothName + "\"" +
                ", \"mac\": \"" + mac + "\"" +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + "\"" +
                ", \"sn\": \"" + sn + "\"" +
                ", \"isInScreen\": \"" + inScreen + "\"" +
                ", \"libDeviceType\": \"" + libDeviceType + "\"" +
                ", \"scanRecord\":" + scanRecord +
                "}" +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor; change both together.
        dest.writeInt(deviceType);
        dest.writeParcelable(majorScaleInfo, flags);
        dest.writeString(bluetoothName);
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeString(internalModel);
        dest.writeString(sn);
        // A null libDeviceType is written as -1 because ordinals start at 0.
        dest.writeInt(libDeviceType == null ? -1 : libDeviceType.ordinal());
        // The boolean is stored as a byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (inScreen ? 1 : 0));
    }
}
