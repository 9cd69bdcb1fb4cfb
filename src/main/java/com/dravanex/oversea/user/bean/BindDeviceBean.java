/*
 * Holds one bound device's record as a mutable bean that Gson maps to and from JSON through the
 * @SerializedName keys, and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in lockstep: they write and read the same
 * fields in the same order, and bloodStandard is preceded by a presence byte. CREATOR rebuilds
 * objects through that constructor. Each field has a plain getter and setter with no validation,
 * so any value, including null for the String fields, is accepted.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BindDeviceBean implements Parcelable {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("mac")
    private String mac;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("category")
    private int category;
    @SerializedName("created_at")
    private long createAt;
    @SerializedName("wifi_name")
    private String wifiName;
    @SerializedName("functure_type")
    private int functureType;
    @SerializedName("switch_states")
    private int switchStates;
    private int isUpload;
    @SerializedName("model")
    private String model;
    @SerializedName("device_logo")
    private String device_logo;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_detail_picture")
    private String deviceDetailPicture;
    @SerializedName("standby_time_type")
    private int standbyTimeType;
    private String sn;
    @SerializedName("standby_time")
    private int standbyTime;
    /**
     * Boxed so it can hold null. Its starting value of -1 remains after a Gson parse only when the
     * JSON lacks the key, because Gson builds the object through the no-arg constructor and sets
     * only the keys it finds.
     */
    @SerializedName("blood_standard")
    private Integer bloodStandard = -1;
    @SerializedName("scale_setting")
    private ScaleSetting scaleSetting;
    @SerializedName("unwrite_model_flag")
    private int unWriteModelFlag = 0;
    /**
     * Starts at -1 rather than Java's default 0, so an object whose battery was never set reports
     * -1; the Parcel constructor overwrites this with whatever was written.
     */
    @SerializedName("battery_value")
    private int batteryValue = -1;
    @SerializedName("battery_type")
    private int batteryType;
    @SerializedName("battery_update_time")
    private long batteryUpdateTime;
    @SerializedName("latest_ota_firmware_version")
    private int latestOtaFirmwareVersion;
    @SerializedName("hw_ble_version")
    private int hwBleVersion;
    @SerializedName("firmware_version")
    private int firmwareVersion;
    @SerializedName("device_bind_type")
    private int deviceBindType;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("use_eight_v2_flag")
    private int useEightV2Flag;
    @SerializedName("measurement_guide_video_link")
    private String measurementGuideVideoLink;
    @SerializedName("structure_model")
    private String structureModel;
    @SerializedName("force_upgrade_flag")
    private int forceUpgradeFlag;
    @SerializedName("popup_display_gap")
    private int popupDisplayGap;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so a missing or reordered read shifts every later value into the wrong field. sn is
     * read after measurementGuideVideoLink, not at its declaration position.
     */
    protected BindDeviceBean(Parcel in) {
        userId = in.readString();
        mac = in.readString();
        scaleName = in.readString();
        internalModel = in.readString();
        category = in.readInt();
        createAt = in.readLong();
        wifiName = in.readString();
        functureType = in.readInt();
        switchStates = in.readInt();
        isUpload = in.readInt();
        model = in.readString();
        device_logo = in.readString();
        companyName = in.readString();
        deviceName = in.readString();
        deviceDetailPicture = in.readString();
        standbyTimeType = in.readInt();
        standbyTime = in.readInt();
        // A 0 byte means writeToParcel saw null and wrote no int after it; otherwise an int
        // follows. Example: a value of 72 is written as byte 1 then int 72 and read back as 72.
        if (in.readByte() == 0) {
            bloodStandard = null;
        } else {
            bloodStandard = in.readInt();
        }
        // ScaleSetting's class loader lets the Parcel locate that class when it rebuilds the
        // nested object; a null written by writeParcelable reads back as null.
        scaleSetting = in.readParcelable(ScaleSetting.class.getClassLoader());
        unWriteModelFlag = in.readInt();
        batteryValue = in.readInt();
        batteryType = in.readInt();
        batteryUpdateTime = in.readLong();
        latestOtaFirmwareVersion = in.readInt();
        hwBleVersion = in.readInt();
        firmwareVersion = in.readInt();
        deviceBindType = in.readInt();
        measurementGuideVideoLink = in.readString();
        sn = in.readString();
        brandName = in.readString();
        useEightV2Flag = in.readInt();
        structureModel = in.readString();
        forceUpgradeFlag = in.readInt();
        popupDisplayGap = in.readInt();
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR; Android calls it to
     * rebuild instances from a Parcel through the protected constructor above.
     */
    public static final Creator<BindDeviceBean> CREATOR = new Creator<BindDeviceBean>() {
        @Override
        public BindDeviceBean createFromParcel(Parcel in) {
            return new BindDeviceBean(in);
        }

        @Override
        public BindDeviceBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new BindDeviceBean[size];
        }
    };

    public int getBatteryType() {
        return batteryType;
    }

    public long getBatteryUpdateTime() {
        return batteryUpdateTime;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    /**
     * May return null, either after setBloodStandard(null) or after unparcelling a 0 presence
     * byte, so callers that unbox it must check first.
     */
    public Integer getBloodStandard() {
        return bloodStandard;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCategory() {
        return category;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getDeviceBindType() {
        return deviceBindType;
    }

    public String getDeviceDetailPicture() {
        return deviceDetailPicture;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevice_logo() {
        return device_logo;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getForceUpgradeFlag() {
        return forceUpgradeFlag;
    }

    public int getFunctureType() {
        return functureType;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public int getLatestOtaFirmwareVersion() {
        return latestOtaFirmwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getMeasurementGuideVideoLink() {
        return measurementGuideVideoLink;
    }

    public String getModel() {
        return model;
    }

    public int getPopupDisplayGap() {
        return popupDisplayGap;
    }

    public String getScaleName() {
        return scaleName;
    }

    public ScaleSetting getScaleSetting() {
        return scaleSetting;
    }

    public String getSn() {
        return sn;
    }

    public int getStandbyTime() {
        return standbyTime;
    }

    public int getStandbyTimeType() {
        return standbyTimeType;
    }

    public String getStructureModel() {
        return structureModel;
    }

    public int getSwitchStates() {
        return switchStates;
    }

    public int getUnWriteModelFlag() {
        return unWriteModelFlag;
    }

    public int getUseEightV2Flag() {
        return useEightV2Flag;
    }

    public String getUserId() {
        return userId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public void setBatteryUpdateTime(long batteryUpdateTime) {
        this.batteryUpdateTime = batteryUpdateTime;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    /**
     * Accepts null; writeToParcel then writes a 0 presence byte and no int for this field.
     */
    public void setBloodStandard(Integer bloodStandard) {
        this.bloodStandard = bloodStandard;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDeviceBindType(int deviceBindType) {
        this.deviceBindType = deviceBindType;
    }

    public void setDeviceDetailPicture(String deviceDetailPicture) {
        this.deviceDetailPicture = deviceDetailPicture;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevice_logo(String device_logo) {
        this.device_logo = device_logo;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setForceUpgradeFlag(int forceUpgradeFlag) {
        this.forceUpgradeFlag = forceUpgradeFlag;
    }

    public void setFunctureType(int functureType) {
        this.functureType = functureType;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setLatestOtaFirmwareVersion(int latestOtaFirmwareVersion) {
        this.latestOtaFirmwareVersion = latestOtaFirmwareVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeasurementGuideVideoLink(String measurementGuideVideoLink) {
        this.measurementGuideVideoLink = measurementGuideVideoLink;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPopupDisplayGap(int popupDisplayGap) {
        this.popupDisplayGap = popupDisplayGap;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScaleSetting(ScaleSetting scaleSetting) {
        this.scaleSetting = scaleSetting;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStandbyTime(int standbyTime) {
        this.standbyTime = standbyTime;
    }

    public void setStandbyTimeType(int standbyTimeType) {
        this.standbyTimeType = standbyTimeType;
    }

    public void setStructureModel(String structureModel) {
        this.structureModel = structureModel;
    }

    public void setSwitchStates(int switchStates) {
        this.switchStates = switchStates;
    }

    public void setUnWriteModelFlag(int unWriteModelFlag) {
        this.unWriteModelFlag = unWriteModelFlag;
    }

    public void setUseEightV2Flag(int useEightV2Flag) {
        this.useEightV2Flag = useEightV2Flag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Used for plain construction and by Gson; the field initializers still run, giving
     * bloodStandard and batteryValue -1, unWriteModelFlag 0, and Java defaults for the rest.
     */
    public BindDeviceBean() {

    }

    @Override
    public String toString() {
        // Builds BindDeviceBean{name=value, ...}, with String values in single quotes and a null
        // String printed as 'null'. scaleSetting is rendered through its own toString, and a null
        // scaleSetting prints as null.
        return "BindDeviceBean{" +
                "userId='" + userId + '\'' +
                ", mac='" + mac + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", category=" + category +
                ", createAt=" + createAt +
                ", wifiName='" + wifiName + '\'' +
                ", functureType=" + functureType +
                ", switchStates=" + switchStates +
                ", isUpload=" + isUpload +
                ", model='" + model + '\'' +
                ", device_logo='" + device_logo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceDetailPicture='" + deviceDetailPicture + '\'' +
                ", standbyTimeType=" + standbyTimeType +
                ", sn='" + sn + '\'' +
                ", standbyTime=" + standbyTime +
                ", bloodStandard=" + bloodStandard +
                ", scaleSetting=" + scaleSetting +
                ", unWriteModelFlag=" + unWriteModelFlag +
                ", batteryValue=" + batteryValue +
                ", batteryType=" + batteryType +
                ", batteryUpdateTime=" + batteryUpdateTime +
                ", latestOtaFirmwareVersion=" + latestOtaFirmwareVersion +
                ", hwBleVersion=" + hwBleVersion +
                ", firmwareVersion=" + firmwareVersion +
                ", deviceBindType=" + deviceBindType +
                ", brandName='" + brandName + '\'' +
                ", useEightV2Flag=" + useEightV2Flag +
                ", measurementGuideVideoLink='" + measurementGuideVideoLink + '\'' +
                ", structureModel='" + structureModel + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the Parcel format. A new field has to be written here and read in
        // the Parcel constructor at the same position, or every field after it is read wrongly.
        dest.writeString(userId);
        dest.writeString(mac);
        dest.writeString(scaleName);
        dest.writeString(internalModel);
        dest.writeInt(category);
        dest.writeLong(createAt);
        dest.writeString(wifiName);
        dest.writeInt(functureType);
        dest.writeInt(switchStates);
        dest.writeInt(isUpload);
        dest.writeString(model);
        dest.writeString(device_logo);
        dest.writeString(companyName);
        dest.writeString(deviceName);
        dest.writeString(deviceDetailPicture);
        dest.writeInt(standbyTimeType);
        dest.writeInt(standbyTime);
        // writeInt cannot take null, and unboxing a null Integer would throw NullPointerException,
        // so a presence byte goes first: 0 for null, 1 followed by the value.
        if (bloodStandard == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bloodStandard);
        }
        // Passes the caller's flags through, so the nested ScaleSetting is written with the same
        // flags as this object.
        dest.writeParcelable(scaleSetting, flags);
        dest.writeInt(unWriteModelFlag);
        dest.writeInt(batteryValue);
        dest.writeInt(batteryType);
        dest.writeLong(batteryUpdateTime);
        dest.writeInt(latestOtaFirmwareVersion);
        dest.writeInt(hwBleVersion);
        dest.writeInt(firmwareVersion);
        dest.writeInt(deviceBindType);
        dest.writeString(measurementGuideVideoLink);
        // Written here, after measurementGuideVideoLink, to mirror where the Parcel constructor
        // reads sn.
        dest.writeString(sn);
        dest.writeString(brandName);
        dest.writeInt(useEightV2Flag);
        dest.writeString(structureModel);
        dest.writeInt(forceUpgradeFlag);
        dest.writeInt(popupDisplayGap);
    }
}
