/*
 * Prints the failure's stack trace to standard error and otherwise swallows it.
 */
package com.dravanex.oversea.util

/**
 * SyncUtils.pullDrinkingType() 失败回调：打印异常
 */
internal object DrinkTypeErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
