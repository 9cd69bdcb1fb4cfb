/*
 * Models a Bluetooth scale seen in a scan: the static buildDevice factory checks a ScanRecord,
 * classifies it by the scale-type byte of its first manufacturer data, and fills the count, status
 * and feature fields from fixed byte positions. The many isSupport and is-type methods then read
 * those fields, mostly as single bits of scaleFunction1 and scaleFunction2, and
 * logDeviceSupportFeature prints them all together with the separately set selleLorInfo. Instances
 * cross process or component boundaries through Parcelable, where writeToParcel, the Parcel
 * constructor and readFromParcel must keep exactly the same field order.
 */
package com.dravanex.struct.sellelor.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.constant.SelleLorUUID;

import java.util.Arrays;
import java.util.Objects;

import devicefilter.ScanRecordFilter;

public class SelleLorDevice extends BaseDevice {
    /**
     * Parcelable requires this static creator; it rebuilds instances through the Parcel
     * constructor, which must read fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SelleLorDevice> CREATOR = new Parcelable.Creator<SelleLorDevice>() {
        @Override
        public SelleLorDevice createFromParcel(Parcel source) {
            return new SelleLorDevice(source);
        }

        @Override
        public SelleLorDevice[] newArray(int size) {
            return new SelleLorDevice[size];
        }
    };
    /**
     * 称的状态
     */
    public int status;
    /**
     * 离线记录缓存的个数
     */
    public int storeDataCount;
    /**
     * 设备型号
     */
    public int scaleType;
    /**
     * 支持用户的总数
     */
    public int totalUserCount;
    /**
     * 已经注册用户个数
     */
    public int registeredUserCount;
    /**
     * 称的功能
     */
    public int scaleFunction1;
    /**
     * Boxed so it can stay null when the advertisement has no byte at index 16; the scaleFunction2
     * bit checks then compare a possibly null bit with 1 through Objects.equals, so a missing
     * value reads as false instead of throwing.
     */
    public Integer scaleFunction2;
    /**
     * 设备信息
     */
    public SelleLorInfo selleLorInfo;

    /**
     * Leaves every numeric field at 0 and scaleFunction2 and selleLorInfo at null; buildDevice
     * fills them afterwards through the setters.
     */
    public SelleLorDevice() {

    }

