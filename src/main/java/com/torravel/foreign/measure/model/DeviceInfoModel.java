/*
 * Describes one measuring device (a scale, band or height meter, going by deviceType) and which
 * body metrics it reports, and carries it between Android components as a Parcelable. Metric
 * fields act as flags: the has* methods treat any nonzero value as supported, and the static
 * factories build preset models by setting those fields to 1 or 0. getMeasureMethod turns the raw
 * measureMethod into the method in effect, possibly reading stored settings through SpHelper.
 * writeToParcel and the Parcel constructor must keep the same field order, because a parcel
 * carries no field names.
 */
package com.torravel.foreign.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torravel.foreign.base.util.sp.SpHelper;

public class DeviceInfoModel implements Parcelable {

    public long id;
    public String internalModel;
    public String scaleName;

    public String logo;
    public String icon;
    public String company;

    public int decoderType;
    public int measureMethod;
    public String showName;

    public int reportType;

    /**
     * Each metric field from here to bodyAge is a flag: zero means the device does not report that
     * metric and any other value means it does, as the has* methods below check.
     */
    public int bodyShape;
    public int ffm;
    public int weight;
    public int bmi;
    public int bodyFat;
    public int subFat;
    public int visFat;
    public int water;
    public int muscle;
    public int bone;
    public int skeletalMuscle;
    public int protein;
    public int bmr;
    public int bodyAge;

    /**
     * When this is 1, getMeasureMethod returns measureMethod unchanged, skipping both the range
     * check and the internal-model override.
     */
    public int forceFlag;
    public int deviceType = 0;//0-秤，1-手环，3-身高尺
    public String deviceLogo;
    public String deviceImage;
    public String startPageUrl;
    public String limitSupportApps;

    public int scaleType = 0;
    public int category = 0;
    public String bandName = "Fernwood";
    public int extraFlagA;
    public int extraFlagB;

    /**
     * Set true by create, createScale, createFullScale, createBand and createHeightMeter;
     * createByType and createScaleWithoutFlags leave it false.
     */
    public boolean enabled;
    public int sequence = 1;


    @Override
    public String toString() {
        // Not every field is listed: deviceImage, sequence, enabled and the two extra flags are
        // left out of the text.
        return "DeviceInfoModel{" +
                "id=" + id +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", logo='" + logo + '\'' +
                ", icon='" + icon + '\'' +
                ", company='" + company + '\'' +
                ", decoderType=" + decoderType +
                ", method=" + measureMethod +
                ", showName='" + showName + '\'' +
                ", reportType=" + reportType +
                ", bodyshape=" + bodyShape +
                ", ffm=" + ffm +
                ", weight=" + weight +
                ", bmi=" + bmi +
                ", bodyfat=" + bodyFat +
                ", subfat=" + subFat +
                ", visfat=" + visFat +
                ", water=" + water +
                ", muscle=" + muscle +
                ", bone=" + bone +
                ", skeletalMuscle=" + skeletalMuscle +
                ", protein=" + protein +
                ", bmr=" + bmr +
                ", bodyage=" + bodyAge +
                ", forceFlag=" + forceFlag +
                ", deviceType=" + deviceType +
                ", scaleType=" + scaleType +
                ", category=" + category +
                ", bandName='" + bandName + '\'' +
                ", deviceLogo='" + deviceLogo + '\'' +
                ", startPageUrl'" + startPageUrl + '\'' +
                ", limitSupportApps'" + limitSupportApps + '\'' +
                '}';
    }

    /**
     * Any nonzero value counts, so a field holding 2 or -1 still reports the metric as present.
     */
    public boolean hasWeight() {
        return weight != 0;
    }

    public boolean hasWater() {
        return water != 0;
    }

    public boolean hasVisFat() {
        return visFat != 0;
    }

    public boolean hasSkeletalMuscle() {
        return skeletalMuscle != 0;
    }

    public boolean isReportTypeOne() {
        return reportType == 1;
    }

    public boolean hasProtein() {
        return protein != 0;
    }

    public boolean hasBmi() {
        return bmi != 0;
    }

    public boolean hasBmr() {
        return bmr != 0;
    }

    public boolean hasBodyAge() {
        return bodyAge != 0;
    }

    public boolean hasBodyShape() {
        return bodyShape != 0;
    }

    public boolean hasBodyFat() {
        return bodyFat != 0;
    }

    public boolean hasSubFat() {
        return subFat != 0;
    }

    public boolean hasFfm() {
        return ffm != 0;
    }

    public boolean hasMuscle() {
        return muscle != 0;
    }

    public boolean hasBone() {
        return bone != 0;
    }

    public boolean hasExtraFlagA() {
        return this.extraFlagA != 0;
    }

    public boolean hasExtraFlagB() {
        return this.extraFlagB != 0;
    }

