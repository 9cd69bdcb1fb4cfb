/*
 * Holds three min/max pairs of rmp bounds, named relaxation, sport and regain, and moves them
 * through Android Parcels as six ints in declaration order. Nothing checks that a min stays at or
 * below its max, because every setter stores any int it is given.
 */
package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

public class AiRmpSection implements Parcelable {
    private int minRelaxationRmp;
    private int maxRelaxationRmp;
    private int minSportRmp;
    private int maxSportRmp;
    private int minRegainRmp;
    private int maxRegainRmp;

    /**
     * All six bounds start at 0 until set. Used where an empty instance is filled through the
     * setters.
     */
    public AiRmpSection() {
    }

    public int getMinRelaxationRmp() {
        return minRelaxationRmp;
    }

    public void setMinRelaxationRmp(int minRelaxationRmp) {
        this.minRelaxationRmp = minRelaxationRmp;
    }

    public int getMaxRelaxationRmp() {
        return maxRelaxationRmp;
    }

    public void setMaxRelaxationRmp(int maxRelaxationRmp) {
        this.maxRelaxationRmp = maxRelaxationRmp;
    }

    public int getMinSportRmp() {
        return minSportRmp;
    }

    public void setMinSportRmp(int minSportRmp) {
        this.minSportRmp = minSportRmp;
    }

    public int getMaxSportRmp() {
        return maxSportRmp;
    }

    public void setMaxSportRmp(int maxSportRmp) {
        this.maxSportRmp = maxSportRmp;
    }

    public int getMinRegainRmp() {
        return minRegainRmp;
    }

    public void setMinRegainRmp(int minRegainRmp) {
        this.minRegainRmp = minRegainRmp;
    }

    public int getMaxRegainRmp() {
        return maxRegainRmp;
    }

    public void setMaxRegainRmp(int maxRegainRmp) {
        this.maxRegainRmp = maxRegainRmp;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by hand from all six values, with each field's number left
        // unquoted. A new field must be added here as well.
        return "{\"AiRmpSection\": {" +
                "\"minRelaxationRmp\":" + minRelaxationRmp + ", " +
                "\"maxRelaxationRmp\":" + maxRelaxationRmp + ", " +
                "\"minSportRmp\":" + minSportRmp + ", " +
                "\"maxSportRmp\":" + maxSportRmp + ", " +
                "\"minRegainRmp\":" + minRegainRmp + ", " +
                "\"maxRegainRmp\":" + maxRegainRmp +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six writes run min then max for each pair, in the order relaxation, sport, regain.
        // Both read paths repeat this exact sequence, so reordering one of them silently swaps
        // values between bounds.
        dest.writeInt(this.minRelaxationRmp);
        dest.writeInt(this.maxRelaxationRmp);
        dest.writeInt(this.minSportRmp);
        dest.writeInt(this.maxSportRmp);
        dest.writeInt(this.minRegainRmp);
        dest.writeInt(this.maxRegainRmp);
    }

    /**
     * Overwrites every field of this instance from the parcel's current position. It must read the
     * same six ints in the same order as the constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.minRelaxationRmp = source.readInt();
        this.maxRelaxationRmp = source.readInt();
        this.minSportRmp = source.readInt();
        this.maxSportRmp = source.readInt();
        this.minRegainRmp = source.readInt();
        this.maxRegainRmp = source.readInt();
    }

    /**
     * Called through CREATOR. It reads the six ints in the order writeToParcel wrote them. If the
     * parcel holds fewer ints, the missing ones read as whatever the Parcel returns past its data.
     */
    protected AiRmpSection(Parcel in) {
        this.minRelaxationRmp = in.readInt();
        this.maxRelaxationRmp = in.readInt();
        this.minSportRmp = in.readInt();
        this.maxSportRmp = in.readInt();
        this.minRegainRmp = in.readInt();
        this.maxRegainRmp = in.readInt();
    }

    /**
     * Android finds this public static field by name when it unparcels an AiRmpSection.
     * createFromParcel builds a fresh instance, and newArray returns a null-filled array of the
     * requested length.
     */
    public static final Creator<AiRmpSection> CREATOR = new Creator<AiRmpSection>() {
        @Override
        public AiRmpSection createFromParcel(Parcel source) {
            return new AiRmpSection(source);
        }

        @Override
        public AiRmpSection[] newArray(int size) {
            return new AiRmpSection[size];
        }
    };
}
