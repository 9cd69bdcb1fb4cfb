/*
 * Builds a slim scale device from a BLE scan record and answers questions about its features.
 * buildDevice checks the record in two passes. The first confirms the company ID, the F500 service
 * UUID and a manufacturer value of at least 15 entries whose entry 11 is 99 or 100. The second
 * copies the name, MAC and RSSI, then decodes status, stored count, type, user counts and the
 * function bitmask from manufacturer entries 3, 4 and 11 to 14. The tone-support methods read
 * single bits of scaleFunction. slimScaleInfo is never filled here; it comes from a setter or a
 * parcel. writeToParcel and readFromParcel must keep the same field order.
 */
package com.dravanex.struct.slimscale.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.constant.SlimScaleUUID;

/**
 * 纤体秤设备类
 */

public class SlimScaleDevice extends BaseDevice{

    /**
     * Only set through setSlimScaleInfo or a parcel, so it is null on a freshly scanned device;
     * logDeviceSupportFeature checks for that.
     */
    public SlimScaleInfo slimScaleInfo; //纤体秤信息

    /**
     * Raw manufacturer entry 3; getScreenState turns it into a ScreenState.
     */
    public int status; //秤状态
    public int storeDataCount;    //存储数据数量
    /**
     * Taken from manufacturer entry 11. buildDevice only accepts 99 or 100, so a scanned device
     * holds one of these two.
     */
    public int scaleType;      //当前设备类型：99=减肥体脂秤，100=抱婴体重秤
    public int totalUserCount;    //支持的最大用户个数
    public int registeredUserCount;   //已注册用户个数
    /**
     * Bits 1 to 4 mean "supported" when they are 0, while bit 5 means "supported" when it is 1.
     * For example, 0x21 (binary 100001) gives screen type bit 1, alarm, start, finish and goal
     * tones supported, and baby mode tone supported.
     */
    public int scaleFunction; /*支持的功能（bit）
                                * bit0:  屏幕类型
                                * bit1:  0支持设置闹钟提示音
                                * bit2:  0支持上秤测量提示音
                                * bit3:  0支持测量完成提示音
                                * bit4:  0支持目标达成提示音
                                * bit5:  1支持BabyMode提示音*/


    public SlimScaleDevice() {
    }