    /**
     * Methods 1 to 4 are used as they are, method 5 is read from the stored
     * settings and anything else falls back to 4. Devices with internal model
     * "00BC" always use method 2 unless the method is forced.
     */
    public int getMeasureMethod() {
        int methodType;
        // Example: forceFlag 1 with measureMethod 9 returns 9, even though the unforced path would
        // turn 9 into 4.
        if (forceFlag == 1) {
            methodType = measureMethod;
        } else {
            int method = measureMethod;
            if (method == 1 || method == 2 || method == 3
                    || method == 4) {
                methodType = method;
            } else if (method == 5) {
                // The stored value replaces 5 and is returned as it is, without being checked
                // against the 1 to 4 range.
                methodType = SpHelper.INSTANCE.getInt("measure_method", method, 0L);
            } else {
                methodType = 4;
            }
            // Applied after the branches, so it also overrides a value read from settings; for
            // example measureMethod 7 on an "00BC" device first becomes 4 and then 2.
            // internalModel must not be null on this path, since equalsIgnoreCase is called on it.
            methodType = internalModel.equalsIgnoreCase("00BC") ? 2 : methodType;
        }
        return methodType;
    }

    /**
     * create() has no branch for 2, so a model built there with deviceType 2 becomes a scale with
     * deviceType 0 and this returns false.
     */
    public boolean isDeviceTypeTwo() {
        return deviceType == 2;
    }

    public boolean isCategory8() {
        return category == 8;
    }

    public boolean isCategory12() {
        return category == 12;
    }

    public boolean isCategory16() {
        return category == 16;
    }

    public boolean isCategory11() {
        return category == 11;
    }

    public boolean isCategory15() {
        return category == 15;
    }

    public boolean isCategory18() {
        return category == 18;
    }

    /**
     * Creates a scale with weight, BMI, body fat, FFM, skeletal muscle and water enabled.
     */
    public static DeviceInfoModel createFullScale(String name, String
            internalModel) {

        // Unlike createScale, this preset sets no showName and leaves decoderType at 0, and it
        // enables skeletalMuscle and ffm but not subFat, muscle, bone, protein, bmr or bodyAge.
        DeviceInfoModel model = new DeviceInfoModel();
        model.scaleName = name;
        model.internalModel = internalModel;
        model.weight = 1;
        model.bmi = 1;
        model.bodyFat = 1;
        model.ffm = 1;
        model.skeletalMuscle = 1;
        model.water = 1;
        model.measureMethod = 1;
        model.deviceType = 0;
        model.enabled = true;
        return model;
    }

    public static DeviceInfoModel createScale(String name, String
            internalModel) {

        // Reports ten metrics, weight through bodyAge as set below, with measureMethod 4, the same
        // value getMeasureMethod falls back to for unknown methods; ffm, skeletalMuscle, visFat
        // and bodyShape stay 0.
        DeviceInfoModel model = new DeviceInfoModel();
        model.scaleName = name;
        model.internalModel = internalModel;
        model.measureMethod = 4;
        model.showName = "Scale";
        model.deviceType = 0;
        model.decoderType = 7;
        model.weight = 1;
        model.bmi = 1;
        model.bodyFat = 1;
        model.subFat = 1;
        model.water = 1;
        model.muscle = 1;
        model.bone = 1;
        model.protein = 1;
        model.bmr = 1;
        model.bodyAge = 1;
        model.enabled = true;
        return model;
    }

    public static DeviceInfoModel createBand(String name, String
            internalModel) {

        // Band and height-meter presets set no metric flags, so every has* method returns false
        // for them and measureMethod stays 0, which getMeasureMethod maps to 4 unless the model is
        // "00BC".
        DeviceInfoModel model = new DeviceInfoModel();
        model.scaleName = name;
        model.internalModel = internalModel;
        model.showName = "QN-Band";
        model.deviceType = 1;
        model.enabled = true;
        return model;
    }

    public static DeviceInfoModel createHeightMeter(String name, String internalModel) {
        DeviceInfoModel model = new DeviceInfoModel();
        model.scaleName = name;
        model.internalModel = internalModel;
        model.showName = "Height-Meter";
        model.deviceType = 3;
        model.enabled = true;
        return model;
    }

    /**
     * Dispatches on the raw device type: 3 gives a height meter, 1 a band, and every other value,
     * including 0 and 2, the createScale preset with deviceType set to 0.
     */
    public static DeviceInfoModel create(String name, String internalModel, int deviceType) {
        if (deviceType == 3) {
            return createHeightMeter(name, internalModel);
        } else if (deviceType == 1) {
            return createBand(name, internalModel);
        } else {
            return createScale(name, internalModel);
        }
    }

