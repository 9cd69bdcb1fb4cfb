/*
 * Holds two switches, closeMeasureFat and effectDurable, packs them into one bit field, and passes
 * them across a Parcel as two bytes in that order.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WspCustomConfig implements Parcelable {
    /**
     * 无脂模式控制是否生效控制
     */
    private boolean closeMeasureFat;

    /**
     * 是否设置耐久模式
     */
    private boolean effectDurable;

    public WspCustomConfig() {
    }

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public void setCloseMeasureFat(boolean close) {
        this.closeMeasureFat = close;
    }

    public boolean isEffectDurable() {
        return effectDurable;
    }

    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }

    /**
     * Reads the two flag bytes in the order writeToParcel writes them; any nonzero byte counts as
     * true.
     */
    protected WspCustomConfig(Parcel in) {
        closeMeasureFat = in.readByte() != 0;
        effectDurable = in.readByte() != 0;
    }

    public static final Creator<WspCustomConfig> CREATOR = new Creator<WspCustomConfig>() {
        @Override
        public WspCustomConfig createFromParcel(Parcel in) {
            return new WspCustomConfig(in);
        }

        @Override
        public WspCustomConfig[] newArray(int size) {
            return new WspCustomConfig[size];
        }
    };

    public int getHexIntByBit() {
        // Same layout as VaCustomConfig's first packed value: bit 0 is closeMeasureFat, bit 1 is
        // effectDurable, e.g. true and false give 1, false and true give 2.
        return (closeMeasureFat ? 1 : 0) << 0 | (effectDurable ? 1 : 0) << 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (closeMeasureFat ? 1 : 0));
        dest.writeByte((byte) (effectDurable ? 1 : 0));
    }

    @Override
    public String toString() {
        return "VaCustomConfig{" +
                "closeMeasureFat=" + closeMeasureFat +
                "effectDurable=" + effectDurable +
                '}';
    }
}
