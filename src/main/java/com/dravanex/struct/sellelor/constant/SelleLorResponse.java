/*
 * Lists failure outcomes of scale commands as LibResponse values with codes 8001 to 8004 and
 * English descriptions.
 */
package com.dravanex.struct.sellelor.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

public enum SelleLorResponse implements LibResponse {
    /**
     * 设置测量体脂模式失败
     */
    SET_MEASURE_FAT_MODE_FAIL(8001, "Set measure fat mode fail"),
    /**
     * 设置秤功能配置失败
     */
    SET_SCALE_FEATURE_CONFIG_FAIL(8002, "Set scale feature config fail"),
    /**
     * 设置抱娃模式失败
     */
    SET_HOLD_BABY_MODE_FAIL(8003, "Set hold baby mode fail"),
    /**
     * 执行发送最近多组测量数据失败
     */
    SEND_RECENT_MEASURE_DATA_FAIL(8004, "Send recent measure data fail"),
    ;
    public final int code;
    public final String description;

    SelleLorResponse(int code, String description) {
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
     * Renders a nested JSON-like text. For example, SET_MEASURE_FAT_MODE_FAIL prints
     * {"SelleLorResponse": {"code":8001, "description": "Set measure fat mode fail"}}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"SelleLorResponse\": {" +
                "\"code\":" + code +
                ", \"description\": \"" + description + "\"" +
                "}" +
                "}";
    }

}
