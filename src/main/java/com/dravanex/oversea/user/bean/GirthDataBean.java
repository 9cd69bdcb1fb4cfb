/*
 * Holds one girth measurement with its owner, time, name, source device details, value and unit,
 * mapped to JSON by Gson and parcelled between Android components. Three fields use boxed types
 * that can be null, so writeToParcel writes a presence byte before each one and the Parcel
 * constructor checks that byte before reading the value. The flag bytes and the field order form a
 * layout that the two methods share, so both must change together.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：水平围数据实体类
 *
 */
public class GirthDataBean implements Parcelable {

    /**
     * 用户ID
     */
    @SerializedName(value = "user_id")
    private String userId;

    /**
     * 记录时间
     */
    @SerializedName(value = "time_stamp")
    private Long timeStamp;

    /**
     * 自定义名称
     */
    @SerializedName(value = "girth_name")
    private String girthName;

    /**
     * 蓝牙地址
     */
    @SerializedName(value = "mac")
    private String mac;

    /**
     * 绑定设备名称
     */
    @SerializedName(value = "scale_name")
    private String scaleName;

    /**
     * 内部型号
     */
    @SerializedName(value = "internal_model")
    private String internalModel;

    /**
     * GirthID
     */
    @SerializedName(value = "girth_id")
    private String girthId;

    /**
     * 水平围数据
     */
    @SerializedName(value = "girth_value")
    private Double girthValue;

    /**
     * 水平围单位
     */
    @SerializedName(value = "girth_unit")
    private Integer girthUnit;

    /**
     * 记录上传状态
     */
    @SerializedName(value = "is_upload")
    public int isUpload;

    public String getGirthId() {
        return girthId;
    }

    public String getGirthName() {
        return girthName;
    }

    public Integer getGirthUnit() {
        return girthUnit;
    }

    /**
     * May return null: girthValue is a Double, and Gson leaves it null when girth_value is absent
     * from the JSON.
     */
    public Double getGirthValue() {
        return girthValue;
    }

    public String getInternalModel() {
        return internalModel;
    }

    /**
     * isUpload is also a public field, so other code can change it without this setter. As a
     * primitive int it is 0 when is_upload is missing.
     */
    public int getIsUpload() {
        return isUpload;
    }

    public String getMac() {
        return mac;
    }

    public String getScaleName() {
        return scaleName;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setGirthId(String girthId) {
        this.girthId = girthId;
    }

    public void setGirthName(String girthName) {
        this.girthName = girthName;
    }

    public void setGirthUnit(Integer girthUnit) {
        this.girthUnit = girthUnit;
    }

    public void setGirthValue(Double girthValue) {
        this.girthValue = girthValue;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    public GirthDataBean() {

    }

    /**
     * Reads fields in writeToParcel's order. For each nullable field, a flag byte of 0 means the
     * value was null and nothing more was written; any other byte means the value follows.
     */
    protected GirthDataBean(Parcel in) {
        userId = in.readString();
        // Example: a record with no time stamp was written as the single byte 0, so timeStamp
        // becomes null here and the next read is girthName, not a long.
        if (in.readByte() == 0) {
            timeStamp = null;
        } else {
            timeStamp = in.readLong();
        }
        girthName = in.readString();
        mac = in.readString();
        scaleName = in.readString();
        internalModel = in.readString();
        girthId = in.readString();
        // Same presence-byte pattern for girthValue and girthUnit. Reading the double without
        // first consuming the flag would misalign every later field.
        if (in.readByte() == 0) {
            girthValue = null;
        } else {
            girthValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            girthUnit = null;
        } else {
            girthUnit = in.readInt();
        }
        // isUpload is a primitive that is always written, so it is read without a flag.
        isUpload = in.readInt();
    }

    public static final Creator<GirthDataBean> CREATOR = new Creator<GirthDataBean>() {
        @Override
        public GirthDataBean createFromParcel(Parcel in) {
            return new GirthDataBean(in);
        }

        @Override
        public GirthDataBean[] newArray(int size) {
            return new GirthDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        // A null timeStamp writes only the 0 byte; calling writeLong on it unconditionally would
        // throw a NullPointerException when unboxing.
        if (timeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timeStamp);
        }
        dest.writeString(girthName);
        dest.writeString(mac);
        dest.writeString(scaleName);
        dest.writeString(internalModel);
        dest.writeString(girthId);
        if (girthValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(girthValue);
        }
        if (girthUnit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(girthUnit);
        }
        // This is the last value written, so the constructor reads it last as well.
        dest.writeInt(isUpload);
    }
}
