/*
 * Holds a buzzer choice and a strip-light choice for a scale, packs them into a single command
 * byte in buildSendCmd, and carries them across processes as a Parcelable. Both start at their
 * "leave unchanged" values, so a fresh config sent without setters asks for no change. Each enum
 * is parcelled as its ordinal, with -1 standing for null.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.StripLight;

public class SelleLorConfig implements Parcelable {
    private Buzzer buzzerSetting = Buzzer.NO_SET;
    private StripLight stripLightSetting = StripLight.NO_CHANGE;

    /**
     * Both settings must be non-null here, since a parcel that carried -1 leaves them null. With a
     * buzzer code of 1 and a strip code of 2, delta is 1 | (2 << 2) = 9; the two fields stay apart
     * only while the buzzer code fits in the two low bits.
     */
    public byte[] buildSendCmd(int key) {
        // buzzer code in the low bits, strip light code shifted up by two
        byte delta = (byte) (buzzerSetting.getCode() | (stripLightSetting.getCode() << 2));
        return ConvertUtils.cmdWithCntCheckSum(25, key, delta, (byte) 0x00, (byte) 0x00);
    }

    public SelleLorConfig() {
    }

    @Override
    public String toString() {
        return "{" +
                "\"SelleLorConfig\": {" +
                "\"buzzerSetting\": \"" + buzzerSetting + "\"" +
                ", \"stripLightSetting\": \"" + stripLightSetting + "\"" +
                "}" +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinals depend on enum declaration order, so writer and reader must share the same
        // Buzzer and StripLight definitions.
        dest.writeInt(this.buzzerSetting == null ? -1 : this.buzzerSetting.ordinal());
        dest.writeInt(this.stripLightSetting == null ? -1 : this.stripLightSetting.ordinal());
    }

    public Buzzer getBuzzerSetting() {
        return buzzerSetting;
    }

    public void setBuzzerSetting(Buzzer buzzerSetting) {
        this.buzzerSetting = buzzerSetting;
    }

    public StripLight getStripLightSetting() {
        return stripLightSetting;
    }

    public void setStripLightSetting(StripLight stripLightSetting) {
        this.stripLightSetting = stripLightSetting;
    }

    protected SelleLorConfig(Parcel in) {
        int tmpBuzzerSetting = in.readInt();
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException rather than falling
        // back to a default.
        this.buzzerSetting = tmpBuzzerSetting == -1 ? null : Buzzer.values()[tmpBuzzerSetting];
        int tmpStripLightSetting = in.readInt();
        this.stripLightSetting = tmpStripLightSetting == -1 ? null : StripLight.values()[tmpStripLightSetting];
    }

    /**
     * Refills an existing instance with the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        int tmpBuzzerSetting = source.readInt();
        this.buzzerSetting = tmpBuzzerSetting == -1 ? null : Buzzer.values()[tmpBuzzerSetting];
        int tmpStripLightSetting = source.readInt();
        this.stripLightSetting = tmpStripLightSetting == -1 ? null : StripLight.values()[tmpStripLightSetting];
    }

    public static final Parcelable.Creator<SelleLorConfig> CREATOR = new Parcelable.Creator<SelleLorConfig>() {
        @Override
        public SelleLorConfig createFromParcel(Parcel source) {
            return new SelleLorConfig(source);
        }

        @Override
        public SelleLorConfig[] newArray(int size) {
            return new SelleLorConfig[size];
        }
    };
}
