package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scale the app talks to: its address, model, category and the functions it supports.
 */

public class BleScale implements Parcelable {

    /**
     * Every field below except curShowWeightUnit and curShowLengthUnit travels through
     * writeToParcel. A new field must be added to writeToParcel and to the Parcel constructor at
     * the same position.
     */
    private String mac;
    private String modelId;
    private String deviceName;
    private String scaleName;
    private String internalModel;
    private String latitude;
    private String longitude;
    private int scaleCategory;
    private int algorithm;
    private double gravityPrecision;
    /**
     * Boxed so that it has three states: null (never set), true and false. Unboxing a null result
     * of getOpenMeasureFat at a caller throws NullPointerException.
     */
    private Boolean openMeasureFat;
    private boolean cp30a;
    private boolean qardioScale;
    private boolean readSN;
    private boolean resistanceDisrupt;
    private boolean startWifiScan;
    private boolean delayScreenOff;
    private boolean tryJapanRouterMode;
    private boolean useResistanceEncrypt;
    private boolean supportBow;
    private boolean supportChasingZero;
    private boolean supportGravityPrecision;
    private boolean supportIdentifyWeight;
    private boolean supportOverwriteResistance;
    private boolean supportSwitchMeasureFat;
    private boolean supportVisitorResistanceAdjust;
    private boolean supportWSPEight;
    private boolean supportWSPReadDeviceInfo;
    private boolean supportWSPReadSN;
    private boolean eightScaleSupportQuadMethod;
    private boolean vaSupportReadBattery;
    private boolean vaSupportReadScaleUserInfo;
    private boolean vaSupportSendRecentMeasureData;
    private boolean supportShowWeightLevel;
    private WSPWiFIInfo wspWiFIInfo;
    private WspOTAInfo wspOTAInfo;
    private com.dravanex.heightscale.model.HeightScaleWiFIInfo heightScaleWiFIInfo;
    private com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction newWspSupportFunction;
    /**
     * The getter and setter hand out this array itself, not a copy, so writing to the returned
     * array changes this scale's firmware data.
     */
    private byte[] firmwareData;

