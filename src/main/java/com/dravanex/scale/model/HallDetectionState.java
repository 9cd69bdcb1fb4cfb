package com.dravanex.scale.model;

/**
 * 霍尔传感器检测状态
 */
public enum HallDetectionState {
    /**
     * 无霍尔校验
     */
    NOT_SUPPORT,

    /**
     * 未夹持状态
     */
    NOT_HOLD_HANDLE,

    /**
     * 已夹持状态
     */
    HOLD_HANDLE

}
