/*
 * Error consumer that prints each throwable's stack trace to standard error.
 */
package com.dravanex.oversea.util

internal object PrintStackTraceHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
