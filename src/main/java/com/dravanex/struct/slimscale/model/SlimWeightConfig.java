/*
 * Holds a rule, a day count, a curve setting and two weights, and moves them across Android
 * Parcels. writeToParcel, the Parcel constructor and readFromParcel must keep the same field
 * order. Both enums travel as ordinals, with -1 standing for null. build fills a new instance
 * through the setters, and CREATOR lets the platform rebuild single instances and arrays.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.constant.WeightDayControlRule;

public class SlimWeightConfig implements Parcelable {
    /**
     * Fields are public as well as having getters and setters, so values can change without
     * passing through the setters.
     */
    public WeightDayControlRule weightDayControlRule;
    public int slimWeightDay;
    public CurveWeight curveWeight;
    public double targetWeight;
    public double startWeight;

    public SlimWeightConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: rule, day count, curve, target, start. A -1
     * ordinal restores null; any other value indexes values(), so an ordinal outside the enum's
     * range throws ArrayIndexOutOfBoundsException.
     */
    public SlimWeightConfig(Parcel in) {
        int tmpWeightDayControlRule = in.readInt();
        this.weightDayControlRule = tmpWeightDayControlRule == -1 ? null : WeightDayControlRule.values()[tmpWeightDayControlRule];
        this.slimWeightDay = in.readInt();
        int tmpCurveWeight = in.readInt();
        this.curveWeight = tmpCurveWeight == -1 ? null : CurveWeight.values()[tmpCurveWeight];
        this.targetWeight = in.readDouble();
        this.startWeight = in.readDouble();
    }

    /**
     * No validation: any day count or weight, including zero or negative values, and null enums
     * are stored as given.
     */
    public static SlimWeightConfig build(WeightDayControlRule weightDayControlRule, int slimWeightDay,
                                         CurveWeight curveWeight, double targetWeight, double startWeight) {
        SlimWeightConfig slimWeightConfig = new SlimWeightConfig();
        slimWeightConfig.setWeightDayControlRule(weightDayControlRule);
        slimWeightConfig.setSlimWeightDay(slimWeightDay);
        slimWeightConfig.setCurveWeight(curveWeight);
        slimWeightConfig.setTargetWeight(targetWeight);
        slimWeightConfig.setStartWeight(startWeight);
        return slimWeightConfig;
    }

    public static final Creator<SlimWeightConfig> CREATOR = new Creator<SlimWeightConfig>() {
        @Override
        public SlimWeightConfig createFromParcel(Parcel source) {
            return new SlimWeightConfig(source);
        }

        @Override
        public SlimWeightConfig[] newArray(int size) {
            return new SlimWeightConfig[size];
        }
    };

    public WeightDayControlRule getWeightDayControlRule() {
        return weightDayControlRule;
    }

    public void setWeightDayControlRule(WeightDayControlRule weightDayControlRule) {
        this.weightDayControlRule = weightDayControlRule;
    }

    public int getSlimWeightDay() {
        return slimWeightDay;
    }

    public void setSlimWeightDay(int slimWeightDay) {
        this.slimWeightDay = slimWeightDay;
    }

    public CurveWeight getCurveWeight() {
        return curveWeight;
    }

    public void setCurveWeight(CurveWeight curveWeight) {
        this.curveWeight = curveWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Same decoding as the Parcel constructor, but it fills this existing object; both must stay
     * in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        int tmpWeightDayControlRule = in.readInt();
        this.weightDayControlRule = tmpWeightDayControlRule == -1 ? null : WeightDayControlRule.values()[tmpWeightDayControlRule];
        this.slimWeightDay = in.readInt();
        int tmpCurveWeight = in.readInt();
        this.curveWeight = tmpCurveWeight == -1 ? null : CurveWeight.values()[tmpCurveWeight];
        this.targetWeight = in.readDouble();
        this.startWeight = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null rule is written as -1 while the first enum constant is written as 0, so
        // null and the first value stay distinct. Ordinals follow declaration order, so reordering
        // an enum changes what stored parcels decode to.
        dest.writeInt(this.weightDayControlRule == null ? -1 : this.weightDayControlRule.ordinal());
        dest.writeInt(this.slimWeightDay);
        dest.writeInt(this.curveWeight == null ? -1 : this.curveWeight.ordinal());
        dest.writeDouble(this.targetWeight);
        dest.writeDouble(this.startWeight);
    }

    @Override
    public String toString() {
        // The output is JSON-shaped text only; enums are quoted through their toString, so a null
        // enum appears as the quoted text null rather than a JSON null.
        return "{" +
                "\"SlimWeightConfig\": {" +
                "\"weightDayControlRule\": \"" + weightDayControlRule + "\", " +
                "\"slimWeightDay\":" + slimWeightDay +
                ", \"curveWeight\": \"" + curveWeight + "\", " +
                "\"targetWeight\":" + targetWeight +
                ", \"startWeight\":" + startWeight +
                "}}";
    }

}
