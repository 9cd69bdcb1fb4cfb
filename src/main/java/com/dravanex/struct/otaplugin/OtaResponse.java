/*
 * Supplies LibResponse values for OTA errors. Its single constant, BLE_OTA_FAIL, carries code
 * 5006, which JieLiOtaEventUtil.onOtaFail reports when it is given no code.
 */
package com.dravanex.struct.otaplugin;

import com.dravanex.struct.blecenter.exception.LibResponse;

public enum OtaResponse implements LibResponse {
    BLE_OTA_FAIL(5006, "OTA失败");
    public final int code;
    public final String description;

    OtaResponse(int code, String description) {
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
        // Renders nested JSON-like text keyed by the simple class name, e.g. {"OtaResponse":
        // {"code":5006, "description": "<description>"}}.
        return "{"
                + "\"" + this.getClass().getSimpleName() + "\": "
                + "{"
                + "\"code\":" + this.code
                + ", \"description\": \"" + this.description + "\""
                + "}"
                + "}";
    }
}
