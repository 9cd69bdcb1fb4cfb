/*
 * Holds one drink-water record that Gson maps to and from JSON through the snake_case keys on its
 * fields, and that Android passes between components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: the constructor reads the ten fields back in exactly the order
 * writeToParcel wrote them, so the two must change together. CREATOR is what the framework calls
 * to rebuild single instances and arrays from a Parcel.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：饮水数据类
 *
 */
public class DrinkDataBean implements Parcelable {

    /**
     * 用户id
     */
    @SerializedName(value = "user_id")
    private String userId;
    /**
     * 数据时间戳
     */
    @SerializedName(value = "time_stamp")
    private long timestamp;
    /**
     * 饮水id
     */
    @SerializedName(value = "drink_water_id")
    private String drinkWaterId;
    /**
     * 饮水量
     */
    @SerializedName(value = "water_weight")
    private double waterWeight;
    /**
     * 容量单位
     */
    @SerializedName(value = "capacity_unit")
    private int capacityUnit;
    /**
     * 类型
     */
    @SerializedName(value = "drink_type")
    private int drinkType;
    /**
     * 含水率
     */
    @SerializedName(value = "water_percentage")
    private int waterPercentage;
    /**
     * 饮品名称
     */
    @SerializedName(value = "drink_name")
    private String drinkName;
    /**
     * 饮品图片地址
     */
    @SerializedName(value = "thumbnail_image_url")
    private String thumbnailImageUrl;
    /**
     * 是否上传到fitbit
     */
    private int isUploadFitbit;

    public int getCapacityUnit() {
        return capacityUnit;
    }

    public String getDrinkName() {
        return drinkName;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public String getDrinkWaterId() {
        return drinkWaterId;
    }

    public int getIsUploadFitbit() {
        return isUploadFitbit;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getWaterPercentage() {
        return waterPercentage;
    }

    /**
     * The amount is stored as a double next to a separate capacityUnit int, and nothing in this
     * class converts between units, so callers must read the two together.
     */
    public double getWaterWeight() {
        return waterWeight;
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setDrinkName(String drinkName) {
        this.drinkName = drinkName;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public void setDrinkWaterId(String drinkWaterId) {
        this.drinkWaterId = drinkWaterId;
    }

    public void setIsUploadFitbit(int isUploadFitbit) {
        this.isUploadFitbit = isUploadFitbit;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWaterPercentage(int waterPercentage) {
        this.waterPercentage = waterPercentage;
    }

    public void setWaterWeight(double waterWeight) {
        this.waterWeight = waterWeight;
    }



    /**
     * No-argument constructor for building a record by hand; Gson also uses it, leaving any key
     * missing from the JSON at its default, null for strings and 0 for numbers.
     */
    public DrinkDataBean() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; for example timestamp is the
     * second value written, so readLong must be the second call here, or every later read would
     * take the wrong bytes.
     */
    protected DrinkDataBean(Parcel in) {
        userId = in.readString();
        timestamp = in.readLong();
        drinkWaterId = in.readString();
        waterWeight = in.readDouble();
        capacityUnit = in.readInt();
        drinkType = in.readInt();
        waterPercentage = in.readInt();
        drinkName = in.readString();
        thumbnailImageUrl = in.readString();
        isUploadFitbit = in.readInt();

    }

    /**
     * The framework calls createFromParcel, which delegates to the Parcel constructor, and
     * newArray when it needs a typed array of records.
     */
    public static final Creator<DrinkDataBean> CREATOR = new Creator<DrinkDataBean>() {
        @Override
        public DrinkDataBean createFromParcel(Parcel in) {
            return new DrinkDataBean(in);
        }

        @Override
        public DrinkDataBean[] newArray(int size) {
            return new DrinkDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors, which fits because every field is a
        // string or a primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: userId, timestamp, drinkWaterId, waterWeight, capacityUnit, drinkType,
        // waterPercentage, drinkName, thumbnailImageUrl, isUploadFitbit.
        dest.writeString(userId);
        dest.writeLong(timestamp);
        dest.writeString(drinkWaterId);
        dest.writeDouble(waterWeight);
        dest.writeInt(capacityUnit);
        dest.writeInt(drinkType);
        dest.writeInt(waterPercentage);
        dest.writeString(drinkName);
        dest.writeString(thumbnailImageUrl);
        dest.writeInt(isUploadFitbit);
    }
}
