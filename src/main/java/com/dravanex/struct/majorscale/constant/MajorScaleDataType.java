/*
 * Names the kinds of scale data: live and final weight, fat-measurement progress, error cases,
 * user-guidance tips, stored records and the adult and teenager types. Unlike most of the other
 * enums here, these constants carry no codes.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorScaleDataType {
    REAL_TIME_WEIGHT,
    MEASURE_WEIGHT_END,
    MEASURING_FAT,
    MEASURE_FAT_END,
    ERROR_USER_OFF_SCALE,
    ERROR_OVER_WEIGHT,
    ERROR_WEIGHT_OVER_TIME,
    ERROR_FAT_FAIL,
    ERROR_FAT_OVER_TIME,
    TIP_HANDS_HOLD_HANDLE,
    TIP_BODY_BEND,
    TIP_OPEN_ARMS,
    TIP_OPEN_FEET,
    TIP_THUMB_HOLD_HAND,
    TIP_FOOT_TOUCH_ELECTRODE,
    TIP_TAKE_OFF_SOCKS,
    TIP_HANDS_FEET_DRY,
    TIP_INPUT_USER_INFO,
    TIP_AGE_HEIGHT_ERROR,
    TIP_GENDER_ERROR,
    TIP_USER_INFO_INPUT_END,
    TIP_EXIT_FAT_FAIL,
    TIP_EXIT_USER_INFO_INPUT,
    TIP_EXIT_RESULT_PAGE,
    TIP_HANDS_FEET_WET,
    STORAGE,
    ADULT,
    TEENAGER;

    private MajorScaleDataType() {
    }
}
