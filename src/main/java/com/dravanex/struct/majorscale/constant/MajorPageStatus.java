/*
 * Names seven page enter and exit states as plain constants without numeric codes.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorPageStatus {
    ENTER_SELECT_USER,
    EXIT_SELECT_USER,
    ENTER_USER_INPUT,
    EXIT_USER_INPUT,
    ENTER_MEASURE_RESULT,
    EXIT_MEASURE_RESULT,
    ENTER_FIRSTPAGE_TIP;

    private MajorPageStatus() {
    }
}
