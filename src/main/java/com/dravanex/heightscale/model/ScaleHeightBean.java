/*
 * Holds one finished height-scale measurement: body fat, weight, height, user and device identity,
 * mode, calculation method and measurement time. The CP30A decoder fills it from a frame and hands
 * it to onGetCP30AData. It is a Parcelable whose write and read orders must match field for field.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ScaleHeightBean implements Parcelable {

    /**
     * No-arg constructor; the decoder fills the fields through setters.
     */
    public ScaleHeightBean() {
    }



    /**
     * 测量的身体脂肪
     */
    private double bodyfat;
    /**
     * 用户 ID
     */
    private String userId;
    /**
     * 性别
     */
    private int gender;
    /**
     * 年龄
     */
    private int age;
    /**
     * 身高
     */
    private double height;
    /**
     * 测量时间
     */
    private Date measureDate;
    /**
     * 测量计算逻辑
     */
    private int method;
    /**
     * 模式
     */
    private int mode;
    /**
     * 重量
     */
    private double weight;

    /**
     * 设备MAC地址
     */
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The CP30A decoder fills this from the scale's getAlgorithm value.
     */
    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Returns 0 when the CP30A frame's mode byte was not 0x01, since only that mode carries body
     * fat.
     */
    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    /**
     * Copied from the BleUser given to the decoder.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * The CP30A decoder sets this to the phone's clock at decode time, not to a time taken from
     * the frame.
     */
    public Date getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight fields are written, in the order userId, mac, gender, age, height, bodyfat, mode,
        // weight; the Parcel constructor reads the same sequence.
        dest.writeString(this.userId);
        dest.writeString(this.mac);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeDouble(this.bodyfat);
        dest.writeInt(this.mode);
        dest.writeDouble(this.weight);
    }

    /**
     * Reads the values back in the writeToParcel sequence; changing one order without the other
     * shifts values into the wrong fields.
     */
    protected ScaleHeightBean(Parcel in) {
        this.userId = in.readString();
        this.mac = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.height = in.readDouble();
        this.bodyfat= in.readDouble();
        this.mode = in.readInt();
        this.weight = in.readDouble();
    }

    /**
     * Parcelable factory that rebuilds instances through the protected constructor.
     */
    public static final Creator<ScaleHeightBean> CREATOR = new Creator<ScaleHeightBean>() {
        @Override
        public ScaleHeightBean createFromParcel(Parcel source) {
            return new ScaleHeightBean(source);
        }

        @Override
        public ScaleHeightBean[] newArray(int size) {
            return new ScaleHeightBean[size];
        }
    };
}
