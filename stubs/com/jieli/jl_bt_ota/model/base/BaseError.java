// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.model.base;

/**
 * An upgrade error: a code and its message.
 */
public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", message=" + message + "}";
    }
}
