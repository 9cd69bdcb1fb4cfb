package com.dravanex.healthconnect

/**
 * Supplied by the caller, so each implementation decides where tagged messages go.
 */
interface Logger {

    /**
     * @param tag tag string to identify which class it belongs to.
     * @param msg to print.
     */
    fun log(tag: String, msg: String)
}
