package com.dravanex.struct.blecenter.constant;

/**
 * 设备对一次操作的回复结果
 */
public enum BaseStatus {
    /**
     * Only two outcomes; there is no pending or timeout value.
     */
    SUCCESS,
    FAIL
}
