package com.dravanex.scale.ota.jieli;

/**
 * Stage of a JieLi upgrade on a VA scale; NONE while no upgrade runs.
 */
public enum JieLiOtaStep {
    /**
     * createByValue never returns NONE.
     */
    NONE,
    FIRST,
    SECOND;

    /**
     * 0 maps to FIRST; every other value maps to SECOND, as the SDK's progress type does.
     */
    public static JieLiOtaStep createByValue(int type) {
        return type == 0 ? FIRST : SECOND;
    }
}
