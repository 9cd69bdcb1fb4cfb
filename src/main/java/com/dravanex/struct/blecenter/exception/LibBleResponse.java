/*
 * Defines the Bluetooth connection and characteristic failure results, codes 3001 to 3011, each
 * pairing a numeric code with a short English description. The getters return the two fields, and
 * toString wraps them in a JSON-style object keyed by the enum name.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibBleResponse implements LibResponse {
    DEVICE_NOT_CONNECT(3001, "Device not connect"),//设备未连接
    REPEAT_DEVICE_CONNECT(3002, "Repeat device connect"), //重复连接设备
    DEVICE_CONNECT_FAIL(3003, "Device connect fail"),//设备连接失败
    DEVICE_NOT_ALLOW_INTERACT(3004, "Device not allow interact"),
    ILLEGAL_DEVICE(3005, "Illegal device"),//不合法的设备
    DEVICE_SERVICE_ABNORMAL(3006, "Device service abnormal"),//设备服务异常
    DEVICE_CHARACTERISTIC_ABNORMAL(3007, "Device service abnormal"),//设备characteristic异常
    WRITE_CHARACTERISTIC_FAIL(3008, "Write characteristic fail"),

    ENABLE_CHARACTERISTIC_FAIL(3009, "Enable characteristic fail"),
    READ_CHARACTERISTIC_FAIL(3010, "Read characteristic fail"),

    ONLY_ONE_DEVICE_CONNECT(3011, "only one device connect");//只允许连接一个设备

    /**
     * LibResponse.match compares only this number, so a code must stay distinct from every code in
     * the other response enums for matches to tell them apart.
     */
    public final int code;
    public final String description;

    LibBleResponse(int code, String description) {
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
        // For DEVICE_NOT_CONNECT this yields {"LibBleResponse": {"code":3001, "description":
        // "Device not connect"}}; the description is inserted as is.
        return "{" +
                "\"LibBleResponse\": {" +
                "\"code\":" + code +
                ", \"description\": " + "\"" + description + '\"' +
                "}" +
                "}";
    }
}