    /**
     * Splits only on 3 versus everything else, so type 1 becomes a scale here; neither branch sets
     * enabled, so the result stays disabled. The scale branch matches createScaleWithoutFlags,
     * reporting only weight, bmi and bodyFat.
     */
    public static DeviceInfoModel createByType(String name, String internalModel, int deviceType) {
        if (deviceType == 3) {
            DeviceInfoModel model = new DeviceInfoModel();
            model.scaleName = name;
            model.internalModel = internalModel;
            model.showName = "Height-Meter";
            model.deviceType = 3;
            return model;
        } else {
            DeviceInfoModel model = new DeviceInfoModel();
            model.scaleName = name;
            model.internalModel = internalModel;
            model.measureMethod = 4;
            model.showName = "Scale";
            model.deviceType = 0;
            model.decoderType = 7;
            model.weight = 1;
            model.bmi = 1;
            model.bodyFat = 1;
            model.subFat = 0;
            model.water = 0;
            model.muscle = 0;
            model.bone = 0;
            model.protein = 0;
            model.bmr = 0;

            model.bodyAge = 0;
            return model;
        }
    }

    public String getCompany() {
        return company;
    }


    public static DeviceInfoModel createScaleWithoutFlags(String name, String
            internalModel) {
        // Same preset as createScale except that only weight, bmi and bodyFat are reported and
        // enabled is left false.
        DeviceInfoModel model = new DeviceInfoModel();
        model.scaleName = name;
        model.internalModel = internalModel;
        model.measureMethod = 4;
        model.showName = "Scale";
        model.deviceType = 0;
        model.decoderType = 7;
        model.weight = 1;
        model.bmi = 1;
        model.bodyFat = 1;
        model.subFat = 0;
        model.water = 0;
        model.muscle = 0;
        model.bone = 0;
        model.protein = 0;
        model.bmr = 0;
        model.bodyAge = 0;
        return model;

    }


    /*---------------Parcelable 方法---------------*/


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout; the Parcel constructor must read the same
        // types in the same order, or every later field shifts. decoderType is written twice, here
        // and again after bandName, and the constructor reads it twice to stay aligned.
        dest.writeLong(this.id);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.logo);
        dest.writeString(this.icon);
        dest.writeString(this.company);
        dest.writeInt(this.decoderType);
        dest.writeInt(this.measureMethod);
        dest.writeString(this.showName);
        dest.writeInt(this.reportType);
        dest.writeInt(this.bodyShape);
        dest.writeInt(this.ffm);
        dest.writeInt(this.weight);
        dest.writeInt(this.bmi);
        dest.writeInt(this.bodyFat);
        dest.writeInt(this.subFat);
        dest.writeInt(this.visFat);
        dest.writeInt(this.water);
        dest.writeInt(this.muscle);
        dest.writeInt(this.bone);
        dest.writeInt(this.skeletalMuscle);
        dest.writeInt(this.protein);
        dest.writeInt(this.bmr);
        dest.writeInt(this.bodyAge);
        dest.writeInt(this.forceFlag);
        dest.writeString(this.bandName);
        dest.writeInt(this.decoderType);
        dest.writeInt(this.scaleType);
        dest.writeInt(this.category);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.sequence);
        dest.writeString(this.deviceLogo);
        dest.writeString(this.deviceImage);
        dest.writeString(this.startPageUrl);
        dest.writeString(this.limitSupportApps);
    }

    public DeviceInfoModel() {
    }

    /**
     * Mirrors writeToParcel step by step; fields never written (extraFlagA, extraFlagB, enabled)
     * keep their defaults after a round trip, so enabled comes back false.
     */
    protected DeviceInfoModel(Parcel in) {
        this.id = in.readLong();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.logo = in.readString();
        this.icon = in.readString();
        this.company = in.readString();
        this.decoderType = in.readInt();
        this.measureMethod = in.readInt();
        this.showName = in.readString();
        this.reportType = in.readInt();
        this.bodyShape = in.readInt();
        this.ffm = in.readInt();
        this.weight = in.readInt();
        this.bmi = in.readInt();
        this.bodyFat = in.readInt();
        this.subFat = in.readInt();
        this.visFat = in.readInt();
        this.water = in.readInt();
        this.muscle = in.readInt();
        this.bone = in.readInt();
        this.skeletalMuscle = in.readInt();
        this.protein = in.readInt();
        this.bmr = in.readInt();
        this.bodyAge = in.readInt();
        this.forceFlag = in.readInt();
        this.bandName = in.readString();
        // This second read of decoderType overwrites the first with the same value; dropping
        // either read would shift every field after it.
        this.decoderType = in.readInt();
        this.scaleType = in.readInt();
        this.category = in.readInt();
        this.deviceType = in.readInt();
        this.sequence = in.readInt();
        this.deviceLogo = in.readString();
        this.deviceImage = in.readString();
        this.startPageUrl = in.readString();
        this.limitSupportApps = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild instances
     * and arrays from a parcel.
     */
    public static final Creator<DeviceInfoModel> CREATOR = new Creator<DeviceInfoModel>() {
        @Override
        public DeviceInfoModel createFromParcel(Parcel source) {
            return new DeviceInfoModel(source);
        }

        @Override
        public DeviceInfoModel[] newArray(int size) {
            // Returns an array of nulls; the caller fills the elements.
            return new DeviceInfoModel[size];
        }
    };
}
