/*
 * Error results for scale commands, each pairing a numeric code from 16001 to 16004 with readable
 * text, returned through the LibResponse interface that the listener and manager methods use.
 */
package com.dravanex.struct.slimscale.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

public enum  SlimScaleResponse implements LibResponse {

    SET_SCALE_FEATURE_CONFIG_FAIL(16001, "Set scale feature config fail"),
    SET_SLIM_WEIGHT_CONFIG_FAIL(16002, "Set slim weight config fail"),
    SEND_RECENT_MEASURE_DATA_FAIL(16003, "Send recent measure data fail"),
    RESET_FAIL(16004, "Reset fail"),

    ;

    public final int code;
    public final String description;

    SlimScaleResponse(int code, String description) {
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

    /**
     * Renders a JSON-like string; RESET_FAIL prints {"SlimScaleResponse": {"code":16004,
     * "description": "Reset fail"}}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"SlimScaleResponse\": " + "{" +
                "\"code\":" + code +
                ", \"description\": \"" + description + '\"' +
                '}' +
                '}';
    }
}
