/*
 * Lists the failure results specific to the major scale. Each has a numeric code and an English
 * description and implements LibResponse, so they can be returned from the MajorOutsideManage
 * methods.
 */
package com.dravanex.struct.majorscale.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

public enum MajorScaleResponse implements LibResponse {
    /**
     * Codes run from 18001 to 18008 with no gaps, one per constant in declaration order.
     */
    SET_SCALE_FEATURE_CONFIG_FAIL(18001, "Set scale feature config fail"),
    START_MEASURE_FAIL(18002, "Start measure fail"),
    START_MEASURE_FAIL_STATUS_NOT_MATCH(18003, "start measure fail status not match"),
    START_MEASURE_FAIL_USER_VISIT(18004, "start measure fail user visit"),
    START_MEASURE_FAIL_NO_USER(18005, "start measure fail no user"),
    START_MEASURE_FAIL_NOT_TOURIST(18006, "start measure fail not tourist"),
    START_MEASURE_FAIL_DEVICE_STATUS(18007, "start measure fail device status"),
    SET_SCREEN_SYNC_USER_SHOW_FAIL(18008, "Set screen sync user show fail");

    public final int code;
    public final String description;

    private MajorScaleResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * Builds a JSON-shaped string by hand. For example, START_MEASURE_FAIL gives
     * {"MajorScaleResponse": {"code":18002, "description": "Start measure fail"}}.
     */
    @Override
    public String toString() {
        StringBuilder jsonObject = new StringBuilder();
        jsonObject.append("{\"MajorScaleResponse\": ");
        jsonObject.append("{\"code\":").append(this.code).append(", ");
        jsonObject.append("\"description\": \"").append(this.description).append("\"");
        jsonObject.append("}}");
        return jsonObject.toString();
    }
}
