/*
 * Holds one time value and one rmp value as a pair and carries them across Android Parcels. The
 * write method, the Parcel constructor and readFromParcel all move the two ints in the same order,
 * time first.
 */
package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

public class AiCurveSetting implements Parcelable {
    int twoHundredFiftyMillisecondsTime;
    int rmp;

    /**
     * This is the only public constructor and it has no no-argument form, so callers must give
     * both values at creation.
     */
    public AiCurveSetting(int twoHundredFiftyMillisecondsTime, int rmp) {
        this.twoHundredFiftyMillisecondsTime = twoHundredFiftyMillisecondsTime;
        this.rmp = rmp;
    }

    public int getTwoHundredFiftyMillisecondsTime() {
        return twoHundredFiftyMillisecondsTime;
    }

    public void setTwoHundredFiftyMillisecondsTime(int twoHundredFiftyMillisecondsTime) {
        this.twoHundredFiftyMillisecondsTime = twoHundredFiftyMillisecondsTime;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: both read paths take the time value first, then rmp,
        // so changing the order in any one of the three breaks the round trip.
        dest.writeInt(this.twoHundredFiftyMillisecondsTime);
        dest.writeInt(this.rmp);
    }

    /**
     * Refills an existing instance instead of making a new one, and must keep the same read order
     * as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.twoHundredFiftyMillisecondsTime = source.readInt();
        this.rmp = source.readInt();
    }

    protected AiCurveSetting(Parcel in) {
        this.twoHundredFiftyMillisecondsTime = in.readInt();
        this.rmp = in.readInt();
    }

    public static final Creator<AiCurveSetting> CREATOR = new Creator<AiCurveSetting>() {
        @Override
        public AiCurveSetting createFromParcel(Parcel source) {
            return new AiCurveSetting(source);
        }

        @Override
        public AiCurveSetting[] newArray(int size) {
            return new AiCurveSetting[size];
        }
    };
}
