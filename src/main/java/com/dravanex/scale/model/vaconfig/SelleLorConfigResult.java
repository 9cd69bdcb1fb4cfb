/*
 * Reports whether the buzzer and strip-light settings each succeeded, as two booleans parcelled
 * one byte apiece. The constructor and readFromParcel read the bytes back in the order
 * writeToParcel wrote them.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class SelleLorConfigResult  implements Parcelable {
    /**
     * Package-private fields let classes in this package set results directly; both default to
     * false.
     */
    boolean buzzerResult;
    boolean stripLightResult;

    public SelleLorConfigResult() {
    }

    @Override
    public String toString() {
        return "{" +
                "\"SelleLorConfigResult\": {" +
                "\"setBuzzerResult\":" + buzzerResult +
                ", \"setStripLightResult\":" + stripLightResult +
                "}" +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True is written as 1 and false as 0; the readers treat any nonzero byte as true.
        dest.writeByte(this.buzzerResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stripLightResult ? (byte) 1 : (byte) 0);
    }

    /**
     * Accessor names and toString keys carry a "Set" prefix that the field names lack; the getter
     * and setter pairs map onto buzzerResult and stripLightResult.
     */
    public boolean isSetBuzzerResult() {
        return buzzerResult;
    }

    public void setSetBuzzerResult(boolean buzzerResult) {
        this.buzzerResult = buzzerResult;
    }

    public boolean isSetStripLightResult() {
        return stripLightResult;
    }

    public void setSetStripLightResult(boolean stripLightResult) {
        this.stripLightResult = stripLightResult;
    }

    protected SelleLorConfigResult(Parcel in) {
        this.buzzerResult = in.readByte() != 0;
        this.stripLightResult = in.readByte() != 0;
    }

    /**
     * Overwrites both flags in place, for reuse of an existing instance.
     */
    public void readFromParcel(Parcel source) {
        this.buzzerResult = source.readByte() != 0;
        this.stripLightResult = source.readByte() != 0;
    }

    public static final Parcelable.Creator<SelleLorConfigResult> CREATOR = new Parcelable.Creator<SelleLorConfigResult>() {
        @Override
        public SelleLorConfigResult createFromParcel(Parcel source) {
            return new SelleLorConfigResult(source);
        }

        @Override
        public SelleLorConfigResult[] newArray(int size) {
            return new SelleLorConfigResult[size];
        }
    };
}
