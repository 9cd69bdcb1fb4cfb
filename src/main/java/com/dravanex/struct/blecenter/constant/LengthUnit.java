/*
 * Length units with their bit-flag codes (CM=1, FT_IN=2, IN=4, FT=8, NO_CHANGE=0xFF), decoded from
 * a device value by createByByte.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 长度单位
 */
public enum LengthUnit {
    NO_CHANGE(0xff),
    /* 厘米 */
    CM(1),
    /* 英尺英寸 */
    FT_IN(1 << 1),
    /* 英寸 */
    IN(1 << 2),
    /* 英尺 */
    FT(1 << 3),

    ;

    public final int bleCode;

    LengthUnit(int bleCode) {
        this.bleCode = bleCode;
    }

    public int getBleCode() {
        return bleCode;
    }

    public static LengthUnit createByByte(int intValue) {
        switch (intValue) {
            case 1:// byte CM = 1;
                return CM;
            case 2:// FT_IN = 2;
                return FT_IN;
            case 4:// IN = 4;
                return IN;
            case 8:// FT = 8;
                return FT;
            case 0xff:
                return NO_CHANGE;
            // Unknown values fall back to CM rather than NO_CHANGE, so 3 or 16 both decode as CM.
            default:
                return CM;
        }
    }
}
