/*
 * Describes a measuring device model that Gson reads from JSON, with nested brand details, and
 * that components pass between them as a Parcelable. Boolean helpers classify the device by
 * comparing its numeric category against fixed codes, and isValid checks that its two identifying
 * strings are present. useMethod turns the stored method and force flag into the method to use.
 * When the method is 5, it reads the current user's profile through the storage and user
 * repositories. BrandInfo is parceled inside the outer object through writeParcelable, so both
 * classes must keep their write and read orders in step.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.repository.UserRepositoryImpl;

public class DeviceInfoBean implements Parcelable {


    @SerializedName("device_id")
    private String deviceId;

    /**
     * The classification helpers below compare this numeric category against fixed codes, and
     * several codes satisfy more than one helper.
     */
    @SerializedName("category")
    private int category;

    @SerializedName("scale_name")
    private String scaleName;

    @SerializedName("internal_model")
    private String internalModel;

    /**
     * When this flag is 1, useMethod returns method exactly as stored, skipping both the range
     * mapping and the internal model override.
     */
    @SerializedName("force_flag")
    private int forceFlag;

    @SerializedName("model")
    private String model;

    /**
     * When the flag is not forced, useMethod keeps 1 to 4 as they are, replaces 5 with the user's
     * area method, and turns any other value into 4.
     */
    @SerializedName("method")
    private int method;

    @SerializedName("enable_flag")
    private int enableFlag;

    @SerializedName("updated_stamp")
    private long updatedStamp;

    @SerializedName("parameter")
    private String parameter;

    @SerializedName("brand_info")
    private BrandInfo brandInfo;

    @SerializedName("device_logo")
    private String device_logo;

    @SerializedName("device_detail_picture")
    private String deviceDetailPicture;

    @SerializedName("weight_estimation_status")
    private int weightEstimationStatus;

    @SerializedName("display_indicator_standards")
    private int displayIndicatorStandards;

    @SerializedName("measurement_guide_video_link")
    private String measurementGuideVideoLink;

    @SerializedName("product_config")
    private String productConfig;

    @SerializedName("structure_model")
    private String structureModel;

    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public int getCategory() {
        return category;
    }

    public String getDeviceDetailPicture() {
        return deviceDetailPicture;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice_logo() {
        return device_logo;
    }

    public int getDisplayIndicatorStandards() {
        return displayIndicatorStandards;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMeasurementGuideVideoLink() {
        return measurementGuideVideoLink;
    }

    public int getMethod() {
        return method;
    }

    public String getModel() {
        return model;
    }

    public String getParameter() {
        return parameter;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getStructureModel() {
        return structureModel;
    }

    public long getUpdatedStamp() {
        return updatedStamp;
    }

    public int getWeightEstimationStatus() {
        return weightEstimationStatus;
    }

    /**
     * True for categories 16 and 21, and both of these also make isEightScale true.
     */
    public boolean isBleEightScale() {
        return 16 == category || 21 == category;
    }

    public boolean isDoubleScale() {
        return 8 == category;
    }

    /**
     * Covers categories 10, 12, 16 and 21, so it is true whenever isMajorScale, isWspEightScale or
     * isBleEightScale is true.
     */
    public boolean isEightScale() {
        return 12 == category || 16 == category || 21 == category || 10 == category;
    }

    public boolean isHoldBabyScale() {
        return category == 36;
    }

    /**
     * Category 10 alone, a code that isEightScale also accepts.
     */
    public boolean isMajorScale() {
        return 10 == category;
    }

    public boolean isVATNButtonScale() {
        return category == 33;
    }

    /**
     * TextUtils.isEmpty treats null and zero length alike, so both scaleName and internalModel
     * must be non-null and non-empty; category and deviceId are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(scaleName) && !TextUtils.isEmpty(internalModel);
    }

    public boolean isWspEightScale() {
        return 12 == category;
    }

    /**
     * Categories 11, 12 and 20; among the eight scale checks only 12 overlaps, through
     * isWspEightScale and isEightScale.
     */
    public boolean isWspScale() {
        return 11 == category || 12 == category || 20 == category;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeviceDetailPicture(String deviceDetailPicture) {
        this.deviceDetailPicture = deviceDetailPicture;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevice_logo(String device_logo) {
        this.device_logo = device_logo;
    }

    public void setDisplayIndicatorStandards(int displayIndicatorStandards) {
        this.displayIndicatorStandards = displayIndicatorStandards;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMeasurementGuideVideoLink(String measurementGuideVideoLink) {
        this.measurementGuideVideoLink = measurementGuideVideoLink;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setStructureModel(String structureModel) {
        this.structureModel = structureModel;
    }

    public void setUpdatedStamp(long updatedStamp) {
        this.updatedStamp = updatedStamp;
    }

    public void setWeightEstimationStatus(int weightEstimationStatus) {
        this.weightEstimationStatus = weightEstimationStatus;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "deviceId='" + deviceId + '\'' +
                ", category=" + category +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", forceFlag=" + forceFlag +
                ", model='" + model + '\'' +
                ", method=" + method +
                ", enableFlag=" + enableFlag +
                ", updatedStamp=" + updatedStamp +
                ", parameter='" + parameter + '\'' +
                ", brandInfo=" + brandInfo +
                ", device_logo='" + device_logo + '\'' +
                ", deviceDetailPicture='" + deviceDetailPicture + '\'' +
                ", weightEstimationStatus=" + weightEstimationStatus +
                ", displayIndicatorStandards=" + displayIndicatorStandards +
                ", measurementGuideVideoLink='" + measurementGuideVideoLink + '\'' +
                ", productConfig='" + productConfig + '\'' +
                ", structureModel='" + structureModel + '\'' +
                '}';
    }

    /**
     * Resolves the method to apply. With forceFlag 1 the stored method is returned untouched.
     * Otherwise methods 1 to 4 pass through, 5 becomes the current user's area method, and any
     * other value falls back to 4; an internal model of 00BC then overrides the result to 2.
     * Example: with forceFlag 0, method 9 and internalModel 00bc, the switch gives 4 and the
     * override gives 2; with forceFlag 1 and the same values, the result is 9.
     */
    public int useMethod() {
        if (forceFlag == 1) {
            return method;
        } else {
            int m;
            switch (method) {
                case 1:
                case 2:
                case 3:
                case 4:
                    m = method;
                    break;
                case 5:
                    // Method 5 follows the current user's area setting
                    String userId = StorageRepositoryImpl.INSTANCE.getStringValue("current_userId", "", "");
                    UserInfoBean userBean = UserRepositoryImpl.INSTANCE.fetchUserInfo(userId);
                    m = null != userBean ? userBean.getAreaMethod() : 4;
                    break;
                default:
                    m = 4;
            }

            // The comparison is called on the literal, so a null internalModel simply fails it. It
            // runs after the switch, so it also overrides a user's area method.
            if ("00BC".equalsIgnoreCase(internalModel)) {
                m = 2;
            }
            return m;
        }
    }

    /**
     * Gson calls this no-argument constructor and then sets the fields directly, so keys absent
     * from the JSON stay null or 0.
     */
    public DeviceInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read these values in this same sequence, so any added or moved
     * write needs a matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeInt(this.category);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeInt(this.forceFlag);
        dest.writeString(this.model);
        dest.writeInt(this.method);
        dest.writeInt(this.enableFlag);
        dest.writeLong(this.updatedStamp);
        dest.writeString(this.parameter);
        // writeParcelable records BrandInfo's class name before its contents. A null brandInfo is
        // written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.brandInfo, flags);
        dest.writeString(this.device_logo);
        dest.writeString(this.deviceDetailPicture);
        dest.writeInt(this.weightEstimationStatus);
        dest.writeInt(this.displayIndicatorStandards);
        dest.writeString(this.productConfig);
    }

    /**
     * Protected so that outside code goes through CREATOR; each read mirrors the write in
     * writeToParcel at the same position.
     */
    protected DeviceInfoBean(Parcel in) {
        this.deviceId = in.readString();
        this.category = in.readInt();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.forceFlag = in.readInt();
        this.model = in.readString();
        this.method = in.readInt();
        this.enableFlag = in.readInt();
        this.updatedStamp = in.readLong();
        this.parameter = in.readString();
        // Passes BrandInfo's class loader so that the class named in the Parcel can be resolved.
        this.brandInfo = in.readParcelable(BrandInfo.class.getClassLoader());
        this.device_logo = in.readString();
        this.deviceDetailPicture = in.readString();
        this.weightEstimationStatus = in.readInt();
        this.displayIndicatorStandards = in.readInt();
        this.productConfig = in.readString();
    }

    /**
     * The platform finds this field by name to rebuild outer instances.
     */
    public static final Creator<DeviceInfoBean> CREATOR = new Creator<DeviceInfoBean>() {
        @Override
        public DeviceInfoBean createFromParcel(Parcel source) {
            return new DeviceInfoBean(source);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };

    /**
     * Brand record with five string fields, read from the brand_info JSON object and parceled
     * inside DeviceInfoBean through writeParcelable.
     */
    public static class BrandInfo implements Parcelable {

        @SerializedName("brand_name")
        private String brandName;

        @SerializedName("logo_ico")
        private String logoIco;

        @SerializedName("logo")
        private String logo;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("limit_support_apps")
        private String limitSupportApps;

        public String getBrandName() {
            return brandName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLimitSupportApps() {
            return limitSupportApps;
        }

        public String getLogo() {
            return logo;
        }

        public String getLogoIco() {
            return logoIco;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setLimitSupportApps(String limitSupportApps) {
            this.limitSupportApps = limitSupportApps;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLogoIco(String logoIco) {
            this.logoIco = logoIco;
        }

        public BrandInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five strings in the order the Parcel constructor reads them, and null strings
         * come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.brandName);
            dest.writeString(this.logoIco);
            dest.writeString(this.logo);
            dest.writeString(this.companyName);
            dest.writeString(this.limitSupportApps);
        }

        /**
         * Reads the strings back in the order they were written; it is protected, so construction
         * goes through CREATOR.
         */
        protected BrandInfo(Parcel in) {
            this.brandName = in.readString();
            this.logoIco = in.readString();
            this.logo = in.readString();
            this.companyName = in.readString();
            this.limitSupportApps = in.readString();
        }

        /**
         * readParcelable in the outer class finds this field by reflection to rebuild the brand
         * record.
         */
        public static final Creator<BrandInfo> CREATOR = new Creator<BrandInfo>() {
            @Override
            public BrandInfo createFromParcel(Parcel source) {
                return new BrandInfo(source);
            }

            @Override
            public BrandInfo[] newArray(int size) {
                return new BrandInfo[size];
            }
        };
    }
}
