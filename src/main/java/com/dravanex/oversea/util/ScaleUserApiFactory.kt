/*
 * Factory function object that builds a fresh ScaleUserStore each time it is invoked.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.ScaleUserStore

internal object ScaleUserApiFactory : () -> ScaleUserStore {
    override fun invoke(): ScaleUserStore {
        return ScaleUserStore()
    }
}
