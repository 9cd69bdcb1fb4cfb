package com.dravanex.oversea.base.net.errors

/** What subscribers receive for every failed request (ExceptionEngine wraps the cause). */
class ApiException(cause: Throwable?, val code: Int) : Exception(cause) {
    /** The server's message when the cause is a ServerException, else the cause's own message. */
    val displayMessage: String?
        get() = (cause as? ServerException)?.message ?: cause?.message
}
