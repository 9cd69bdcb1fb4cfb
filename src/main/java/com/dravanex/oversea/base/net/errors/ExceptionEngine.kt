/*
 * Wraps every throwable, null included, in an ApiException, always passing 1.
 */
package com.dravanex.oversea.base.net.errors

public object ExceptionEngine {

    public fun handleException(e: Throwable?): ApiException {

        return ApiException(e, 1)
    }

}
