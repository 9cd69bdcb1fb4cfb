package com.dravanex.oversea.base.net.errors

/** A response whose code is not the success code; ApiManager throws it with the server's code and message. */
class ServerException(val code: Int, override val message: String?) : RuntimeException(message)