    public BleScale() {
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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public double getGravityPrecision() {
        return gravityPrecision;
    }

    public void setGravityPrecision(double gravityPrecision) {
        this.gravityPrecision = gravityPrecision;
    }

    public Boolean getOpenMeasureFat() {
        return openMeasureFat;
    }

    public void setOpenMeasureFat(Boolean openMeasureFat) {
        this.openMeasureFat = openMeasureFat;
    }

    public boolean isCP30A() {
        return cp30a;
    }

    public void setCP30A(boolean cp30a) {
        this.cp30a = cp30a;
    }

    public boolean isQardioScale() {
        return qardioScale;
    }

    public void setQardioScale(boolean qardioScale) {
        this.qardioScale = qardioScale;
    }

    public boolean isReadSN() {
        return readSN;
    }

    public void setReadSN(boolean readSN) {
        this.readSN = readSN;
    }

    public boolean isResistanceDisrupt() {
        return resistanceDisrupt;
    }

    public void setResistanceDisrupt(boolean resistanceDisrupt) {
        this.resistanceDisrupt = resistanceDisrupt;
    }

    public boolean isStartWifiScan() {
        return startWifiScan;
    }

    public void setStartWifiScan(boolean startWifiScan) {
        this.startWifiScan = startWifiScan;
    }

    public boolean isDelayScreenOff() {
        return delayScreenOff;
    }

    public void setDelayScreenOff(boolean delayScreenOff) {
        this.delayScreenOff = delayScreenOff;
    }

    public boolean isTryJapanRouterMode() {
        return tryJapanRouterMode;
    }

    public void setTryJapanRouterMode(boolean tryJapanRouterMode) {
        this.tryJapanRouterMode = tryJapanRouterMode;
    }

    public boolean isUseResistanceEncrypt() {
        return useResistanceEncrypt;
    }

    public void setUseResistanceEncrypt(boolean useResistanceEncrypt) {
        this.useResistanceEncrypt = useResistanceEncrypt;
    }

    public boolean isSupportBow() {
        return supportBow;
    }

    public void setSupportBow(boolean supportBow) {
        this.supportBow = supportBow;
    }

    public boolean isSupportChasingZero() {
        return supportChasingZero;
    }

    public void setSupportChasingZero(boolean supportChasingZero) {
        this.supportChasingZero = supportChasingZero;
    }

    public boolean isSupportGravityPrecision() {
        return supportGravityPrecision;
    }

    public void setSupportGravityPrecision(boolean supportGravityPrecision) {
        this.supportGravityPrecision = supportGravityPrecision;
    }

    public boolean isSupportIdentifyWeight() {
        return supportIdentifyWeight;
    }

    public void setSupportIdentifyWeight(boolean supportIdentifyWeight) {
        this.supportIdentifyWeight = supportIdentifyWeight;
    }

    public boolean isSupportOverwriteResistance() {
        return supportOverwriteResistance;
    }

    public void setSupportOverwriteResistance(boolean supportOverwriteResistance) {
        this.supportOverwriteResistance = supportOverwriteResistance;
    }

    public boolean isSupportSwitchMeasureFat() {
        return supportSwitchMeasureFat;
    }

    public void setSupportSwitchMeasureFat(boolean supportSwitchMeasureFat) {
        this.supportSwitchMeasureFat = supportSwitchMeasureFat;
    }

    public boolean isSupportVisitorResistanceAdjust() {
        return supportVisitorResistanceAdjust;
    }

    public void setSupportVisitorResistanceAdjust(boolean supportVisitorResistanceAdjust) {
        this.supportVisitorResistanceAdjust = supportVisitorResistanceAdjust;
    }

    public boolean isSupportWSPEight() {
        return supportWSPEight;
    }

    public void setSupportWSPEight(boolean supportWSPEight) {
        this.supportWSPEight = supportWSPEight;
    }

    public boolean isSupportWSPReadDeviceInfo() {
        return supportWSPReadDeviceInfo;
    }

    public void setSupportWSPReadDeviceInfo(boolean supportWSPReadDeviceInfo) {
        this.supportWSPReadDeviceInfo = supportWSPReadDeviceInfo;
    }

    public boolean isSupportWSPReadSN() {
        return supportWSPReadSN;
    }

    public void setSupportWSPReadSN(boolean supportWSPReadSN) {
        this.supportWSPReadSN = supportWSPReadSN;
    }

    public boolean isEightScaleSupportQuadMethod() {
        return eightScaleSupportQuadMethod;
    }

    public void setEightScaleSupportQuadMethod(boolean eightScaleSupportQuadMethod) {
        this.eightScaleSupportQuadMethod = eightScaleSupportQuadMethod;
    }

    public boolean isVaSupportReadBattery() {
        return vaSupportReadBattery;
    }

    public void setVaSupportReadBattery(boolean vaSupportReadBattery) {
        this.vaSupportReadBattery = vaSupportReadBattery;
    }

    public boolean isVaSupportReadScaleUserInfo() {
        return vaSupportReadScaleUserInfo;
    }

    public void setVaSupportReadScaleUserInfo(boolean vaSupportReadScaleUserInfo) {
        this.vaSupportReadScaleUserInfo = vaSupportReadScaleUserInfo;
    }

    public boolean isVaSupportSendRecentMeasureData() {
        return vaSupportSendRecentMeasureData;
    }

    public void setVaSupportSendRecentMeasureData(boolean vaSupportSendRecentMeasureData) {
        this.vaSupportSendRecentMeasureData = vaSupportSendRecentMeasureData;
    }

    /** The scale shows the weight level (its advertisement marks it, see ScaleBleUtils). */
    public boolean isSupportShowWeightLevel() {
        return supportShowWeightLevel;
    }

    public void setSupportShowWeightLevel(boolean supportShowWeightLevel) {
        this.supportShowWeightLevel = supportShowWeightLevel;
    }

    public WSPWiFIInfo getWspWiFIInfo() {
        return wspWiFIInfo;
    }

    public void setWspWiFIInfo(WSPWiFIInfo wspWiFIInfo) {
        this.wspWiFIInfo = wspWiFIInfo;
    }

    public WspOTAInfo getWspOTAInfo() {
        return wspOTAInfo;
    }

    public void setWspOTAInfo(WspOTAInfo wspOTAInfo) {
        this.wspOTAInfo = wspOTAInfo;
    }

    public com.dravanex.heightscale.model.HeightScaleWiFIInfo getHeightScaleWiFIInfo() {
        return heightScaleWiFIInfo;
    }

    public void setHeightScaleWiFIInfo(com.dravanex.heightscale.model.HeightScaleWiFIInfo heightScaleWiFIInfo) {
        this.heightScaleWiFIInfo = heightScaleWiFIInfo;
    }

    public com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction getNewWspSupportFunction() {
        return newWspSupportFunction;
    }

    public void setNewWspSupportFunction(com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction newWspSupportFunction) {
        this.newWspSupportFunction = newWspSupportFunction;
    }

    public byte[] getFirmwareData() {
        return firmwareData;
    }

    public void setFirmwareData(byte[] firmwareData) {
        this.firmwareData = firmwareData;
    }


    /** Units the scale shows now, as the height scale reports them (not parcelled). */
    private com.dravanex.qnble.constant.WeightUnitEnum curShowWeightUnit;
    /**
     * Like curShowWeightUnit, this is not parcelled, so a BleScale rebuilt from a Parcel has it
     * null.
     */
    private com.dravanex.qnble.constant.LengthEnum curShowLengthUnit;

    public com.dravanex.qnble.constant.WeightUnitEnum getCurShowWeightUnit() {
        return curShowWeightUnit;
    }

    public void setCurShowWeightUnit(com.dravanex.qnble.constant.WeightUnitEnum curShowWeightUnit) {
        this.curShowWeightUnit = curShowWeightUnit;
    }

    public com.dravanex.qnble.constant.LengthEnum getCurShowLengthUnit() {
        return curShowLengthUnit;
    }

    public void setCurShowLengthUnit(com.dravanex.qnble.constant.LengthEnum curShowLengthUnit) {
        this.curShowLengthUnit = curShowLengthUnit;
    }

    /** Screen kind the advert reports (1: the 18888 screen). */
    private int screenType;

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * Only screenType 1 counts. Any other value, including the unset default 0, gives false.
     */
    public boolean is18888Screen() {
        return screenType == 1;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout. The Parcel constructor must read the same
     * types in the same order, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.modelId);
        dest.writeString(this.deviceName);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.scaleCategory);
        dest.writeInt(this.algorithm);
        dest.writeDouble(this.gravityPrecision);
        // writeValue writes a type tag before the value, so a null openMeasureFat survives.
        // writeByte could not carry null.
        dest.writeValue(this.openMeasureFat);
        // Each boolean takes one byte, 1 or 0. The constructor turns any non-zero byte back into
        // true.
        dest.writeByte(this.cp30a ? (byte) 1 : (byte) 0);
        dest.writeByte(this.qardioScale ? (byte) 1 : (byte) 0);
        dest.writeByte(this.readSN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.resistanceDisrupt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startWifiScan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.delayScreenOff ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tryJapanRouterMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useResistanceEncrypt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportChasingZero ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportGravityPrecision ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportIdentifyWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportOverwriteResistance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSwitchMeasureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportVisitorResistanceAdjust ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportWSPEight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportWSPReadDeviceInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportWSPReadSN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.eightScaleSupportQuadMethod ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vaSupportReadBattery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vaSupportReadScaleUserInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vaSupportSendRecentMeasureData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportShowWeightLevel ? (byte) 1 : (byte) 0);
        // writeParcelable accepts null and writes a marker that readParcelable turns back into
        // null, so these four objects may be unset.
        dest.writeParcelable(this.wspWiFIInfo, flags);
        dest.writeParcelable(this.wspOTAInfo, flags);
        dest.writeParcelable(this.heightScaleWiFIInfo, flags);
        dest.writeParcelable(this.newWspSupportFunction, flags);
        // writeByteArray writes a length of -1 for null, and createByteArray gives null back for
        // it. An empty array stays empty.
        dest.writeByteArray(this.firmwareData);
        // screenType is the last field written, so it has to be the last one read.
        dest.writeInt(this.screenType);
    }

    /**
     * Mirrors writeToParcel field by field. Reordering, adding or dropping a read here without the
     * matching write shifts all the values after it.
     */
    protected BleScale(Parcel in) {
        this.mac = in.readString();
        this.modelId = in.readString();
        this.deviceName = in.readString();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.scaleCategory = in.readInt();
        this.algorithm = in.readInt();
        this.gravityPrecision = in.readDouble();
        // readValue gives null back when null was written, which keeps the three states of
        // openMeasureFat.
        this.openMeasureFat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cp30a = in.readByte() != 0;
        this.qardioScale = in.readByte() != 0;
        this.readSN = in.readByte() != 0;
        this.resistanceDisrupt = in.readByte() != 0;
        this.startWifiScan = in.readByte() != 0;
        this.delayScreenOff = in.readByte() != 0;
        this.tryJapanRouterMode = in.readByte() != 0;
        this.useResistanceEncrypt = in.readByte() != 0;
        this.supportBow = in.readByte() != 0;
        this.supportChasingZero = in.readByte() != 0;
        this.supportGravityPrecision = in.readByte() != 0;
        this.supportIdentifyWeight = in.readByte() != 0;
        this.supportOverwriteResistance = in.readByte() != 0;
        this.supportSwitchMeasureFat = in.readByte() != 0;
        this.supportVisitorResistanceAdjust = in.readByte() != 0;
        this.supportWSPEight = in.readByte() != 0;
        this.supportWSPReadDeviceInfo = in.readByte() != 0;
        this.supportWSPReadSN = in.readByte() != 0;
        this.eightScaleSupportQuadMethod = in.readByte() != 0;
        this.vaSupportReadBattery = in.readByte() != 0;
        this.vaSupportReadScaleUserInfo = in.readByte() != 0;
        this.vaSupportSendRecentMeasureData = in.readByte() != 0;
        this.supportShowWeightLevel = in.readByte() != 0;
        // Each readParcelable gets the class loader of the type it expects, so that the class
        // named in the parcel can be loaded when it is rebuilt.
        this.wspWiFIInfo = in.readParcelable(WSPWiFIInfo.class.getClassLoader());
        this.wspOTAInfo = in.readParcelable(WspOTAInfo.class.getClassLoader());
        this.heightScaleWiFIInfo = in.readParcelable(com.dravanex.heightscale.model.HeightScaleWiFIInfo.class.getClassLoader());
        this.newWspSupportFunction = in.readParcelable(com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction.class.getClassLoader());
        this.firmwareData = in.createByteArray();
        this.screenType = in.readInt();
    }

    /**
     * Android finds the unparcelling factory through a public static field named exactly CREATOR,
     * so this name and its modifiers must stay.
     */
    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel source) {
            return new BleScale(source);
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };
}
