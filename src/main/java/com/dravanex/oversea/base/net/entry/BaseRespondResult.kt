/*
 * Generic response envelope of status code, message, payload and error text. isSuccess holds only
 * for code 20000, so every other code the setters write reads as unsuccessful.
 */
package com.dravanex.oversea.base.net.entry

import java.io.Serializable

open class BaseRespondResult<T> : Serializable {
    var code: Int = 0
    var msg: String? = null
    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit setData
     * below, which has the same signature.
     */
    @set:JvmName("assignData")
    var data: T? = null

    /** The controllers set data in both forms, data = x and setData(x). */
    fun setData(data: T?) {
        this.data = data
    }
    var errors: String? = null

    val isSuccess: Boolean
        get() = code == 20000

    fun setSuccess() {
        this.code = 20000
    }

    fun setFailure() {
        this.code = 10000
    }

    fun setArgumentError() {
        this.code = 30001
    }

    fun setAccountNameRepeatError() {
        this.code = 20111
    }

    override fun toString(): String {
        return ("BaseRespondResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", errors='" + errors + '\'' +
                '}')
    }
}
