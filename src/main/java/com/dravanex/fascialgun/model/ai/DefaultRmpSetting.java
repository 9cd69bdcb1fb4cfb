/*
 * Holds four rmp values, named first through four, and carries them through Android Parcels as
 * four ints in declaration order. Unlike the other models, every field starts at 0xFFFF rather
 * than 0.
 */
package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultRmpSetting implements Parcelable {
    /**
     * All four fields start at 0xFFFF, which is 65535. A freshly built instance therefore writes
     * 65535 for any value a caller never set, and toString shows 65535 rather than 0 for it.
     */
    int firstRmp = 0xFFFF;
    int secondRmp = 0xFFFF;
    int thirdRmp = 0xFFFF;
    int fourRmp = 0xFFFF;

    public DefaultRmpSetting() {
    }

    public int getFirstRmp() {
        return firstRmp;
    }

    public void setFirstRmp(int firstRmp) {
        this.firstRmp = firstRmp;
    }

    public int getSecondRmp() {
        return secondRmp;
    }

    public void setSecondRmp(int secondRmp) {
        this.secondRmp = secondRmp;
    }

    public int getThirdRmp() {
        return thirdRmp;
    }

    public void setThirdRmp(int thirdRmp) {
        this.thirdRmp = thirdRmp;
    }

    public int getFourRmp() {
        return fourRmp;
    }

    public void setFourRmp(int fourRmp) {
        this.fourRmp = fourRmp;
    }

    @Override
    public String toString() {
        // Prints the four values as unquoted numbers in JSON-like form. Any value left unset shows
        // as 65535.
        return "{\"DefaultRmpSetting\": {" +
                "\"firstRmp\":" + firstRmp + ", " +
                "\"secondRmp\":" + secondRmp + ", " +
                "\"thirdRmp\":" + thirdRmp + ", " +
                "\"fourRmp\":" + fourRmp +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes go first, second, third, four. Both read paths must keep this order, or the
        // values land in the wrong fields.
        dest.writeInt(this.firstRmp);
        dest.writeInt(this.secondRmp);
        dest.writeInt(this.thirdRmp);
        dest.writeInt(this.fourRmp);
    }

    /**
     * Replaces all four fields, including any still at their 0xFFFF start, with ints read in write
     * order.
     */
    public void readFromParcel(Parcel source) {
        this.firstRmp = source.readInt();
        this.secondRmp = source.readInt();
        this.thirdRmp = source.readInt();
        this.fourRmp = source.readInt();
    }

    /**
     * Used by CREATOR. Every field is taken from the parcel, so the 0xFFFF starting values only
     * survive if they were the values written.
     */
    protected DefaultRmpSetting(Parcel in) {
        this.firstRmp = in.readInt();
        this.secondRmp = in.readInt();
        this.thirdRmp = in.readInt();
        this.fourRmp = in.readInt();
    }

    public static final Creator<DefaultRmpSetting> CREATOR = new Creator<DefaultRmpSetting>() {
        @Override
        public DefaultRmpSetting createFromParcel(Parcel source) {
            return new DefaultRmpSetting(source);
        }

        @Override
        public DefaultRmpSetting[] newArray(int size) {
            return new DefaultRmpSetting[size];
        }
    };
}
