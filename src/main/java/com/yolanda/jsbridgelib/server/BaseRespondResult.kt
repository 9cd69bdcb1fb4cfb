/*
 * Response envelope with an outcome code, an optional err_message and a data payload; the setters
 * stamp fixed codes (20000 success, 1000 default failure, 30001 bad arguments, 30002 no
 * implementation), and isSuccess tests only for 20000.
 */
package com.yolanda.jsbridgelib.server

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaseRespondResult<T> : Serializable {

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("err_message")
    var errMessage: String = ""

    /**
     * Defaults to an empty JsonObject, so an unset payload serializes as {}.
     */
    @SerializedName("data")
    var data: Any = JsonObject()

    // 设置成功
    fun setSuccess() {
        this.code = 20000
    }

    // 设置失败
    fun setFailure(errorCode: Int = 1000) {
        this.code = errorCode
    }

    // 设置参数错误
    fun setArgumentError() {
        this.code = 30001
    }

    fun setNoImplError() {
        this.code = 30002
    }

    // 是否执行成功
    fun isSuccess(): Boolean {
        return this.code == 20000
    }

    override fun toString(): String {
        return "BaseRespondResult{" +
                "code=" + code +
                ", errMessage='" + errMessage + '\'' +
                ", data=" + data +
                '}'
    }
}
