/*
 * Error consumer that discards every throwable without logging or rethrowing it.
 */
package com.dravanex.oversea.util

internal object IgnoreErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        //ignore
    }
}