    /**
     * 读取广播包的内容并且构建{@link SlimScaleDevice}
     * @param record 扫描到的广播包
     * @return 广播包不包含{@link SlimScaleDevice}相关的广播内容或设备无效时，该方法会返回null
     */
    @SuppressLint("MissingPermission")
    public static SlimScaleDevice buildDevice(ScanRecord record) {

        // Invalid records are dropped before any manufacturer data is read.
        if (!record.isValid())
            return null;

        LibraryDeviceType type = LibraryDeviceType.UNKNOWN;

        // Any exception here, such as one from a missing manufacturer value, is logged and leaves
        // type UNKNOWN, so the method then returns null.
        try {
            if (record.isCompanyID() && record.includeUUID(SlimScaleUUID.SLIM_SCALE_SERVICE_F500.getUUID())) {
                int[] data = record.getFirstManufacturerValue();
                // At least 15 entries are required because indices up to 14 are read in the second
                // pass; this guard keeps those reads in bounds.
                if (data.length >= 15) {
                    // Entry 11 is the scale type: 99 is the weight loss body fat scale and 100 is
                    // the baby-holding weight scale.
                    if ((data[11] == 99) || (data[11] == 100)) { //纤体秤
                        type = LibraryDeviceType.SLIM_SCALE;
                    }
                }
            }
        } catch (Exception e) {
            SlimScaleLogger.getInstance().logE("checkDeviceType 出错 " + e);
        }

        if (type != LibraryDeviceType.SLIM_SCALE)
            return null;

        SlimScaleDevice device = new SlimScaleDevice();
        device.bluetoothName = record.getRealBleName();
        device.mac = record.getMac();
        device.rssi = record.getRssi();
        device.libDeviceType = type;
        device.scanRecord = record;

        // A failure partway through is logged but not fatal; fields not yet set keep their
        // defaults and the device still goes on to the validity check.
        try {
            int[] data = record.getFirstManufacturerValue();
            device.setInternalModel(record.commonDecodeInternalModel());
            device.setStatus(data[3]);
            device.setStoreDataCount(data[4]);
            device.setScaleType(data[11]);
            device.setTotalUserCount(data[12]);
            device.setRegisteredUserCount(data[13]);
            device.setScaleFunction(data[14]);
        } catch (Exception e) {
            SlimScaleLogger.getInstance().logE("decodeOtherInfo 出错 " + e);
        }

        // Devices that fail the base validity check are logged with their full text and discarded,
        // so callers get null.
        if (!device.checkValid()) {
            SlimScaleLogger.getInstance().logE("无效的设备! " + device);
            return null;
        }
        return device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    public int getScaleFunction() {
        return scaleFunction;
    }

    public int getScaleType() {
        return scaleType;
    }

    public ScreenState getScreenState() {
        return ScreenState.createByByte(status);
    }

    public ScreenType getScreenType() {
        // Only bit 0 of scaleFunction selects the screen type; higher bits are ignored here.
        return ScreenType.createByByte(scaleFunction & 0x01);
    }

    public SlimScaleInfo getSlimScaleInfo() {
        return slimScaleInfo;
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

    public boolean isHoldBabyWeightScale(){
        return (100 == scaleType);
    }

    public boolean isSupportSetAlarmTone() {
        // Bit 1 equal to 0 means supported, so scaleFunction 0x02 reports false and 0x00 reports
        // true.
        return (ConvertUtils.getBit(scaleFunction, 1) == 0);
    }

    public boolean isSupportSetBabyModeTone() {
        // This bit has the opposite sense to bits 1 to 4: 1 means supported.
        return (ConvertUtils.getBit(scaleFunction, 5) == 1);
    }

    public boolean isSupportSetFinishMeasureTone() {
        return (ConvertUtils.getBit(scaleFunction, 3) == 0);
    }

    public boolean isSupportSetReachGoalTone() {
        return (ConvertUtils.getBit(scaleFunction, 4) == 0);
    }

    public boolean isSupportSetStartMeasureTone() {
        return (ConvertUtils.getBit(scaleFunction, 2) == 0);
    }

    public boolean isWeightLossBodyFatScale(){
        return (99 == scaleType);
    }

    @Override
    public void logDeviceSupportFeature() {
        // Read once into a local so the null check and all the detailed logs below use the same
        // instance.
        SlimScaleInfo slimScaleHandleUtil = this.slimScaleInfo;

        SlimScaleLogger.getInstance().logInteriorD("是否为减肥体脂秤: " + isWeightLossBodyFatScale());
        SlimScaleLogger.getInstance().logInteriorD("是否为抱婴体重秤: " + isHoldBabyWeightScale());

        SlimScaleLogger.getInstance().logInteriorD("屏幕状态: " + getScreenState());
        SlimScaleLogger.getInstance().logInteriorD("屏幕类型: " + getScreenType());
        SlimScaleLogger.getInstance().logInteriorD("是否支持闹钟提示音设置: " + isSupportSetAlarmTone());
        SlimScaleLogger.getInstance().logInteriorD("是否支持上秤测量提示音设置: " + isSupportSetStartMeasureTone());
        SlimScaleLogger.getInstance().logInteriorD("是否支持测量完成提示音设置: " + isSupportSetFinishMeasureTone());
        SlimScaleLogger.getInstance().logInteriorD("是否支持目标达成提示音设置: " + isSupportSetReachGoalTone());
        SlimScaleLogger.getInstance().logInteriorD("是否支持BabyMode提示音设置: " + isSupportSetBabyModeTone());

        // Version, unit and configuration details exist only once slimScaleInfo has been set;
        // without it, only the scan-derived features above are logged.
        if(slimScaleHandleUtil != null) {
            SlimScaleLogger.getInstance().logInteriorD("ScaleVer Hex: 0x" + ConvertUtils.byte2HexString(slimScaleHandleUtil.getScaleVer()));
            SlimScaleLogger.getInstance().logInteriorD("BleVer Hex: 0x" + ConvertUtils.byte2HexString(slimScaleHandleUtil.getBleVer()));
            SlimScaleLogger.getInstance().logInteriorD("当前工作模式: " + slimScaleHandleUtil.getWorkMode());
            SlimScaleLogger.getInstance().logInteriorD("重量分辨度: " + slimScaleHandleUtil.getWeightRatio());
            SlimScaleLogger.getInstance().logInteriorD("是否支持充电: " + slimScaleHandleUtil.isSupportCharge());
            SlimScaleLogger.getInstance().logInteriorD("是否支持结果显示时间修改: " + slimScaleHandleUtil.isSupportSetShowResultSeconds());
            SlimScaleLogger.getInstance().logInteriorD("是否支持读取秤端用户信息: " + slimScaleHandleUtil.isSupportReadScaleUserInfo());
            SlimScaleLogger.getInstance().logInteriorD("lb重量分辨度: " + slimScaleHandleUtil.getLbWeightRatio());
            SlimScaleLogger.getInstance().logInteriorD("是否支持app下发用户识别重量: " + slimScaleHandleUtil.isSupportAppIdentifyWeight());
            SlimScaleLogger.getInstance().logInteriorD("是否支持直接更新用户信息: " + slimScaleHandleUtil.isSupportUpdateUserInfoWithoutVisit());
            SlimScaleLogger.getInstance().logInteriorD("是否支持kg: " + slimScaleHandleUtil.isSupportKg());
            SlimScaleLogger.getInstance().logInteriorD("是否支持lb: " + slimScaleHandleUtil.isSupportLb());
            SlimScaleLogger.getInstance().logInteriorD("是否支持斤: " + slimScaleHandleUtil.isSupportJin());
            SlimScaleLogger.getInstance().logInteriorD("是否支持st:lb: " + slimScaleHandleUtil.isSupportStLb());
            SlimScaleLogger.getInstance().logInteriorD("是否支持st: " + slimScaleHandleUtil.isSupportSt());
            SlimScaleLogger.getInstance().logInteriorD("功能设置项现状: " + slimScaleHandleUtil.getSlimScaleFeatureConfig());
        }

        SlimScaleLogger.getInstance().logInteriorD("logDeviceSupportFeature slimScale: " + this);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * made to the other or every later field is misread.
     */
    public void readFromParcel(Parcel in) {
        status = in.readInt();
        storeDataCount = in.readInt();
        scaleType = in.readInt();
        totalUserCount = in.readInt();
        registeredUserCount = in.readInt();
        scaleFunction = in.readInt();

        // The nested info is loaded with its own class loader and may come back null if null was
        // written.
        slimScaleInfo = in.readParcelable(SlimScaleInfo.class.getClassLoader());

        bluetoothName = in.readString();
        mac = in.readString();
        rssi = in.readInt();
        internalModel = in.readString();
        // -1 stands for a null type; any other value indexes LibraryDeviceType.values(), so
        // reordering that enum breaks parcels passed between builds.
        int readLibDeviceType = in.readInt();
        libDeviceType = readLibDeviceType == -1 ? null : LibraryDeviceType.values()[readLibDeviceType];
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
    }

    public void setScaleFunction(int scaleFunction) {
        this.scaleFunction = scaleFunction;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setSlimScaleInfo(SlimScaleInfo slimScaleInfo) {
        this.slimScaleInfo = slimScaleInfo;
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

    @Override
    public String toString() {
        return "{" +
                "\"SlimScaleDevice\": {" +
                "\"status\":" + status +
                ", \"storeDataCount\":" + storeDataCount  +
                ", \"scaleType\":" + scaleType  +
                ", \"totalUserCount\":" + totalUserCount  +
                ", \"registeredUserCount\":" + registeredUserCount  +
                ", \"scaleFunction\":" + scaleFunction  +
                ", \"slimScaleInfo\":" + slimScaleInfo +
                ", \"bluetoothName\": \"" + bluetoothName + "\"" +
                ", \"mac\": \"" + mac + "\"" +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + "\"" +
                ", \"libDeviceType\": \"" + libDeviceType + "\"" +
                ", \"scanRecord\":" + scanRecord +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // scanRecord is not written, so a copy created from a parcel does not carry it over.
        out.writeInt(status);
        out.writeInt(storeDataCount);
        out.writeInt(scaleType);
        out.writeInt(totalUserCount);
        out.writeInt(registeredUserCount);
        out.writeInt(scaleFunction);

        out.writeParcelable(slimScaleInfo, flags);

        out.writeString(bluetoothName);
        out.writeString(mac);
        out.writeInt(rssi);
        out.writeString(internalModel);
        // The ordinal is stored instead of the enum, with -1 standing for null, matching the
        // decoding in readFromParcel.
        out.writeInt(libDeviceType == null ? -1 : libDeviceType.ordinal());
    }

    /**
     * Android uses this creator to rebuild devices; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<SlimScaleDevice> CREATOR = new Parcelable.Creator<SlimScaleDevice>() {
        public SlimScaleDevice createFromParcel(Parcel source) {
            return new SlimScaleDevice(source);
        }
        public SlimScaleDevice[] newArray(int size) {
            return new SlimScaleDevice[size];
        }
    };

    /**
     * Used only by CREATOR; all state comes from readFromParcel.
     */
    public SlimScaleDevice(Parcel in) {
        readFromParcel(in);
    }
}