    @SuppressLint("MissingPermission")
    public static SelleLorDevice buildDevice(ScanRecord scanRecord) {
        if (!scanRecord.isValid()) {
            return null;
        }
        LibraryDeviceType deviceType = LibraryDeviceType.UNKNOWN;
        //检测设备类型
        try {
            // Classification needs all three conditions: the company ID check, the listed service
            // UUID, and a negative result from the name filter. Otherwise deviceType stays UNKNOWN
            // and the method returns null.
            if (scanRecord.isCompanyID() && scanRecord.includeUUID(SelleLorUUID.VA_SCALE_SERVICE_FFE0.getUUID()) && !ScanRecordFilter.isSelleLorName(scanRecord)) {
                int[] manufacturerData = scanRecord.getFirstManufacturerValue();
                // Index 13 is the highest byte read unconditionally, both here and in the decoding
                // block below, so a length of at least 14 keeps the later reads at 3, 4, 11, 12
                // and 13 in range.
                if (manufacturerData.length >= 14) {
                    int scaleType = manufacturerData[11];
                    // Each list is checked in order and the first match wins. For example, a byte
                    // of 101 skips the first list and matches the second, giving VA_SCALE. The
                    // last branch compares against 0x80, which is 128, so it cannot overlap any
                    // earlier list.
                    if (Arrays.asList(81, 82, 103).contains(scaleType)) {
                        //八电极
                        deviceType = LibraryDeviceType.VA_EIGHT_SCALE;
                    } else if (Arrays.asList(96, 101, 102, 104).contains(scaleType)) {
                        //秤蓝牙
                        deviceType = LibraryDeviceType.VA_SCALE;
                    } else if (Arrays.asList(97, 98).contains(scaleType)) {
                        //tn秤
                        deviceType = LibraryDeviceType.VA_TN_SCALE;
                    } else if (scaleType == 0x80) {
                        //27003
                        deviceType = LibraryDeviceType.VA_SCALE_27003;
                    }
                }
            }
        } catch (Exception e) {
            // An exception here only leaves deviceType as UNKNOWN, so the method falls through to
            // return null.
            SelleLorLogger.getInstance().logE("checkDeviceType 出错 " + e);
        }
        // The four accepted types are exactly the values the detection block can assign, so this
        // amounts to a check that some code matched.
        if (deviceType == LibraryDeviceType.VA_EIGHT_SCALE || deviceType == LibraryDeviceType.VA_SCALE
                || deviceType == LibraryDeviceType.VA_TN_SCALE || deviceType == LibraryDeviceType.VA_SCALE_27003) {
            SelleLorDevice selleLorDevice = new SelleLorDevice();
            // Only these base fields and the decoded manufacturer bytes are filled in. selleLorInfo
            // stays null until setSelleLorInfo is called, so logDeviceSupportFeature skips the info
            // section until then.
            selleLorDevice.bluetoothName = scanRecord.getRealBleName();
            selleLorDevice.mac = scanRecord.getMac();
            selleLorDevice.rssi = scanRecord.getRssi();
            selleLorDevice.libDeviceType = deviceType;
            selleLorDevice.scanRecord = scanRecord;
            // 解析其他信息
            try {
                // Manufacturer data is read again rather than reused from the detection block;
                // each read assumes the same record returns the same array.
                int[] manufacturerData = scanRecord.getFirstManufacturerValue();
                selleLorDevice.setInternalModel(scanRecord.commonDecodeInternalModel());
                //称的状态
                selleLorDevice.setStatus(manufacturerData[3]);
                //缓存离线存储的个数
                selleLorDevice.setStoreDataCount(manufacturerData[4]);
                //秤的model
                selleLorDevice.setScaleType(manufacturerData[11]);
                //最大用户数量
                selleLorDevice.setTotalUserCount(manufacturerData[12]);
                //已经注册的个数
                selleLorDevice.setRegisteredUserCount(manufacturerData[13]);

                // 0x10 is 16, so byte 15 is read only when it exists; on a 14 or 15 byte payload
                // scaleFunction1 keeps its default 0 and every bit derived from it reads as off.
                if (manufacturerData.length >= 0x10) {
                    selleLorDevice.setScaleFunction1(manufacturerData[15]);
                }
                // 0x11 is 17, guarding index 16; on shorter data scaleFunction2 stays null.
                if (manufacturerData.length >= 0x11) {
                    // 秤的扩展功能
                    selleLorDevice.setScaleFunction2(manufacturerData[16]);
                }
            } catch (Exception e) {
                SelleLorLogger.getInstance().logE("decodeOtherInfo 出错 " + e);
            }
            //检测有效性
            if (selleLorDevice.checkValid()) {
                return selleLorDevice;
            }
            SelleLorLogger.getInstance().logE("无效的设备! " + selleLorDevice);
        }
        return null;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    public int getScaleFunction1() {
        return scaleFunction1;
    }

    public Integer getScaleFunction2() {
        return scaleFunction2;
    }

    public int getScaleType() {
        return scaleType;
    }

    public ScreenState getScreenState() {
        return ScreenState.createByByte(status);
    }

    /**
     * Bit 0 of scaleFunction1 has priority, giving 1; only when that bit is 0 is bit 1 of
     * scaleFunction2 checked, giving 2; otherwise 0. For example, scaleFunction1 0x01 gives 1
     * whatever scaleFunction2 holds, while scaleFunction1 0x00 with scaleFunction2 0x02 gives 2.
     */
    public ScreenType getScreenType() {
        int screenType = 0;
        if (ConvertUtils.getBit(scaleFunction1, 0) == 1) {
            screenType = 1;
        } else if (Objects.equals(ConvertUtils.getBitOrNull(scaleFunction2, 1), 1)) {
            screenType = 2;
        }
        return ScreenType.createByByte(screenType);
    }

    public int getStatus() {
        return status;
    }

    public int getStoreDataCount() {
        return storeDataCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public SelleLorInfo getSelleLorInfo() {
        return selleLorInfo;
    }

    /**
     * 是否明确支持杰理双备份OTA升级
     */
    public boolean isExplicitlySupportJieLiDoubleOTA() {
        // Bit 3 of scaleFunction2 is the double-backup flag; a null value counts as not supported.
        return Objects.equals(ConvertUtils.getBitOrNull(scaleFunction2, 3), 1);
    }

    /**
     * 是否明确支持杰理单备份OTA升级
     */
    public boolean isExplicitlySupportJieLiSingleOTA() {
        // Bit 2 of scaleFunction2 is the single-backup flag; the double-backup flag is a separate
        // bit, so both can be set at once.
        return Objects.equals(ConvertUtils.getBitOrNull(scaleFunction2, 2), 1);
    }

    public boolean isOnlySupportWeightReckonMethod() {
        //101秤只使用体重算法
        return scaleType == 101;
    }

    /**
     * 扩展参数bit3
     *
     * @return 是否支持抱婴模式
     */
    public boolean isSupportBabyMeasure() {
        return ConvertUtils.getBit(scaleFunction1, 3) == 1;
    }

    /**
     * 扩展参数bit4
     *
     * @return 是否支持蜂鸣器
     */
    public boolean isSupportBuzzer() {
        return ConvertUtils.getBit(scaleFunction1, 4) == 1;
    }

    /**
     * 扩展参数bit1
     *
     * @return 是否支持修改秤端年龄算法（体年龄减2）
     */
    public boolean isSupportChangeScaleBodyAge() {
        return ConvertUtils.getBit(scaleFunction1, 1) == 1;
    }

    /**
     * Reads bit 4 of scaleFunction2; false when that byte was absent from the advertisement.
     */
    public boolean isSupportChasingZero() {
        //APP追零
        return Objects.equals(ConvertUtils.getBitOrNull(scaleFunction2, 4), 1);
    }

    /**
     * 0x51 is 81. For a device from buildDevice, VA_EIGHT_SCALE means the scale-type byte was 81,
     * 82 or 103, so this is true only for 82 and 103.
     */
    public boolean isSupportEightScaleUseQuadMethod() {
        return isVaEightScale() && scaleType != 0x51;
    }

    /**
     * Reads bit 5 of scaleFunction2; false when that byte is null.
     */
    public boolean isSupportGravityPrecision() {
        //设置重量加速度比例系数
        return Objects.equals(ConvertUtils.getBitOrNull(scaleFunction2, 5), 1);
    }

    /**
     * 0x67 is 103, one of the three eight-electrode codes in buildDevice.
     */
    public boolean isSupportKalman() {
        //卡曼拟合
        return scaleType == 0x67;
    }

    /**
     * 扩展参数bit5
     *
     * @return 是否可主动读取电量
     */
    public boolean isSupportReadBattery() {
        return ConvertUtils.getBit(scaleFunction1, 5) == 1;
    }

    /**
     * 扩展参数bit6
     *
     * @return 是否可主动读取秤端用户信息
     */
    public boolean isSupportReadScaleUserInfo() {
        return ConvertUtils.getBit(scaleFunction1, 6) == 1;
    }

    /**
     * Reads bit 0 of scaleFunction2; false when that byte is null.
     */
    public boolean isSupportSendRecentMeasureData() {
        //下发称重曲线数据
        return Objects.equals(ConvertUtils.getBitOrNull(scaleFunction2, 0), 1);
    }

    public boolean isSupportShowWeightLevel() {
        // 0x68 is 104, which buildDevice classifies as VA_SCALE.
        return scaleType == 0x68;
    }

    /**
     * 扩展参数bit7
     *
     * @return 是否支持开关灯带
     */
    public boolean isSupportSwitchStripLight() {
        return ConvertUtils.getBit(scaleFunction1, 7) == 1;
    }

    /**
     * 扩展参数bit2
     *
     * @return 是否使用阻抗置换加密 0x04
     */
    public boolean isUseResistanceSwapEncrypt() {
        return ConvertUtils.getBit(scaleFunction1, 2) == 1;
    }

    /**
     * These type checks use the enum set by buildDevice or restored from a parcel, not the raw
     * scaleType byte.
     */
    public boolean isVa27003Scale() {
        return LibraryDeviceType.VA_SCALE_27003 == libDeviceType;
    }

    public boolean isVaEightScale() {
        return LibraryDeviceType.VA_EIGHT_SCALE == libDeviceType;
    }

    public boolean isVaTnScale() {
        return LibraryDeviceType.VA_TN_SCALE == libDeviceType;
    }

    /**
     * 是否为体重秤
     */
    public boolean isWeightScale() {
        // True for 0x66 (102) or 0x68 (104), both in the VA_SCALE list of buildDevice.
        return scaleType == 0x66 || isSupportShowWeightLevel();
    }

    @Override
    public void logDeviceSupportFeature() {
        // A local copy is taken once, so the null check and every later info read use the same
        // reference.
        SelleLorInfo info = selleLorInfo;
        SelleLorLogger.getInstance().logInteriorD("是否为TN秤: " + isVaTnScale());
        SelleLorLogger.getInstance().logInteriorD("是否为VA八电极秤: " + isVaEightScale());
        SelleLorLogger.getInstance().logInteriorD("是否为VA27003秤: " + isVa27003Scale());
        SelleLorLogger.getInstance().logInteriorD("是否只支持体重推算算法: " + isOnlySupportWeightReckonMethod());
        SelleLorLogger.getInstance().logInteriorD("是否为体重秤: " + isWeightScale());
        SelleLorLogger.getInstance().logInteriorD("是否支持体重等级显示: " + isSupportShowWeightLevel());
        SelleLorLogger.getInstance().logInteriorD("屏幕状态: " + getScreenState());
        SelleLorLogger.getInstance().logInteriorD("屏幕类型: " + getScreenType());
        SelleLorLogger.getInstance().logInteriorD("是否支持修改秤端年龄算法（体年龄减2）: " + isSupportChangeScaleBodyAge());
        SelleLorLogger.getInstance().logInteriorD("是否使用阻抗置换加密: " + isUseResistanceSwapEncrypt());

        SelleLorLogger.getInstance().logInteriorD("是否支持抱婴模式: " + isSupportBabyMeasure());
        SelleLorLogger.getInstance().logInteriorD("是否支持蜂鸣器: " + isSupportBuzzer());
        SelleLorLogger.getInstance().logInteriorD("是否支持读取电量: " + isSupportReadBattery());
        SelleLorLogger.getInstance().logInteriorD("是否支持读取秤端用户信息: " + isSupportReadScaleUserInfo());
        SelleLorLogger.getInstance().logInteriorD("是否支持开关灯带: " + isSupportSwitchStripLight());
        SelleLorLogger.getInstance().logInteriorD("是否支持下发称重曲线数据: " + isSupportSendRecentMeasureData());
        SelleLorLogger.getInstance().logInteriorD("是否明确支持杰理单备份OTA升级: " + isExplicitlySupportJieLiSingleOTA());
        SelleLorLogger.getInstance().logInteriorD("是否明确支持杰理双备份OTA升级: " + isExplicitlySupportJieLiDoubleOTA());
        SelleLorLogger.getInstance().logInteriorD("是否支持APP追零: " + isSupportChasingZero());
        SelleLorLogger.getInstance().logInteriorD("是否支持设置重量加速度比例系数: " + isSupportGravityPrecision());
        SelleLorLogger.getInstance().logInteriorD("是否支持八电极转直流: " + isSupportEightScaleUseQuadMethod());
        SelleLorLogger.getInstance().logInteriorD("是否支持卡曼拟合: " + isSupportKalman());
        // Info-derived lines are logged only after setSelleLorInfo has supplied a non-null value;
        // before that only the scan-derived flags are printed.
        if (info != null) {
            SelleLorLogger.getInstance().logInteriorD("DeviceType Hex: 0x" + ConvertUtils.int2HexString(info.getDeviceType()));
            SelleLorLogger.getInstance().logInteriorD("ScaleVer Hex: 0x" + ConvertUtils.int2HexString(info.getScaleVer()));
            SelleLorLogger.getInstance().logInteriorD("BleVer Hex: 0x" + ConvertUtils.int2HexString(info.getBleVer()));
            SelleLorLogger.getInstance().logInteriorD("kg重量分辨度: " + info.getKgWeightRatio());
            SelleLorLogger.getInstance().logInteriorD("lb重量分辨度: " + info.getLbWeightRatio());

            SelleLorLogger.getInstance().logInteriorD("是否支持kg: " + info.isSupportKg());
            SelleLorLogger.getInstance().logInteriorD("是否支持lb: " + info.isSupportLb());
            SelleLorLogger.getInstance().logInteriorD("是否支持斤: " + info.isSupportJin());
            SelleLorLogger.getInstance().logInteriorD("是否支持st:lb: " + info.isSupportStLb());
            SelleLorLogger.getInstance().logInteriorD("是否支持st: " + info.isSupportSt());
            SelleLorLogger.getInstance().logInteriorD("是否支持充电: " + info.isSupportCharge());
            SelleLorLogger.getInstance().logInteriorD("是否支持心率: " + info.isSupportHeart());
            SelleLorLogger.getInstance().logInteriorD("是否支持控制测脂: " + info.isSupportMeasureFatControl());
            SelleLorLogger.getInstance().logInteriorD("是否支持app下发用户识别重量: " + info.isSupportAppIdentifyWeight());
            SelleLorLogger.getInstance().logInteriorD("是否支持反写阻抗: " + info.isSupportOverwriteResistance());
            SelleLorLogger.getInstance().logInteriorD("是否支持直接更新用户信息: " + info.isSupportUpdateUserInfoWithoutVisit());
            SelleLorLogger.getInstance().logInteriorD("历史数据是否带用户信息: " + info.isStorageDataHasScaleUserInfo());
            SelleLorLogger.getInstance().logInteriorD("是否支持上传电压值: " + info.isSupportUploadVoltage());
            SelleLorLogger.getInstance().logInteriorD("电池节数: " + info.getBatteryCellNum());
            SelleLorLogger.getInstance().logInteriorD("是否支持霍尔手柄检测功能: " + info.isSupportHallDetection());
            SelleLorLogger.getInstance().logInteriorD("是否支持根据APP下发MTU值动态分包: " + info.isSupportDynamicPackage());
        }
        SelleLorLogger.getInstance().logD("logDeviceSupportFeature selleLor: " + this);
    }

    /**
     * Must stay in the same order as writeToParcel and the Parcel constructor; a reordered or
     * skipped read shifts every later value into the wrong field.
     */
    public void readFromParcel(Parcel source) {
        status = source.readInt();
        storeDataCount = source.readInt();
        scaleType = source.readInt();
        totalUserCount = source.readInt();
        registeredUserCount = source.readInt();
        scaleFunction1 = source.readInt();
        // Paired with writeValue so that a null scaleFunction2 survives the round trip, which
        // writeInt could not represent.
        scaleFunction2 = (Integer) source.readValue(Integer.class.getClassLoader());
        selleLorInfo = source.readParcelable(SelleLorInfo.class.getClassLoader());
        bluetoothName = source.readString();
        mac = source.readString();
        rssi = source.readInt();
        internalModel = source.readString();
        int tmpLibDeviceType = source.readInt();
        // -1 marks a null type. Any other number is an ordinal, so it only maps back to the same
        // constant while the enum order is unchanged.
        this.libDeviceType = tmpLibDeviceType == -1 ? null : LibraryDeviceType.values()[tmpLibDeviceType];
        scanRecord = source.readParcelable(ScanRecord.class.getClassLoader());
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
    }

    public void setScaleFunction1(int scaleFunction1) {
        this.scaleFunction1 = scaleFunction1;
    }

    public void setScaleFunction2(Integer scaleFunction2) {
        this.scaleFunction2 = scaleFunction2;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreDataCount(int storeDataCount) {
        this.storeDataCount = storeDataCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setSelleLorInfo(SelleLorInfo selleLorInfo) {
        this.selleLorInfo = selleLorInfo;
    }

    /**
     * Builds a JSON-like string by concatenation without escaping, so quotes inside bluetoothName
     * or nested toString output appear as they are.
     */
    @Override
    public String toString() {
        return "{" + "\"SelleLorDevice\": " + "{" + "\"status\":" + status + ", \"storeDataCount\":" + storeDataCount
                + ", \"scaleType\":" + scaleType + ", \"totalUserCount\":" + totalUserCount
                + ", \"registeredUserCount\":" + registeredUserCount + ", \"scaleFunction1\":" + scaleFunction1
                + ", \"scaleFunction2\":" + scaleFunction2 + ", \"selleLorInfo\":" + selleLorInfo
                + ", \"bluetoothName\": \"" + bluetoothName + "\", \"mac\": \"" + mac + "\", \"rssi\":" + rssi
                + ", \"internalModel\": \"" + internalModel + "\", \"libDeviceType\": \"" + libDeviceType
                + "\", \"scanRecord\":" + scanRecord + "}" + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(storeDataCount);
        dest.writeInt(scaleType);
        dest.writeInt(totalUserCount);
        dest.writeInt(registeredUserCount);
        dest.writeInt(scaleFunction1);
        dest.writeValue(scaleFunction2);
        dest.writeParcelable(selleLorInfo, flags);
        dest.writeString(bluetoothName);
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeString(internalModel);
        // Stores the enum as its ordinal, with -1 for null, so the reader can restore it with
        // values() indexing.
        dest.writeInt(this.libDeviceType == null ? -1 : this.libDeviceType.ordinal());
        dest.writeParcelable(scanRecord, flags);
    }

    /**
     * Repeats the readFromParcel sequence field by field, so any change to the parcel layout has
     * to be made here, in readFromParcel and in writeToParcel together.
     */
    public SelleLorDevice(Parcel in) {
        this.status = in.readInt();
        this.storeDataCount = in.readInt();
        this.scaleType = in.readInt();
        this.totalUserCount = in.readInt();
        this.registeredUserCount = in.readInt();
        this.scaleFunction1 = in.readInt();
        this.scaleFunction2 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selleLorInfo = in.readParcelable(SelleLorInfo.class.getClassLoader());
        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int tmpLibDeviceType = in.readInt();
        this.libDeviceType = tmpLibDeviceType == -1 ? null : LibraryDeviceType.values()[tmpLibDeviceType];
        this.scanRecord = in.readParcelable(ScanRecord.class.getClassLoader());
    }
}
