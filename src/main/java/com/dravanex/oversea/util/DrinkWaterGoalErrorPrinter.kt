/*
 * Prints the failure's stack trace to standard error; nothing is rethrown.
 */
package com.dravanex.oversea.util

/**
 * SyncUtils.pullDrinkGoal() 失败回调：打印异常
 */
internal object DrinkWaterGoalErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
