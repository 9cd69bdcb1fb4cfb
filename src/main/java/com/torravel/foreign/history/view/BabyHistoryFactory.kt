/*
 * Creates a fresh BabyHistoryAdapter each time this no-argument function object is invoked.
 */
package com.torravel.foreign.history.view

import app.scale.core.baby.history.view.BabyHistoryAdapter

object BabyHistoryFactory: () -> BabyHistoryAdapter {

    override fun invoke(): BabyHistoryAdapter {
        return BabyHistoryAdapter()
    }

}
