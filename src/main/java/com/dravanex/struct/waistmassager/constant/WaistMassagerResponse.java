/*
 * Enumerates the failure results of massager commands as LibResponse values. Each constant has a
 * numeric code in the 17001–17012 range and a short description. toString renders the pair as a
 * JSON-style string. Codes follow declaration order rather than the command order in
 * WaistMassagerOutsideControl, so 17011 belongs to power off memory.
 */
package com.dravanex.struct.waistmassager.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

/**
 * 腰托结果异常
 */
public enum WaistMassagerResponse implements LibResponse {

    /**
     * Codes must stay unique across the set; there is no lookup by code here, so callers compare
     * constants or read getCode.
     */
    SET_POWER_OFF_FAIL(17001, "Set power off fail"),
    SET_MOTO_GEAR_FAIL(17002, "Set moto gear fail"),
    SET_HOT_GEAR_FAIL(17003, "Set hot gear fail"),
    SET_MOTO_DIR_FAIL(17004, "Set moto dir fail"),
    SET_TOTAL_THIRTY_SECONDS_TIME_FAIL(17005, "Set total thirty seconds time fail"),
    SET_WORK_MODE_FAIL(17006, "Set work mode fail"),
    SET_DEFAULT_BOOT_WORK_MODE_FAIL(17007, "Set default boot work mode fail"),
    SET_CUSTOM_MODE_FAIL(17008, "Set custom mode fail"),
    RESET_FAIL(17009, "Reset fail"),

    SET_VOICE_STATUS_FAIL(17010, "set voice status fail"),

    SET_POWER_OFF_MEMORY_FAIL(17011, "set power off memory fail"),

    SET_TEST_VOICE_FAIL(17012, "set test voice fail"),
    ;


    private final int code;
    private final String description;


    WaistMassagerResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For SET_POWER_OFF_FAIL this returns {"WaistMassagerResponse": {"code":17001, "description":
     * "Set power off fail"}}; the description is inserted without escaping.
     */
    @Override
    public String toString() {
        return "{" +
                "\"WaistMassagerResponse\": {" +
                "\"code\":" + code +
                ", \"description\": \"" + description + "\"" +
                "}" +
                "}";
    }
}
