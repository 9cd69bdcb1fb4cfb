/*
 * Holds fourteen int body-composition values and lets Android carry them between components as a
 * Parcelable. Setters fill the fields. writeToParcel flattens them into a Parcel in a fixed
 * sequence. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. Every field is an int, so only whole numbers can be stored or passed on.
 */
package com.torravel.foreign.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 与h5交互用设备参数实体类
 * <p>
 */
public class H5DeviceInfoBean implements Parcelable {
    /*
     * ui展示测量结过
     * 体重  bmi   体脂肪率  皮下脂肪   内脏脂肪  水分  基础代谢  身体年龄   肌肉量  骨量    肌肉率   蛋白值  lbm去脂体重    体型
     */
    private int weight; // 体重

    private int bmi;// bmi

    private int bodyfat;//体脂肪率

    private int subfat;//皮下脂肪

    private int visfat;//内脏脂肪

    private int water;//水分

    private int bmr;//基础代谢

    private int bodyage;//身体年龄

    private int muscle;//肌肉率

    private int bone;//骨量

    private int sinew;//肌肉量

    private int protein;//蛋白值

    private int fat_free_weight;// lbm去脂体重

    private int body_shape;//体型

    /**
     * Leaves every field at 0, so after parcelling an unset metric looks the same as a measured
     * zero.
     */
    public H5DeviceInfoBean() {
        super();
    }


    public int getBmi() {
        return bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBody_shape() {
        return body_shape;
    }

    public int getBodyage() {
        return bodyage;
    }

    public int getBodyfat() {
        return bodyfat;
    }

    public int getBone() {
        return bone;
    }

    public int getFat_free_weight() {
        return fat_free_weight;
    }

    public int getMuscle() {
        return muscle;
    }

    public int getProtein() {
        return protein;
    }

    public int getSinew() {
        return sinew;
    }

    public int getSubfat() {
        return subfat;
    }

    public int getVisfat() {
        return visfat;
    }

    public int getWater() {
        return water;
    }

    public int getWeight() {
        return weight;
    }

    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBody_shape(int body_shape) {
        this.body_shape = body_shape;
    }

    public void setBodyage(int bodyage) {
        this.bodyage = bodyage;
    }

    public void setBodyfat(int bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBone(int bone) {
        this.bone = bone;
    }

    public void setFat_free_weight(int fat_free_weight) {
        this.fat_free_weight = fat_free_weight;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setSinew(int sinew) {
        this.sinew = sinew;
    }

    public void setSubfat(int subfat) {
        this.subfat = subfat;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Returns 0 because the object writes only ints and no file descriptors, which is the case
     * this flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.weight);
        dest.writeInt(this.bmi);
        dest.writeInt(this.bodyfat);
        dest.writeInt(this.subfat);
        dest.writeInt(this.visfat);
        dest.writeInt(this.water);
        dest.writeInt(this.bmr);
        dest.writeInt(this.bodyage);
        dest.writeInt(this.muscle);
        dest.writeInt(this.bone);
        dest.writeInt(this.sinew);
        dest.writeInt(this.protein);
        dest.writeInt(this.fat_free_weight);
        dest.writeInt(this.body_shape);
    }

    /**
     * Protected, so other code gets instances through CREATOR. Each readInt takes the next int in
     * the sequence that writeToParcel wrote.
     */
    protected H5DeviceInfoBean(Parcel in) {
        this.weight = in.readInt();
        this.bmi = in.readInt();
        this.bodyfat = in.readInt();
        this.subfat = in.readInt();
        this.visfat = in.readInt();
        this.water = in.readInt();
        this.bmr = in.readInt();
        this.bodyage = in.readInt();
        this.muscle = in.readInt();
        this.bone = in.readInt();
        this.sinew = in.readInt();
        this.protein = in.readInt();
        this.fat_free_weight = in.readInt();
        this.body_shape = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it breaks reading. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<H5DeviceInfoBean> CREATOR = new Creator<H5DeviceInfoBean>() {
        @Override
        public H5DeviceInfoBean createFromParcel(Parcel source) {
            return new H5DeviceInfoBean(source);
        }

        @Override
        public H5DeviceInfoBean[] newArray(int size) {
            return new H5DeviceInfoBean[size];
        }
    };
}
