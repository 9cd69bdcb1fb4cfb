package com.dravanex.scale.decoder.utils;

/**
 * Static-only converters between BLE unit bit codes (1, 2, 4, 8, 16) and the broadcast and foodiet
 * unit numbers.
 */
public class UnitTransform {

    private UnitTransform() {}

    /**
     * Maps a BLE unit code to the broadcast unit code.
     */
    public static int bleToBroadcast(int type, boolean... setLift) {
        switch (type) {
            case 2:
                return 2;
            case 4:
                return 3;
            case 8:
                // Code 8 is the only BLE unit whose broadcast code depends on setLift: 0 when the
                // first flag is true, else 2, the same as codes 2 and 16.
                return setLift.length > 0 && setLift[0] ? 0 : 2;
            case 16:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Maps a broadcast unit code to the BLE unit code.
     */
    public static int broadcastToBle(int code, boolean... setLift) {
        switch (code) {
            case 0:
                // Inverse of the setLift case above, so code 0 maps back to 8 only when the flag
                // is passed true; otherwise it falls to 2, and codes 8 and 16 are not recovered.
                return setLift.length > 0 && setLift[0] ? 8 : 2;
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * 返回foodiet协议`{@link ProtocolConstant}`中定义的重量单位类型
     */
    public static int foodietBleToFoodietProtocol(int unit) {
        switch (unit) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 5;
            case 8:
                return 3;
            case 16:
                return 4;
            // Unknown BLE units give -1 here, while the reverse mapping below falls back to 1, so
            // a round trip of an unknown value does not return -1.
            default:
                return -1;
        }
    }

    /**
     * Maps a foodiet protocol weight unit back to the BLE unit code.
     */
    public static int foodietToBleProtocol(int unit) {
        switch (unit) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 8;
            case 4:
                return 16;
            case 5:
                return 4;
            default:
                return 1;
        }
    }

}
