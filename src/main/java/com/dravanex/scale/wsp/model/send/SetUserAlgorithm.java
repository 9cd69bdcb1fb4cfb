/*
 * Holds an algorithm number and a sport level as two ints and carries them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must use the same order,
 * algorithm then sportLevel, because Parcel reads are positional.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

public class SetUserAlgorithm implements Parcelable {

    private int algorithm;
    private int sportLevel;

    public SetUserAlgorithm() {
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public int getSportLevel() {
        return sportLevel;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setSportLevel(int sportLevel) {
        this.sportLevel = sportLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first and read back first by the Parcel constructor; swapping these two writes
        // would silently swap the two values on the receiving side, since both are ints.
        dest.writeInt(this.algorithm);
        dest.writeInt(this.sportLevel);
    }

    protected SetUserAlgorithm(Parcel in) {
        this.algorithm = in.readInt();
        this.sportLevel = in.readInt();
    }

    public static final Parcelable.Creator<SetUserAlgorithm> CREATOR = new Parcelable.Creator<SetUserAlgorithm>() {
        @Override
        public SetUserAlgorithm createFromParcel(Parcel source) {
            return new SetUserAlgorithm(source);
        }

        @Override
        public SetUserAlgorithm[] newArray(int size) {
            return new SetUserAlgorithm[size];
        }
    };
}
