/*
 * Holds one step of a custom massage pattern as five ints (order, area, head, time and gear),
 * mapped to JSON by Gson. It is the element type of FGCustomizeModeBean's pattern details, which
 * parcel each step through this class's CREATOR, writeToParcel and Parcel constructor.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：按摩椅个性化模式步骤详情
 *
 */
public class FGCustomizeStepBean implements Parcelable {

    /**
     * 按摩步骤编号
     */
    @SerializedName("step_order")
    private int stepOrder;
    /**
     * 按摩区域
     */
    @SerializedName("massage_area")
    private int massageArea;
    /**
     * 按摩头
     */
    @SerializedName("massage_head")
    private int massageHead;
    /**
     * 按摩时间
     */
    @SerializedName("setting_time")
    private int settingTime;
    /**
     * 按摩档位
     */
    @SerializedName("setting_gear")
    private int settingGear;

    public int getMassageArea() {
        return massageArea;
    }

    public int getMassageHead() {
        return massageHead;
    }

    public int getSettingGear() {
        return settingGear;
    }

    public int getSettingTime() {
        return settingTime;
    }

    public int getStepOrder() {
        return stepOrder;
    }

    public void setMassageArea(int massageArea) {
        this.massageArea = massageArea;
    }

    public void setMassageHead(int massageHead) {
        this.massageHead = massageHead;
    }

    public void setSettingGear(int settingGear) {
        this.settingGear = settingGear;
    }

    public void setSettingTime(int settingTime) {
        this.settingTime = settingTime;
    }

    public void setStepOrder(int stepOrder) {
        this.stepOrder = stepOrder;
    }


    public FGCustomizeStepBean() {

    }

    /**
     * Reads settingGear before settingTime, the reverse of the field declaration order, because
     * writeToParcel writes them that way. Both are ints, so changing the order on only one side
     * would raise no error and would silently swap time and gear.
     */
    protected FGCustomizeStepBean(Parcel in) {
        stepOrder = in.readInt();
        massageArea = in.readInt();
        massageHead = in.readInt();
        settingGear = in.readInt();
        settingTime = in.readInt();

    }

    /**
     * createTypedArrayList in FGCustomizeModeBean calls this to rebuild each step of the list.
     */
    public static final Creator<FGCustomizeStepBean> CREATOR = new Creator<FGCustomizeStepBean>() {
        @Override
        public FGCustomizeStepBean createFromParcel(Parcel in) {
            return new FGCustomizeStepBean(in);
        }

        @Override
        public FGCustomizeStepBean[] newArray(int size) {
            return new FGCustomizeStepBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly five ints and nothing else, so every step takes the same fixed space in
        // the Parcel.
        dest.writeInt(stepOrder);
        dest.writeInt(massageArea);
        dest.writeInt(massageHead);
        dest.writeInt(settingGear);
        dest.writeInt(settingTime);
    }
}
