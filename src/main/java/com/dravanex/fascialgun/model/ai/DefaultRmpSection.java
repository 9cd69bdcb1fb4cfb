/*
 * Holds four min/max pairs of rmp bounds, named first, second, third and four. It moves them
 * through Android Parcels as eight ints, with each min followed by its max. Writing, the Parcel
 * constructor and readFromParcel all share this order, so a change to one must be made in all
 * three. The setters accept any int, so no code here keeps a min at or below its max or keeps the
 * pairs from overlapping.
 */
package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultRmpSection implements Parcelable {
    private int minFirstRmp;
    private int maxFirstRmp;
    private int minSecondRmp;
    private int maxSecondRmp;
    private int minThirdRmp;
    private int maxThirdRmp;
    private int minFourRmp;
    private int maxFourRmp;


    /**
     * All eight bounds start at 0 until a setter runs. This is the instance a caller fills field
     * by field.
     */
    public DefaultRmpSection() {
    }

    public int getMinFirstRmp() {
        return minFirstRmp;
    }

    public void setMinFirstRmp(int minFirstRmp) {
        this.minFirstRmp = minFirstRmp;
    }

    public int getMaxFirstRmp() {
        return maxFirstRmp;
    }

    public void setMaxFirstRmp(int maxFirstRmp) {
        this.maxFirstRmp = maxFirstRmp;
    }

    public int getMinSecondRmp() {
        return minSecondRmp;
    }

    public void setMinSecondRmp(int minSecondRmp) {
        this.minSecondRmp = minSecondRmp;
    }

    public int getMaxSecondRmp() {
        return maxSecondRmp;
    }

    public void setMaxSecondRmp(int maxSecondRmp) {
        this.maxSecondRmp = maxSecondRmp;
    }

    public int getMinThirdRmp() {
        return minThirdRmp;
    }

    public void setMinThirdRmp(int minThirdRmp) {
        this.minThirdRmp = minThirdRmp;
    }

    public int getMaxThirdRmp() {
        return maxThirdRmp;
    }

    public void setMaxThirdRmp(int maxThirdRmp) {
        this.maxThirdRmp = maxThirdRmp;
    }

    public int getMinFourRmp() {
        return minFourRmp;
    }

    public void setMinFourRmp(int minFourRmp) {
        this.minFourRmp = minFourRmp;
    }

    public int getMaxFourRmp() {
        return maxFourRmp;
    }

    public void setMaxFourRmp(int maxFourRmp) {
        this.maxFourRmp = maxFourRmp;
    }

    @Override
    public String toString() {
        // Lists all eight values as unquoted numbers under a DefaultRmpSection key. The text is
        // built by hand, so a new field needs its own entry here.
        return "{\"DefaultRmpSection\": {" +
                "\"minFirstRmp\":" + minFirstRmp + ", " +
                "\"maxFirstRmp\":" + maxFirstRmp + ", " +
                "\"minSecondRmp\":" + minSecondRmp + ", " +
                "\"maxSecondRmp\":" + maxSecondRmp + ", " +
                "\"minThirdRmp\":" + minThirdRmp + ", " +
                "\"maxThirdRmp\":" + maxThirdRmp + ", " +
                "\"minFourRmp\":" + minFourRmp + ", " +
                "\"maxFourRmp\":" + maxFourRmp +
                "}}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only ints and no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is minFirst, maxFirst, minSecond, maxSecond and so on through maxFour. A
        // reader that slips by one int shifts every later bound, so it would read maxFirst into
        // minFirst.
        dest.writeInt(this.minFirstRmp);
        dest.writeInt(this.maxFirstRmp);
        dest.writeInt(this.minSecondRmp);
        dest.writeInt(this.maxSecondRmp);
        dest.writeInt(this.minThirdRmp);
        dest.writeInt(this.maxThirdRmp);
        dest.writeInt(this.minFourRmp);
        dest.writeInt(this.maxFourRmp);
    }

    /**
     * Refills this instance in place from the parcel's current position. It reads exactly eight
     * ints in the same order as the constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.minFirstRmp = source.readInt();
        this.maxFirstRmp = source.readInt();
        this.minSecondRmp = source.readInt();
        this.maxSecondRmp = source.readInt();
        this.minThirdRmp = source.readInt();
        this.maxThirdRmp = source.readInt();
        this.minFourRmp = source.readInt();
        this.maxFourRmp = source.readInt();
    }

    /**
     * Reached through CREATOR when Android rebuilds the object. The read order must match
     * writeToParcel exactly.
     */
    protected DefaultRmpSection(Parcel in) {
        this.minFirstRmp = in.readInt();
        this.maxFirstRmp = in.readInt();
        this.minSecondRmp = in.readInt();
        this.maxSecondRmp = in.readInt();
        this.minThirdRmp = in.readInt();
        this.maxThirdRmp = in.readInt();
        this.minFourRmp = in.readInt();
        this.maxFourRmp = in.readInt();
    }

    /**
     * Android needs this public static field, named exactly CREATOR, to turn parcel data back into
     * DefaultRmpSection objects.
     */
    public static final Creator<DefaultRmpSection> CREATOR = new Creator<DefaultRmpSection>() {
        @Override
        public DefaultRmpSection createFromParcel(Parcel source) {
            return new DefaultRmpSection(source);
        }

        @Override
        public DefaultRmpSection[] newArray(int size) {
            return new DefaultRmpSection[size];
        }
    };
}
