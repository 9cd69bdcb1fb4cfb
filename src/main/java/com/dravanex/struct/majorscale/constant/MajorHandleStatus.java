/*
 * Lists three handle states, UNKNOWN plus held and not held, with no codes.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorHandleStatus {
    UNKNOWN,
    NOT_HOLD_HANDLE,
    HOLD_HANDLE;

    private MajorHandleStatus() {
    }
}
