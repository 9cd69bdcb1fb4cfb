/*
 * Weight units that each carry three separate numberings. bleCode is a bit flag running from KG=1
 * to ST=0x10, while broadcastCode and wspCode follow their own sequences. NO_CHANGE is 0xFF in all
 * three. createBodyScaleUnitByByte decodes only the bit-flag form.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * <h1>重量单位
 */
public enum WeightUnit {
    //不切换单位
    NO_CHANGE(0xFF, 0xFF, 0xFF),

    //0x01：公斤 kg
    KG(1, 1, 1),

    //0x02：磅 lb
    LB(1 << 1, 2, 2),

    //0x04：斤
    JIN(1 << 2, 3, 4),

    //0x08：英石磅
    ST_LB(1 << 3, 0, 3),
    //0x10：英石 Stone
    ST(1 << 4, 2, 5),
    ;

    public final int bleCode;
    public final int broadcastCode;
    public final int wspCode;

    WeightUnit(int bleCode, int broadcastCode, int wspCode) {
        this.bleCode = bleCode;
        this.broadcastCode = broadcastCode;
        this.wspCode = wspCode;
    }

    public int getBleCode() {
        return bleCode;
    }

    public int getBroadcastCode() {
        return broadcastCode;
    }

    public int getWspCode() {
        return wspCode;
    }

    /**
     * 通过intValue获取
     */
    public static WeightUnit createBodyScaleUnitByByte(int intValue) {
        // Matches bleCode values, so 0x10 gives ST and 0x08 gives ST_LB. Any unlisted value, such
        // as 0x20 or 3, yields NO_CHANGE, the same as 0xFF.
        switch (intValue) {
            case 0x1: //公斤
                return KG;
            case 0x2: //磅
                return LB;
            case 0x4: //斤
                return JIN;
            case 0xff:
                return NO_CHANGE;
            case 0x08:
                return ST_LB;
            case 0x10:
                return ST;
            default:
                return NO_CHANGE;
        }
    }
}
