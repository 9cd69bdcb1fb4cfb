/*
 * Names the two update steps; createByValue maps type 0 to FIRST and every other value, e.g. 1 or
 * -1, to SECOND.
 */
package com.dravanex.struct.otaplugin.jieli;

public enum JieLiOtaStep {
    // 一阶段
    FIRST,
    // 二阶段
    SECOND;
    
    public static JieLiOtaStep createByValue(int type) {
        if (type == 0) {
            return JieLiOtaStep.FIRST;
        } else {
            return JieLiOtaStep.SECOND;
        }
    }
}
