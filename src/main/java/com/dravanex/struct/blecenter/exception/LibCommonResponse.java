/*
 * Defines the general results shared by every module: success, timeout, bad input or output,
 * uninitialised library and unknown or version errors. Each constant pairs a numeric code with a
 * description.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibCommonResponse implements LibResponse {
    /**
     * LibResponse.isSuccess matches against this code, so any response carrying code 0 counts as
     * success, whatever enum it comes from.
     */
    SUCCESS(0, "Success"),
    TIMEOUT(1001, "Time out"),
    PARAMETER_INVALID(1002, "Parameter invalid"),//参数错误
    OUTPUT_INVALID(1003, "Output invalid"),     //输出结果异常
    NOT_INITIALIZED_BLE_CENTER(1004, "Not initialized BleCenter"),//未初始化蓝牙库
    UNKNOWN_ERROR(1005, "UNKNOWN ERROR"),
    BLE_VERSION_ERROR(1006, "BLE VERSION ERROR");

    public final int code;
    public final String description;

    LibCommonResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Produces a JSON-style string with the code and description under the key
        // "LibCommonResponse".
        return "{" +
                "\"LibCommonResponse\": {" +
                "\"code\":" + code +
                ", \"description\": " + "\"" + description + '\"' +
                "}" +
                "}";
    }
}
